/*
 * Finds every view that WuhuaDetailFra needs inside an already inflated layout and stores each one
 * in the matching fragment field, then releases those references on request. The constructor does
 * all lookups in one pass, so the fragment's fields are ready as soon as it returns. unbind()
 * later sets every one of the same fields back to null and drops its own reference to the
 * fragment. The two methods must stay mirror images: each field assigned in the constructor is
 * cleared in unbind(), and one binding object can be unbound only once.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

/**
 * Implements Butter Knife's Unbinder, so the caller gets one object whose unbind() undoes
 * everything this constructor did to the fragment.
 */
public class WuhuaDetailFra_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind() and null afterwards, which is what makes a
   * second unbind() throw instead of clearing the fields again.
   */
  private WuhuaDetailFra target;

  /**
   * source must be the root of a view hierarchy that contains every id below. A missing id, or a
   * view whose class does not match the requested type, makes Butter Knife throw
   * IllegalStateException. The message names the field given in the quoted description. The
   * constructor then stops part way, with the earlier fields already assigned and the later ones
   * left as they were.
   */
  public WuhuaDetailFra_ViewBinding(WuhuaDetailFra target, View source) {
    // Kept so unbind() can reach the same fragment instance and clear exactly the fields filled
    // here.
    this.target = target;

    // findRequiredViewAsType both locates and casts, so the view at R.id.imwater must be an
    // ImageView or a subclass, not just any View.
    target.imwater = Utils.findRequiredViewAsType(source, R.id.imwater, "field 'imwater'", ImageView.class);
    target.llMoren = Utils.findRequiredViewAsType(source, R.id.llMoren, "field 'llMoren'", LinearLayout.class);
    target.imSize = Utils.findRequiredViewAsType(source, R.id.imSize, "field 'imSize'", ImageView.class);
    target.llWater = Utils.findRequiredViewAsType(source, R.id.llWater, "field 'llWater'", LinearLayout.class);
    // findRequiredView returns a plain View without a cast, so veAll, ve50 and ve0 accept whatever
    // view class the layout uses for these ids.
    target.veAll = Utils.findRequiredView(source, R.id.veAll, "field 'veAll'");
    target.ve50 = Utils.findRequiredView(source, R.id.ve50, "field 've50'");
    target.ve0 = Utils.findRequiredView(source, R.id.ve0, "field 've0'");
    target.tvWater100 = Utils.findRequiredViewAsType(source, R.id.tvWater100, "field 'tvWater100'", TextView.class);
    target.tvWater50 = Utils.findRequiredViewAsType(source, R.id.tvWater50, "field 'tvWater50'", TextView.class);
    target.tvWater0 = Utils.findRequiredViewAsType(source, R.id.tvWater0, "field 'tvWater0'", TextView.class);
    // rlPaishui is requested as a RelativeLayout; changing that element's type in the layout must
    // be matched here, or the cast check fails at bind time.
    target.rlPaishui = Utils.findRequiredViewAsType(source, R.id.rlPaishui, "field 'rlPaishui'", RelativeLayout.class);
    target.imMode = Utils.findRequiredViewAsType(source, R.id.imMode, "field 'imMode'", ImageView.class);
    target.llSize = Utils.findRequiredViewAsType(source, R.id.llSize, "field 'llSize'", LinearLayout.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.llMode, "field 'llMode'", LinearLayout.class);
    target.imColour = Utils.findRequiredViewAsType(source, R.id.imColour, "field 'imColour'", ImageView.class);
    target.llColour = Utils.findRequiredViewAsType(source, R.id.llColour, "field 'llColour'", LinearLayout.class);
    target.imTimer = Utils.findRequiredViewAsType(source, R.id.imTimer, "field 'imTimer'", ImageView.class);
    target.llTimer = Utils.findRequiredViewAsType(source, R.id.llTimer, "field 'llTimer'", LinearLayout.class);
    target.llDingshiTime = Utils.findRequiredViewAsType(source, R.id.llDingshiTime, "field 'llDingshiTime'", LinearLayout.class);
    target.imwaterDangwei = Utils.findRequiredViewAsType(source, R.id.imwaterDangwei, "field 'imwaterDangwei'", ImageView.class);
    target.imSizeKongzhi = Utils.findRequiredViewAsType(source, R.id.imSizeKongzhi, "field 'imSizeKongzhi'", ImageView.class);
    target.imModeDangwei = Utils.findRequiredViewAsType(source, R.id.imModeDangwei, "field 'imModeDangwei'", ImageView.class);
    target.imColourDangwei = Utils.findRequiredViewAsType(source, R.id.imColourDangwei, "field 'imColourDangwei'", ImageView.class);
    // dlRmv must be the app's DLRoundMenuView (or a subclass) in the layout; a standard widget at
    // this id fails the type check.
    target.dlRmv = Utils.findRequiredViewAsType(source, R.id.dlRmv, "field 'dlRmv'", DLRoundMenuView.class);
    target.imState = Utils.findRequiredViewAsType(source, R.id.imState, "field 'imState'", ImageView.class);
    target.imStateKongzhi = Utils.findRequiredViewAsType(source, R.id.imStateKongzhi, "field 'imStateKongzhi'", ImageView.class);
    // The five viState views are bound untyped and in the order 1, 0, 2, 3, 4. Order does not
    // matter because each lookup is independent of the others, and unbind() clears them in the
    // same sequence.
    target.viState1 = Utils.findRequiredView(source, R.id.viState1, "field 'viState1'");
    target.viState0 = Utils.findRequiredView(source, R.id.viState0, "field 'viState0'");
    target.viState2 = Utils.findRequiredView(source, R.id.viState2, "field 'viState2'");
    target.viState3 = Utils.findRequiredView(source, R.id.viState3, "field 'viState3'");
    target.viState4 = Utils.findRequiredView(source, R.id.viState4, "field 'viState4'");
    target.llState = Utils.findRequiredViewAsType(source, R.id.llState, "field 'llState'", LinearLayout.class);
    target.imHeater = Utils.findRequiredViewAsType(source, R.id.imHeater, "field 'imHeater'", ImageView.class);
    target.tvHeaterGonglv = Utils.findRequiredViewAsType(source, R.id.tvHeaterGonglv, "field 'tvHeaterGonglv'", TextView.class);
    target.tvHeaterWendu = Utils.findRequiredViewAsType(source, R.id.tvHeaterWendu, "field 'tvHeaterWendu'", TextView.class);
    target.tvHeaterShidu = Utils.findRequiredViewAsType(source, R.id.tvHeaterShidu, "field 'tvHeaterShidu'", TextView.class);
    target.llHeater = Utils.findRequiredViewAsType(source, R.id.llHeater, "field 'llHeater'", LinearLayout.class);
    // llGonglv, llUV and llWendu are requested as RelativeLayout, not LinearLayout, so the layout
    // elements with these ids must be RelativeLayouts.
    target.llGonglv = Utils.findRequiredViewAsType(source, R.id.llGonglv, "field 'llGonglv'", RelativeLayout.class);
    target.im750 = Utils.findRequiredViewAsType(source, R.id.im750, "field 'im750'", ImageView.class);
    target.tv500 = Utils.findRequiredViewAsType(source, R.id.tv500, "field 'tv500'", TextView.class);
    target.im1500 = Utils.findRequiredViewAsType(source, R.id.im1500, "field 'im1500'", ImageView.class);
    target.tv1500 = Utils.findRequiredViewAsType(source, R.id.tv1500, "field 'tv1500'", TextView.class);
    target.tvWnduzhi = Utils.findRequiredViewAsType(source, R.id.tvWnduzhi, "field 'tvWnduzhi'", TextView.class);
    target.llWenduzhi = Utils.findRequiredViewAsType(source, R.id.llWenduzhi, "field 'llWenduzhi'", LinearLayout.class);
    // The only SeekBar bound here; the element at R.id.wenduseek must be a SeekBar or a subclass
    // of it.
    target.wenduseek = Utils.findRequiredViewAsType(source, R.id.wenduseek, "field 'wenduseek'", SeekBar.class);
    target.llShidu = Utils.findRequiredViewAsType(source, R.id.llShidu, "field 'llShidu'", LinearLayout.class);
    target.imUv = Utils.findRequiredViewAsType(source, R.id.imUv, "field 'imUv'", ImageView.class);
    target.llUV = Utils.findRequiredViewAsType(source, R.id.llUV, "field 'llUV'", RelativeLayout.class);
    target.imShouye = Utils.findRequiredViewAsType(source, R.id.imShouye, "field 'imShouye'", ImageView.class);
    target.imKaiguan = Utils.findRequiredViewAsType(source, R.id.imKaiguan, "field 'imKaiguan'", ImageView.class);
    target.imGuzhang = Utils.findRequiredViewAsType(source, R.id.imGuzhang, "field 'imGuzhang'", ImageView.class);
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tvWater, "field 'tvWater'", TextView.class);
    target.tvNaozhong = Utils.findRequiredViewAsType(source, R.id.tvNaozhong, "field 'tvNaozhong'", TextView.class);
    target.tvHuoyan = Utils.findRequiredViewAsType(source, R.id.tvHuoyan, "field 'tvHuoyan'", TextView.class);
    target.tvZhuangtai = Utils.findRequiredViewAsType(source, R.id.tvZhuangtai, "field 'tvZhuangtai'", TextView.class);
    target.tvHuoyanDangwei = Utils.findRequiredViewAsType(source, R.id.tvHuoyanDangwei, "field 'tvHuoyanDangwei'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tvWendu, "field 'tvWendu'", TextView.class);
    target.tvyanse = Utils.findRequiredViewAsType(source, R.id.tvyanse, "field 'tvyanse'", TextView.class);
    target.kaiguan = Utils.findRequiredViewAsType(source, R.id.kaiguan, "field 'kaiguan'", TextView.class);
    target.rlJiazhu = Utils.findRequiredViewAsType(source, R.id.rlJiazhu, "field 'rlJiazhu'", RelativeLayout.class);
    target.imUvControl = Utils.findRequiredViewAsType(source, R.id.imUvControl, "field 'imUvControl'", ImageView.class);
    // A second DLRoundMenuView, separate from dlRmv; both ids must exist in the same hierarchy
    // under source.
    target.dlRmvWendu = Utils.findRequiredViewAsType(source, R.id.dlRmvWendu, "field 'dlRmvWendu'", DLRoundMenuView.class);
    target.llWendu = Utils.findRequiredViewAsType(source, R.id.llWendu, "field 'llWendu'", RelativeLayout.class);
    target.rlJianbian = Utils.findRequiredViewAsType(source, R.id.rlJianbian, "field 'rlJianbian'", RelativeLayout.class);
    target.rlHuoyan = Utils.findRequiredViewAsType(source, R.id.rlHuoyan, "field 'rlHuoyan'", RelativeLayout.class);
    target.rlBianse = Utils.findRequiredViewAsType(source, R.id.rlBianse, "field 'rlBianse'", RelativeLayout.class);
    target.tvShineiwendu = Utils.findRequiredViewAsType(source, R.id.tvShineiwendu, "field 'tvShineiwendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tvShidu, "field 'tvShidu'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.imKaiji = Utils.findRequiredViewAsType(source, R.id.imKaiji, "field 'imKaiji'", ImageView.class);
    target.tvKaijiTime = Utils.findRequiredViewAsType(source, R.id.tvKaijiTime, "field 'tvKaijiTime'", TextView.class);
    target.imGuanjiTime = Utils.findRequiredViewAsType(source, R.id.imGuanjiTime, "field 'imGuanjiTime'", ImageView.class);
    target.tvGuanjiTime = Utils.findRequiredViewAsType(source, R.id.tvGuanjiTime, "field 'tvGuanjiTime'", TextView.class);
    target.rlKaijiTime = Utils.findRequiredViewAsType(source, R.id.rlKaijiTime, "field 'rlKaijiTime'", RelativeLayout.class);
    target.rlGuanjiTime = Utils.findRequiredViewAsType(source, R.id.rlGuanjiTime, "field 'rlGuanjiTime'", RelativeLayout.class);
    // Field names drop the underscore used in the resource id: R.id.viSize_1 fills viSize1, and
    // likewise viSize_0 to viSize_4. Renaming either side means editing this line and its line in
    // unbind().
    target.viSize1 = Utils.findRequiredView(source, R.id.viSize_1, "field 'viSize1'");
    target.viSize0 = Utils.findRequiredView(source, R.id.viSize_0, "field 'viSize0'");
    target.viSize2 = Utils.findRequiredView(source, R.id.viSize_2, "field 'viSize2'");
    target.viSize3 = Utils.findRequiredView(source, R.id.viSize_3, "field 'viSize3'");
    target.viSize4 = Utils.findRequiredView(source, R.id.viSize_4, "field 'viSize4'");
    // Six untyped views, viMode0 through viMode5, looked up in ascending order; each is a plain
    // View with no cast check.
    target.viMode0 = Utils.findRequiredView(source, R.id.viMode0, "field 'viMode0'");
    target.viMode1 = Utils.findRequiredView(source, R.id.viMode1, "field 'viMode1'");
    target.viMode2 = Utils.findRequiredView(source, R.id.viMode2, "field 'viMode2'");
    target.viMode3 = Utils.findRequiredView(source, R.id.viMode3, "field 'viMode3'");
    target.viMode4 = Utils.findRequiredView(source, R.id.viMode4, "field 'viMode4'");
    target.viMode5 = Utils.findRequiredView(source, R.id.viMode5, "field 'viMode5'");
    // rlModeDangwei must be a RelativeLayout, unlike the ImageView imModeDangwei bound earlier;
    // the two are separate ids.
    target.rlModeDangwei = Utils.findRequiredViewAsType(source, R.id.rlModeDangwei, "field 'rlModeDangwei'", RelativeLayout.class);
    target.imHeateWendu = Utils.findRequiredViewAsType(source, R.id.imHeateWendu, "field 'imHeateWendu'", ImageView.class);
    target.tvCaozuoWendu = Utils.findRequiredViewAsType(source, R.id.tvCaozuoWendu, "field 'tvCaozuoWendu'", TextView.class);
    target.tvUv = Utils.findRequiredViewAsType(source, R.id.tvUv, "field 'tvUv'", TextView.class);
    target.imModejianbian = Utils.findRequiredViewAsType(source, R.id.imModejianbian, "field 'imModejianbian'", ImageView.class);
    target.imModeBianse = Utils.findRequiredViewAsType(source, R.id.imModeBianse, "field 'imModeBianse'", ImageView.class);
    // R.id.vi_huoyan5 down to vi_huoyan1 are looked up in descending order and stored in
    // camel-case fields such as viHuoyan5, again dropping the underscore.
    target.viHuoyan5 = Utils.findRequiredView(source, R.id.vi_huoyan5, "field 'viHuoyan5'");
    target.viHuoyan4 = Utils.findRequiredView(source, R.id.vi_huoyan4, "field 'viHuoyan4'");
    target.viHuoyan3 = Utils.findRequiredView(source, R.id.vi_huoyan3, "field 'viHuoyan3'");
    target.viHuoyan2 = Utils.findRequiredView(source, R.id.vi_huoyan2, "field 'viHuoyan2'");
    target.viHuoyan1 = Utils.findRequiredView(source, R.id.vi_huoyan1, "field 'viHuoyan1'");
    target.modehuoyan = Utils.findRequiredViewAsType(source, R.id.modehuoyan, "field 'modehuoyan'", ImageView.class);
    target.tvHuoyantext = Utils.findRequiredViewAsType(source, R.id.tvHuoyantext, "field 'tvHuoyantext'", TextView.class);
    // R.id.activity_indicator fills activityIndicator, which must be the app's
    // ActivityIndicatorView; the field name differs from the id's spelling.
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  /**
   * Nulls every view field on the fragment, so the fragment no longer keeps that view hierarchy
   * reachable through its fields.
   */
  @Override
  public void unbind() {
    // Read into a local so the shared field can be cleared up front while the fields are still
    // reset on the same fragment.
    WuhuaDetailFra target = this.target;
    // A second call finds target already null and throws IllegalStateException rather than doing
    // nothing. Callers must call unbind() only once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so once this line runs the binding holds no reference to
    // the fragment and any later call fails the check above.
    this.target = null;

    // These resets match the constructor's assignments one for one. A field added to the
    // constructor but left out here would keep pointing at its old view after unbind().
    target.imwater = null;
    target.llMoren = null;
    target.imSize = null;
    target.llWater = null;
    target.veAll = null;
    target.ve50 = null;
    target.ve0 = null;
    target.tvWater100 = null;
    target.tvWater50 = null;
    target.tvWater0 = null;
    target.rlPaishui = null;
    target.imMode = null;
    target.llSize = null;
    target.llMode = null;
    target.imColour = null;
    target.llColour = null;
    target.imTimer = null;
    target.llTimer = null;
    target.llDingshiTime = null;
    target.imwaterDangwei = null;
    target.imSizeKongzhi = null;
    target.imModeDangwei = null;
    target.imColourDangwei = null;
    target.dlRmv = null;
    target.imState = null;
    target.imStateKongzhi = null;
    target.viState1 = null;
    target.viState0 = null;
    target.viState2 = null;
    target.viState3 = null;
    target.viState4 = null;
    target.llState = null;
    target.imHeater = null;
    target.tvHeaterGonglv = null;
    target.tvHeaterWendu = null;
    target.tvHeaterShidu = null;
    target.llHeater = null;
    target.llGonglv = null;
    target.im750 = null;
    target.tv500 = null;
    target.im1500 = null;
    target.tv1500 = null;
    target.tvWnduzhi = null;
    target.llWenduzhi = null;
    target.wenduseek = null;
    target.llShidu = null;
    target.imUv = null;
    target.llUV = null;
    target.imShouye = null;
    target.imKaiguan = null;
    target.imGuzhang = null;
    target.tvWater = null;
    target.tvNaozhong = null;
    target.tvHuoyan = null;
    target.tvZhuangtai = null;
    target.tvHuoyanDangwei = null;
    target.tvWendu = null;
    target.tvyanse = null;
    target.kaiguan = null;
    target.rlJiazhu = null;
    target.imUvControl = null;
    target.dlRmvWendu = null;
    target.llWendu = null;
    target.rlJianbian = null;
    target.rlHuoyan = null;
    target.rlBianse = null;
    target.tvShineiwendu = null;
    target.tvShidu = null;
    target.tvDays = null;
    target.imKaiji = null;
    target.tvKaijiTime = null;
    target.imGuanjiTime = null;
    target.tvGuanjiTime = null;
    target.rlKaijiTime = null;
    target.rlGuanjiTime = null;
    // Only the field names matter when clearing, so the underscore spelling of the resource ids
    // plays no part from here on.
    target.viSize1 = null;
    target.viSize0 = null;
    target.viSize2 = null;
    target.viSize3 = null;
    target.viSize4 = null;
    target.viMode0 = null;
    target.viMode1 = null;
    target.viMode2 = null;
    target.viMode3 = null;
    target.viMode4 = null;
    target.viMode5 = null;
    target.rlModeDangwei = null;
    target.imHeateWendu = null;
    target.tvCaozuoWendu = null;
    target.tvUv = null;
    target.imModejianbian = null;
    target.imModeBianse = null;
    target.viHuoyan5 = null;
    target.viHuoyan4 = null;
    target.viHuoyan3 = null;
    target.viHuoyan2 = null;
    target.viHuoyan1 = null;
    target.modehuoyan = null;
    target.tvHuoyantext = null;
    // The last two fields bound are also the last cleared. After this returns, every bound field
    // on the fragment is null and must be bound again before use.
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

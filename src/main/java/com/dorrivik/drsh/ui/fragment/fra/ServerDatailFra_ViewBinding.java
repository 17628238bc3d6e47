/*
 * Connects each view field of ServerDatailFra to its view in the layout and later releases them.
 * The constructor looks up every id inside the given root view with a required, type-checked
 * lookup. A missing id or a wrong view class therefore fails at bind time rather than at first
 * use. unbind clears the stored target first and then sets the same fields to null. A second call
 * to unbind throws IllegalStateException.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ServerDatailFra_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to detect a repeated call.
   */
  private ServerDatailFra target;

  /**
   * source is the root view to search. ServerDatailFra passes its inflated rootView to
   * ButterKnife.bind, which builds this object.
   */
  public ServerDatailFra_ViewBinding(ServerDatailFra target, View source) {
    this.target = target;

    // The quoted field description appears in the error raised when the id is absent or the view
    // is not of the given class.
    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
    target.ryEquipment = Utils.findRequiredViewAsType(source, R.id.ryEquipment, "field 'ryEquipment'", RecyclerView.class);
    target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    target.tvQupingjia = Utils.findRequiredViewAsType(source, R.id.tvQupingjia, "field 'tvQupingjia'", TextView.class);
    target.tcChaknapingjai = Utils.findRequiredViewAsType(source, R.id.tcChaknapingjai, "field 'tcChaknapingjai'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.tvFankui = Utils.findRequiredViewAsType(source, R.id.tvFankui, "field 'tvFankui'", TextView.class);
    target.tvFankuiContent = Utils.findRequiredViewAsType(source, R.id.tvFankuiContent, "field 'tvFankuiContent'", TextView.class);
    target.tvJiedaiTujing = Utils.findRequiredViewAsType(source, R.id.tvJiedaiTujing, "field 'tvJiedaiTujing'", TextView.class);
    target.tvWeixiufangshi = Utils.findRequiredViewAsType(source, R.id.tvWeixiufangshi, "field 'tvWeixiufangshi'", TextView.class);
    target.tvWeixiuTime = Utils.findRequiredViewAsType(source, R.id.tvWeixiuTime, "field 'tvWeixiuTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvYuyueTime = Utils.findRequiredViewAsType(source, R.id.tvYuyueTime, "field 'tvYuyueTime'", TextView.class);
    target.tvWexiuSite = Utils.findRequiredViewAsType(source, R.id.tvWexiuSite, "field 'tvWexiuSite'", TextView.class);
    target.tvGuzhangxianxiang = Utils.findRequiredViewAsType(source, R.id.tvGuzhangxianxiang, "field 'tvGuzhangxianxiang'", TextView.class);
    target.riShebeiIcon = Utils.findRequiredViewAsType(source, R.id.riShebeiIcon, "field 'riShebeiIcon'", RoundedImageView.class);
    target.tvShebeiName = Utils.findRequiredViewAsType(source, R.id.tvShebeiName, "field 'tvShebeiName'", TextView.class);
    target.tvShebeiXinghao = Utils.findRequiredViewAsType(source, R.id.tvShebeiXinghao, "field 'tvShebeiXinghao'", TextView.class);
    target.llWeixiu = Utils.findRequiredViewAsType(source, R.id.llWeixiu, "field 'llWeixiu'", LinearLayout.class);
    target.llweixiufankui = Utils.findRequiredViewAsType(source, R.id.llweixiufankui, "field 'llweixiufankui'", LinearLayout.class);
    target.llweixiufangshi = Utils.findRequiredViewAsType(source, R.id.llweixiufangshi, "field 'llweixiufangshi'", LinearLayout.class);
    target.llJiedai = Utils.findRequiredViewAsType(source, R.id.llJiedai, "field 'llJiedai'", LinearLayout.class);
    target.llweiqiutujing = Utils.findRequiredViewAsType(source, R.id.llweiqiutujing, "field 'llweiqiutujing'", LinearLayout.class);
    target.lljiedaifangshi = Utils.findRequiredViewAsType(source, R.id.lljiedaifangshi, "field 'lljiedaifangshi'", LinearLayout.class);
    target.llweixiu = Utils.findRequiredViewAsType(source, R.id.llweixiu, "field 'llweixiu'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.tvWeixiuTime1 = Utils.findRequiredViewAsType(source, R.id.tvWeixiuTime1, "field 'tvWeixiuTime1'", TextView.class);
    target.llweixiu1 = Utils.findRequiredViewAsType(source, R.id.llweixiu1, "field 'llweixiu1'", LinearLayout.class);
    target.imDelate = Utils.findRequiredViewAsType(source, R.id.imDelate, "field 'imDelate'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets it be cleared before the views are released. Any
    // later unbind then finds null and throws instead of clearing again.
    ServerDatailFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the destroyed view hierarchy be collected while the
    // fragment instance lives on. The fragment must bind again before it touches these fields.
    target.imFinish = null;
    target.ryEquipment = null;
    target.ryImage = null;
    target.tvQupingjia = null;
    target.tcChaknapingjai = null;
    target.tvState = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSite = null;
    target.tvFankui = null;
    target.tvFankuiContent = null;
    target.tvJiedaiTujing = null;
    target.tvWeixiufangshi = null;
    target.tvWeixiuTime = null;
    target.tvOrderNum = null;
    target.tvYuyueTime = null;
    target.tvWexiuSite = null;
    target.tvGuzhangxianxiang = null;
    target.riShebeiIcon = null;
    target.tvShebeiName = null;
    target.tvShebeiXinghao = null;
    target.llWeixiu = null;
    target.llweixiufankui = null;
    target.llweixiufangshi = null;
    target.llJiedai = null;
    target.llweiqiutujing = null;
    target.lljiedaifangshi = null;
    target.llweixiu = null;
    target.llImage = null;
    target.tvWeixiuTime1 = null;
    target.llweixiu1 = null;
    target.imDelate = null;
  }
}

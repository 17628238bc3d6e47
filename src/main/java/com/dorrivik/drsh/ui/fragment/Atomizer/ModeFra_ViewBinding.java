/*
 * Connects ModeFra's view fields to the views of an inflated layout and later clears them. The
 * constructor looks up each id under source and assigns the result to the matching field of
 * target. unbind sets each of those fields, and this object's own reference to target, back to
 * null. ModeFra keeps the instance as its unbinder and calls unbind from onDestroyView.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;

public class ModeFra_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is how a second unbind is
   * detected.
   */
  private ModeFra target;

  public ModeFra_ViewBinding(ModeFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.imModejianbian = Utils.findRequiredViewAsType(source, R.id.imModejianbian, "field 'imModejianbian'", ImageView.class);
    target.rlJianbian = Utils.findRequiredViewAsType(source, R.id.rlJianbian, "field 'rlJianbian'", RelativeLayout.class);
    target.modehuoyan = Utils.findRequiredViewAsType(source, R.id.modehuoyan, "field 'modehuoyan'", ImageView.class);
    // Fields declared as plain View only need the view to be present, so no type check is made.
    target.viHuoyan5 = Utils.findRequiredView(source, R.id.vi_huoyan5, "field 'viHuoyan5'");
    target.viHuoyan4 = Utils.findRequiredView(source, R.id.vi_huoyan4, "field 'viHuoyan4'");
    target.viHuoyan3 = Utils.findRequiredView(source, R.id.vi_huoyan3, "field 'viHuoyan3'");
    target.viHuoyan2 = Utils.findRequiredView(source, R.id.vi_huoyan2, "field 'viHuoyan2'");
    target.viHuoyan1 = Utils.findRequiredView(source, R.id.vi_huoyan1, "field 'viHuoyan1'");
    target.tvHuoyantext = Utils.findRequiredViewAsType(source, R.id.tvHuoyantext, "field 'tvHuoyantext'", TextView.class);
    target.rlHuoyan = Utils.findRequiredViewAsType(source, R.id.rlHuoyan, "field 'rlHuoyan'", RelativeLayout.class);
    target.imModeBianse = Utils.findRequiredViewAsType(source, R.id.imModeBianse, "field 'imModeBianse'", ImageView.class);
    target.rlBianse = Utils.findRequiredViewAsType(source, R.id.rlBianse, "field 'rlBianse'", RelativeLayout.class);
    target.imModeDangwei = Utils.findRequiredViewAsType(source, R.id.imModeDangwei, "field 'imModeDangwei'", ImageView.class);
    target.viMode0 = Utils.findRequiredView(source, R.id.viMode0, "field 'viMode0'");
    target.viMode1 = Utils.findRequiredView(source, R.id.viMode1, "field 'viMode1'");
    target.viMode2 = Utils.findRequiredView(source, R.id.viMode2, "field 'viMode2'");
    target.viMode3 = Utils.findRequiredView(source, R.id.viMode3, "field 'viMode3'");
    target.viMode4 = Utils.findRequiredView(source, R.id.viMode4, "field 'viMode4'");
    target.viMode5 = Utils.findRequiredView(source, R.id.viMode5, "field 'viMode5'");
    target.rlModeDangwei = Utils.findRequiredViewAsType(source, R.id.rlModeDangwei, "field 'rlModeDangwei'", RelativeLayout.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.llMode, "field 'llMode'", LinearLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModeFra target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all of ModeFra's bound fields are null, so any ModeFra code that runs later must
    // not touch them.
    target.imModejianbian = null;
    target.rlJianbian = null;
    target.modehuoyan = null;
    target.viHuoyan5 = null;
    target.viHuoyan4 = null;
    target.viHuoyan3 = null;
    target.viHuoyan2 = null;
    target.viHuoyan1 = null;
    target.tvHuoyantext = null;
    target.rlHuoyan = null;
    target.imModeBianse = null;
    target.rlBianse = null;
    target.imModeDangwei = null;
    target.viMode0 = null;
    target.viMode1 = null;
    target.viMode2 = null;
    target.viMode3 = null;
    target.viMode4 = null;
    target.viMode5 = null;
    target.rlModeDangwei = null;
    target.llMode = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

/*
 * Binds the fragment's view fields for ButterKnife: the constructor looks up each id in the
 * inflated layout and stores the view in MoColorFra's package-visible fields, and unbind() clears
 * them again. MoColorFra gets this object from ButterKnife.bind() in onCreateView() and calls
 * unbind() in onDestroyView(), so the fields are non-null only between those two calls.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

public class MoColorFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind(), which uses the null value to reject a second call.
   */
  private MoColorFra target;

  public MoColorFra_ViewBinding(MoColorFra target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or for the typed lookups a view of another class,
    // makes ButterKnife throw with the quoted field name in its message.
    target.imColourDangwei = Utils.findRequiredViewAsType(source, R.id.imColourDangwei, "field 'imColourDangwei'", ImageView.class);
    target.dlRmv = Utils.findRequiredViewAsType(source, R.id.dlRmv, "field 'dlRmv'", DLRoundMenuView.class);
    target.llColour = Utils.findRequiredViewAsType(source, R.id.llColour, "field 'llColour'", LinearLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
    target.imModejianbian = Utils.findRequiredViewAsType(source, R.id.imModejianbian, "field 'imModejianbian'", ImageView.class);
    target.rlJianbian = Utils.findRequiredViewAsType(source, R.id.rlJianbian, "field 'rlJianbian'", RelativeLayout.class);
    target.modehuoyan = Utils.findRequiredViewAsType(source, R.id.modehuoyan, "field 'modehuoyan'", ImageView.class);
    // The level and mode buttons are fetched as plain View with no type check, matching their View
    // fields.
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
  }

  /**
   * Nulls the target first so a repeated call throws, then drops every view reference so the
   * fragment no longer holds the destroyed layout.
   */
  @Override
  public void unbind() {
    MoColorFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imColourDangwei = null;
    target.dlRmv = null;
    target.llColour = null;
    target.activityIndicator = null;
    target.llLoding = null;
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
  }
}

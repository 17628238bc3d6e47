/*
 * Assigns WaterFra's @BindView fields from the inflated layout and sets them back to null on
 * unbind.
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

public class WaterFra_ViewBinding implements Unbinder {
  private WaterFra target;

  /**
   * Each lookup throws if the id is absent or, for the AsType form, if the view has another class.
   * The quoted field name appears in that error. veAll, ve50 and ve0 are bound as plain View, with
   * no cast.
   */
  public WaterFra_ViewBinding(WaterFra target, View source) {
    this.target = target;

    target.tvWater100 = Utils.findRequiredViewAsType(source, R.id.tvWater100, "field 'tvWater100'", TextView.class);
    target.tvWater50 = Utils.findRequiredViewAsType(source, R.id.tvWater50, "field 'tvWater50'", TextView.class);
    target.tvWater0 = Utils.findRequiredViewAsType(source, R.id.tvWater0, "field 'tvWater0'", TextView.class);
    target.imwaterDangwei = Utils.findRequiredViewAsType(source, R.id.imwaterDangwei, "field 'imwaterDangwei'", ImageView.class);
    target.veAll = Utils.findRequiredView(source, R.id.veAll, "field 'veAll'");
    target.ve50 = Utils.findRequiredView(source, R.id.ve50, "field 've50'");
    target.ve0 = Utils.findRequiredView(source, R.id.ve0, "field 've0'");
    target.rlJiazhu = Utils.findRequiredViewAsType(source, R.id.rlJiazhu, "field 'rlJiazhu'", RelativeLayout.class);
    target.rlPaishui = Utils.findRequiredViewAsType(source, R.id.rlPaishui, "field 'rlPaishui'", RelativeLayout.class);
    target.llWater = Utils.findRequiredViewAsType(source, R.id.llWater, "field 'llWater'", LinearLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
    target.imjiazhu = Utils.findRequiredViewAsType(source, R.id.imjiazhu, "field 'imjiazhu'", ImageView.class);
    target.tvjiazhu = Utils.findRequiredViewAsType(source, R.id.tvjiazhu, "field 'tvjiazhu'", TextView.class);
    target.imPaishui = Utils.findRequiredViewAsType(source, R.id.imPaishui, "field 'imPaishui'", ImageView.class);
    target.tvPaishui = Utils.findRequiredViewAsType(source, R.id.tvPaishui, "field 'tvPaishui'", TextView.class);
  }

  @Override
  public void unbind() {
    WaterFra target = this.target;
    // Single use: a second unbind throws. Clearing target first and then every field drops the
    // references to views of the destroyed layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWater100 = null;
    target.tvWater50 = null;
    target.tvWater0 = null;
    target.imwaterDangwei = null;
    target.veAll = null;
    target.ve50 = null;
    target.ve0 = null;
    target.rlJiazhu = null;
    target.rlPaishui = null;
    target.llWater = null;
    target.activityIndicator = null;
    target.llLoding = null;
    target.imjiazhu = null;
    target.tvjiazhu = null;
    target.imPaishui = null;
    target.tvPaishui = null;
  }
}

/*
 * Connects StateFra's view fields to the views of an inflated layout by id, and clears them again.
 * The constructor looks up nine views in source and casts four of them to their declared types. A
 * view missing from the layout makes the lookup fail instead of leaving a field null. unbind nulls
 * the same fields and drops the target, so a second call throws IllegalStateException.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;

public class StateFra_ViewBinding implements Unbinder {
  private StateFra target;

  /**
   * ButterKnife.bind in StateFra.onCreateView reaches this constructor; source is the inflated
   * root view.
   */
  public StateFra_ViewBinding(StateFra target, View source) {
    this.target = target;

    // The description string names the field in the failure message when the id is absent or the
    // view has another type.
    target.imStateKongzhi = Utils.findRequiredViewAsType(source, R.id.imStateKongzhi, "field 'imStateKongzhi'", ImageView.class);
    target.viState1 = Utils.findRequiredView(source, R.id.viState1, "field 'viState1'");
    target.viState0 = Utils.findRequiredView(source, R.id.viState0, "field 'viState0'");
    target.viState2 = Utils.findRequiredView(source, R.id.viState2, "field 'viState2'");
    target.viState3 = Utils.findRequiredView(source, R.id.viState3, "field 'viState3'");
    target.viState4 = Utils.findRequiredView(source, R.id.viState4, "field 'viState4'");
    target.llState = Utils.findRequiredViewAsType(source, R.id.llState, "field 'llState'", LinearLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StateFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imStateKongzhi = null;
    target.viState1 = null;
    target.viState0 = null;
    target.viState2 = null;
    target.viState3 = null;
    target.viState4 = null;
    target.llState = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

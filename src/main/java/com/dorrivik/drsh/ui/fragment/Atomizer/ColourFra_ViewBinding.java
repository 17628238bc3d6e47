/*
 * Fills ColourFra's five view fields by id from an inflated view and clears them again on unbind.
 * The binding holds its target until unbind, which nulls that reference before the fields, so a
 * second unbind throws.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

public class ColourFra_ViewBinding implements Unbinder {
  private ColourFra target;

  /**
   * source must be the inflated layout root, because each id is looked up among it and its
   * descendants.
   */
  public ColourFra_ViewBinding(ColourFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view is not of the given class.
    target.imColourDangwei = Utils.findRequiredViewAsType(source, R.id.imColourDangwei, "field 'imColourDangwei'", ImageView.class);
    target.dlRmv = Utils.findRequiredViewAsType(source, R.id.dlRmv, "field 'dlRmv'", DLRoundMenuView.class);
    target.llColour = Utils.findRequiredViewAsType(source, R.id.llColour, "field 'llColour'", LinearLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ColourFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imColourDangwei = null;
    target.dlRmv = null;
    target.llColour = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

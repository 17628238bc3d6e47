/*
 * Sets this fragment's five view fields from the inflated layout and clears them again when unbind
 * is called.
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

public class UvFra_ViewBinding implements Unbinder {
  private UvFra target;

  public UvFra_ViewBinding(UvFra target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has another type; the quoted
    // text names the field in that error.
    target.imUvControl = Utils.findRequiredViewAsType(source, R.id.imUvControl, "field 'imUvControl'", ImageView.class);
    target.tvUv = Utils.findRequiredViewAsType(source, R.id.tvUv, "field 'tvUv'", TextView.class);
    target.llUV = Utils.findRequiredViewAsType(source, R.id.llUV, "field 'llUV'", RelativeLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UvFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are set to null, so a repeated call hits the check above and
    // throws instead of clearing twice.
    this.target = null;

    target.imUvControl = null;
    target.tvUv = null;
    target.llUV = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

/*
 * Binds SizeFra's view fields: the constructor finds each id in the source view and assigns it to
 * the fragment. unbind sets each field back to null and throws if called a second time.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;

public class SizeFra_ViewBinding implements Unbinder {
  private SizeFra target;

  public SizeFra_ViewBinding(SizeFra target, View source) {
    this.target = target;

    target.imSizeKongzhi = Utils.findRequiredViewAsType(source, R.id.imSizeKongzhi, "field 'imSizeKongzhi'", ImageView.class);
    // The five level views are looked up as plain View, so any view type at these ids binds; a
    // missing id still throws an IllegalStateException naming the field.
    target.viSize1 = Utils.findRequiredView(source, R.id.viSize_1, "field 'viSize1'");
    target.viSize0 = Utils.findRequiredView(source, R.id.viSize_0, "field 'viSize0'");
    target.viSize2 = Utils.findRequiredView(source, R.id.viSize_2, "field 'viSize2'");
    target.viSize3 = Utils.findRequiredView(source, R.id.viSize_3, "field 'viSize3'");
    target.viSize4 = Utils.findRequiredView(source, R.id.viSize_4, "field 'viSize4'");
    target.llSize = Utils.findRequiredViewAsType(source, R.id.llSize, "field 'llSize'", LinearLayout.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SizeFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind fails at the check instead of
    // clearing twice.
    this.target = null;

    target.imSizeKongzhi = null;
    target.viSize1 = null;
    target.viSize0 = null;
    target.viSize2 = null;
    target.viSize3 = null;
    target.viSize4 = null;
    target.llSize = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

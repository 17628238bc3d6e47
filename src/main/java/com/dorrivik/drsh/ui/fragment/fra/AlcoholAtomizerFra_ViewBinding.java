/*
 * Binds the alcohol-atomizer screen's twelve views from an inflated layout into the matching
 * fields of AlcoholAtomizerFra, and clears them again in unbind. The constructor fills every field
 * at once. unbind nulls the same fields so the fragment stops holding the views. Each binding
 * object may be unbound only once.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.utils.NoScrollViewPager;
import com.dorrivik.drsh.view.ActivityIndicatorView;

public class AlcoholAtomizerFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private AlcoholAtomizerFra target;

  /**
   * Each ButterKnife lookup throws, naming the field, if source lacks the id or the view is not of
   * the given class. The layout must therefore contain all twelve ids with those types.
   */
  public AlcoholAtomizerFra_ViewBinding(AlcoholAtomizerFra target, View source) {
    this.target = target;

    target.tvShineiwendu = Utils.findRequiredViewAsType(source, R.id.tvShineiwendu, "field 'tvShineiwendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tvShidu, "field 'tvShidu'", TextView.class);
    target.imwater = Utils.findRequiredViewAsType(source, R.id.imwater, "field 'imwater'", ImageView.class);
    target.imSize = Utils.findRequiredViewAsType(source, R.id.imSize, "field 'imSize'", ImageView.class);
    target.imUv = Utils.findRequiredViewAsType(source, R.id.imUv, "field 'imUv'", ImageView.class);
    target.imTimer = Utils.findRequiredViewAsType(source, R.id.imTimer, "field 'imTimer'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.imShouye = Utils.findRequiredViewAsType(source, R.id.imShouye, "field 'imShouye'", ImageView.class);
    target.imKaiguan = Utils.findRequiredViewAsType(source, R.id.imKaiguan, "field 'imKaiguan'", ImageView.class);
    target.imGuzhang = Utils.findRequiredViewAsType(source, R.id.imGuzhang, "field 'imGuzhang'", ImageView.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlcoholAtomizerFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second call fails at the check above
    // instead of running again on a released fragment.
    this.target = null;

    target.tvShineiwendu = null;
    target.tvShidu = null;
    target.imwater = null;
    target.imSize = null;
    target.imUv = null;
    target.imTimer = null;
    target.viewPager = null;
    target.imShouye = null;
    target.imKaiguan = null;
    target.imGuzhang = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

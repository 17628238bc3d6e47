/*
 * Connects the atomizer screen's sixteen views to AtomizerFra's fields and later releases them.
 * The constructor looks up each id in the inflated source view and assigns it to a field. This
 * screen also has mode, colour, state and heater images beside the shared readings, water, size,
 * UV, timer, pager and loading views. unbind drops the target reference and nulls every field, and
 * it must be called at most once per binding.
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

public class AtomizerFra_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private AtomizerFra target;

  /**
   * ButterKnife's findRequiredViewAsType throws if an id is absent or its view has another class,
   * so construction either binds all sixteen fields or fails. Per its declared type, viewPager
   * must be a NoScrollViewPager and activity_indicator an ActivityIndicatorView.
   */
  public AtomizerFra_ViewBinding(AtomizerFra target, View source) {
    this.target = target;

    target.tvShineiwendu = Utils.findRequiredViewAsType(source, R.id.tvShineiwendu, "field 'tvShineiwendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tvShidu, "field 'tvShidu'", TextView.class);
    target.imwater = Utils.findRequiredViewAsType(source, R.id.imwater, "field 'imwater'", ImageView.class);
    target.imSize = Utils.findRequiredViewAsType(source, R.id.imSize, "field 'imSize'", ImageView.class);
    target.imMode = Utils.findRequiredViewAsType(source, R.id.imMode, "field 'imMode'", ImageView.class);
    target.imColour = Utils.findRequiredViewAsType(source, R.id.imColour, "field 'imColour'", ImageView.class);
    target.imTimer = Utils.findRequiredViewAsType(source, R.id.imTimer, "field 'imTimer'", ImageView.class);
    target.imState = Utils.findRequiredViewAsType(source, R.id.imState, "field 'imState'", ImageView.class);
    target.imHeater = Utils.findRequiredViewAsType(source, R.id.imHeater, "field 'imHeater'", ImageView.class);
    target.imUv = Utils.findRequiredViewAsType(source, R.id.imUv, "field 'imUv'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.imShouye = Utils.findRequiredViewAsType(source, R.id.imShouye, "field 'imShouye'", ImageView.class);
    target.imKaiguan = Utils.findRequiredViewAsType(source, R.id.imKaiguan, "field 'imKaiguan'", ImageView.class);
    target.imGuzhang = Utils.findRequiredViewAsType(source, R.id.imGuzhang, "field 'imGuzhang'", ImageView.class);
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AtomizerFra target = this.target;
    // Throwing here makes a second unbind an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment keeps no view references after
    // unbind.
    target.tvShineiwendu = null;
    target.tvShidu = null;
    target.imwater = null;
    target.imSize = null;
    target.imMode = null;
    target.imColour = null;
    target.imTimer = null;
    target.imState = null;
    target.imHeater = null;
    target.imUv = null;
    target.viewPager = null;
    target.imShouye = null;
    target.imKaiguan = null;
    target.imGuzhang = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

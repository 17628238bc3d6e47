/*
 * Finds each view of an ElectronFra layout by id in the source view, casts it to its field's type
 * and stores it in the fragment, then on unbind clears those fields and its own reference to the
 * fragment. Construct it once the source view exists, and call unbind at most once.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.utils.NoScrollViewPager;
import com.dorrivik.drsh.view.ActivityIndicatorView;

/**
 * Binds the fourteen views of ElectronFra from the given source view; every id below must
 * be present there.
 */
public class ElectronFra_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here is what makes a second unbind throw.
   */
  private ElectronFra target;

  @UiThread
  public ElectronFra_ViewBinding(ElectronFra target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or its view is of
    // another class.
    target.tvShineiwendu = Utils.findRequiredViewAsType(source, R.id.tvShineiwendu, "field 'tvShineiwendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tvShidu, "field 'tvShidu'", TextView.class);
    target.imSize = Utils.findRequiredViewAsType(source, R.id.imSize, "field 'imSize'", ImageView.class);
    target.imMode = Utils.findRequiredViewAsType(source, R.id.imMode, "field 'imMode'", ImageView.class);
    target.imColour = Utils.findRequiredViewAsType(source, R.id.imColour, "field 'imColour'", ImageView.class);
    target.imTimer = Utils.findRequiredViewAsType(source, R.id.imTimer, "field 'imTimer'", ImageView.class);
    target.imState = Utils.findRequiredViewAsType(source, R.id.imState, "field 'imState'", ImageView.class);
    target.imHeater = Utils.findRequiredViewAsType(source, R.id.imHeater, "field 'imHeater'", ImageView.class);
    // The layout must declare this view as NoScrollViewPager, or the cast fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.imShouye = Utils.findRequiredViewAsType(source, R.id.imShouye, "field 'imShouye'", ImageView.class);
    target.imKaiguan = Utils.findRequiredViewAsType(source, R.id.imKaiguan, "field 'imKaiguan'", ImageView.class);
    target.imGuzhang = Utils.findRequiredViewAsType(source, R.id.imGuzhang, "field 'imGuzhang'", ImageView.class);
    // The resource id activity_indicator and the field activityIndicator differ in name, so
    // renaming one leaves the other as it is.
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields below can still be cleared after this.target is reset.
    ElectronFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind stops at the check above.
    this.target = null;

    // Dropping these references lets the views be collected while the fragment itself lives on.
    target.tvShineiwendu = null;
    target.tvShidu = null;
    target.imSize = null;
    target.imMode = null;
    target.imColour = null;
    target.imTimer = null;
    target.imState = null;
    target.imHeater = null;
    target.viewPager = null;
    target.imShouye = null;
    target.imKaiguan = null;
    target.imGuzhang = null;
    target.activityIndicator = null;
    target.llLoding = null;
  }
}

/*
 * Looks up the fragment's view fields in the inflated view once, at bind time, and nulls them on
 * unbind so the fragment holds no views after onDestroyView.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

/**
 * Binds the three views of GuzhangTongzhiFra. Created by ButterKnife.bind and released through
 * the returned Unbinder.
 */
public class GuzhangTongzhiFra_ViewBinding implements Unbinder {
  private GuzhangTongzhiFra target;

  @UiThread
  public GuzhangTongzhiFra_ViewBinding(GuzhangTongzhiFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view is not of the given
    // class, so the layout must contain all three.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.imLishi = Utils.findRequiredViewAsType(source, R.id.imLishi, "field 'imLishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuzhangTongzhiFra target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
    target.imLishi = null;
  }
}

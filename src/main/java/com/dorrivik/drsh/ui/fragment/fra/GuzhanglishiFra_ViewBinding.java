/*
 * Looks up the six views GuzhanglishiFra uses by id in the inflated root and stores them on its
 * fields; unbind sets each field back to null.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuzhanglishiFra_ViewBinding implements Unbinder {
  private GuzhanglishiFra target;

  @UiThread
  public GuzhanglishiFra_ViewBinding(GuzhanglishiFra target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup fails when the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuzhanglishiFra target = this.target;
    // A repeated unbind throws instead of passing silently, since target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.xRecyclerView = null;
    target.fr = null;
    target.refreshLayout = null;
  }
}

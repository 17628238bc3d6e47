/*
 * Fills the six bound view fields of XinghaoFra from the inflated layout by id, and clears them
 * again on unbind. The constructor runs inside ButterKnife.bind. findRequiredViewAsType fails at
 * once if an id is missing or the view has another type.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class XinghaoFra_ViewBinding implements Unbinder {
  private XinghaoFra target;

  public XinghaoFra_ViewBinding(XinghaoFra target, View source) {
    this.target = target;

    target.ryLeft = Utils.findRequiredViewAsType(source, R.id.ryLeft, "field 'ryLeft'", RecyclerView.class);
    target.ryRight = Utils.findRequiredViewAsType(source, R.id.ryRight, "field 'ryRight'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.etSeach, "field 'etSeach'", EditText.class);
  }

  @Override
  public void unbind() {
    XinghaoFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws IllegalStateException instead of
    // clearing the fields twice.
    this.target = null;

    target.ryLeft = null;
    target.ryRight = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.etSeach = null;
  }
}

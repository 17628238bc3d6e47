/*
 * Attaches the views of an inflated layout to the view fields of a HomeFra and later detaches
 * them. The constructor looks up each view in source by its id and casts it to the field's widget
 * type. unbind sets the same fields back to null. The binding must be built after the layout
 * exists and before the fields are read, and unbind may run only once per binding.
 */
package com.dorrivik.drsh.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class HomeFra_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null on unbind, which is how a second unbind is detected.
   */
  private HomeFra target;

  public HomeFra_ViewBinding(HomeFra target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent from
    // source or the view is not of the given class, so a layout without one of these ids cannot be
    // bound.
    target.ryShebei = Utils.findRequiredViewAsType(source, R.id.ryShebei, "field 'ryShebei'", RecyclerView.class);
    target.llJiating = Utils.findRequiredViewAsType(source, R.id.llJiating, "field 'llJiating'", LinearLayout.class);
    target.imadd = Utils.findRequiredViewAsType(source, R.id.imadd, "field 'imadd'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tvWendu, "field 'tvWendu'", TextView.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tvShidu, "field 'tvShidu'", TextView.class);
    target.tvKongqi = Utils.findRequiredViewAsType(source, R.id.tvKongqi, "field 'tvKongqi'", TextView.class);
    target.tvPm = Utils.findRequiredViewAsType(source, R.id.tvPm, "field 'tvPm'", TextView.class);
    target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", ViewFlipper.class);
    target.tvShinei = Utils.findRequiredViewAsType(source, R.id.tvShinei, "field 'tvShinei'", TextView.class);
    target.tvTongzhi = Utils.findRequiredViewAsType(source, R.id.tvTongzhi, "field 'tvTongzhi'", TextView.class);
    target.tvJiatingNumber = Utils.findRequiredViewAsType(source, R.id.tvJiatingNumber, "field 'tvJiatingNumber'", TextView.class);
    target.tvBilunumber = Utils.findRequiredViewAsType(source, R.id.tvBilunumber, "field 'tvBilunumber'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.imJiating = Utils.findRequiredViewAsType(source, R.id.imJiating, "field 'imJiating'", ImageView.class);
    target.llSite = Utils.findRequiredViewAsType(source, R.id.llSite, "field 'llSite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFra target = this.target;
    // A second call finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field set in the constructor leaves the fragment holding none of the old
    // views; code that reads these fields afterwards gets null.
    target.ryShebei = null;
    target.llJiating = null;
    target.imadd = null;
    target.tvName = null;
    target.tvWendu = null;
    target.tvShidu = null;
    target.tvKongqi = null;
    target.tvPm = null;
    target.vf = null;
    target.tvShinei = null;
    target.tvTongzhi = null;
    target.tvJiatingNumber = null;
    target.tvBilunumber = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.imJiating = null;
    target.llSite = null;
  }
}

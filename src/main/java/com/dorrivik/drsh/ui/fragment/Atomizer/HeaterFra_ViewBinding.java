/*
 * Fills twenty view fields of HeaterFra by id from an inflated view and clears them on unbind. The
 * constructor looks up each id under source and casts the view to the class named. unbind nulls
 * the target reference before the fields, so a second call throws IllegalStateException.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

public class HeaterFra_ViewBinding implements Unbinder {
  private HeaterFra target;

  /**
   * Every lookup is required: a missing id, or a view of a different class, throws an exception
   * naming the field, so the layout must hold all twenty views.
   */
  public HeaterFra_ViewBinding(HeaterFra target, View source) {
    this.target = target;

    target.tvHeaterGonglv = Utils.findRequiredViewAsType(source, R.id.tvHeaterGonglv, "field 'tvHeaterGonglv'", TextView.class);
    target.tvHeaterWendu = Utils.findRequiredViewAsType(source, R.id.tvHeaterWendu, "field 'tvHeaterWendu'", TextView.class);
    target.tvHeaterShidu = Utils.findRequiredViewAsType(source, R.id.tvHeaterShidu, "field 'tvHeaterShidu'", TextView.class);
    target.im750 = Utils.findRequiredViewAsType(source, R.id.im750, "field 'im750'", ImageView.class);
    target.tv500 = Utils.findRequiredViewAsType(source, R.id.tv500, "field 'tv500'", TextView.class);
    target.im1500 = Utils.findRequiredViewAsType(source, R.id.im1500, "field 'im1500'", ImageView.class);
    target.tv1500 = Utils.findRequiredViewAsType(source, R.id.tv1500, "field 'tv1500'", TextView.class);
    // The class passed sets the type, not the field's prefix: llGonglv and llWendu must be
    // RelativeLayouts, while llWenduzhi, llShidu and llHeater must be LinearLayouts.
    target.llGonglv = Utils.findRequiredViewAsType(source, R.id.llGonglv, "field 'llGonglv'", RelativeLayout.class);
    target.tvWnduzhi = Utils.findRequiredViewAsType(source, R.id.tvWnduzhi, "field 'tvWnduzhi'", TextView.class);
    target.llWenduzhi = Utils.findRequiredViewAsType(source, R.id.llWenduzhi, "field 'llWenduzhi'", LinearLayout.class);
    // Cast to SeekBar, so the view behind wenduseek in the layout has to be a SeekBar or a
    // subclass of it.
    target.wenduseek = Utils.findRequiredViewAsType(source, R.id.wenduseek, "field 'wenduseek'", SeekBar.class);
    target.llShidu = Utils.findRequiredViewAsType(source, R.id.llShidu, "field 'llShidu'", LinearLayout.class);
    // The same round menu class that ColourFra binds as dlRmv.
    target.dlRmvWendu = Utils.findRequiredViewAsType(source, R.id.dlRmvWendu, "field 'dlRmvWendu'", DLRoundMenuView.class);
    target.imHeateWendu = Utils.findRequiredViewAsType(source, R.id.imHeateWendu, "field 'imHeateWendu'", ImageView.class);
    target.tvCaozuoWendu = Utils.findRequiredViewAsType(source, R.id.tvCaozuoWendu, "field 'tvCaozuoWendu'", TextView.class);
    target.llWendu = Utils.findRequiredViewAsType(source, R.id.llWendu, "field 'llWendu'", RelativeLayout.class);
    target.llHeater = Utils.findRequiredViewAsType(source, R.id.llHeater, "field 'llHeater'", LinearLayout.class);
    // activityIndicator and llLoding use the same ids as in ColourFra, so both layouts find their
    // loading views under these ids.
    target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
    target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
    target.imJiantou = Utils.findRequiredViewAsType(source, R.id.imJiantou, "field 'imJiantou'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeaterFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    target.tvHeaterGonglv = null;
    target.tvHeaterWendu = null;
    target.tvHeaterShidu = null;
    target.im750 = null;
    target.tv500 = null;
    target.im1500 = null;
    target.tv1500 = null;
    target.llGonglv = null;
    target.tvWnduzhi = null;
    target.llWenduzhi = null;
    target.wenduseek = null;
    target.llShidu = null;
    target.dlRmvWendu = null;
    target.imHeateWendu = null;
    target.tvCaozuoWendu = null;
    target.llWendu = null;
    target.llHeater = null;
    target.activityIndicator = null;
    target.llLoding = null;
    target.imJiantou = null;
  }
}

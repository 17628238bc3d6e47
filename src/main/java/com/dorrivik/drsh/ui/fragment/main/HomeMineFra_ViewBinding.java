/*
 * Attaches the views of an inflated layout to the view fields of a HomeMineFra and later detaches
 * them. The constructor looks up each view in source by its id and casts it to the declared type,
 * including a RoundedImageView for the avatar. unbind nulls the same fields. The binding must
 * exist before HomeMineFra reads these fields, for example when initView registers click
 * listeners, and unbind may run only once.
 */
package com.dorrivik.drsh.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeMineFra_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private HomeMineFra target;

  public HomeMineFra_ViewBinding(HomeMineFra target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // so the layout must contain every one of these ids with the matching widget type.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMotto = Utils.findRequiredViewAsType(source, R.id.tvMotto, "field 'tvMotto'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.tvQuanbu = Utils.findRequiredViewAsType(source, R.id.tvQuanbu, "field 'tvQuanbu'", TextView.class);
    target.llDaipaigong = Utils.findRequiredViewAsType(source, R.id.llDaipaigong, "field 'llDaipaigong'", LinearLayout.class);
    target.llDaifuwu = Utils.findRequiredViewAsType(source, R.id.llDaifuwu, "field 'llDaifuwu'", LinearLayout.class);
    target.llDaipingjia = Utils.findRequiredViewAsType(source, R.id.llDaipingjia, "field 'llDaipingjia'", LinearLayout.class);
    target.llYiwancheng = Utils.findRequiredViewAsType(source, R.id.llYiwancheng, "field 'llYiwancheng'", LinearLayout.class);
    target.llXuexi = Utils.findRequiredViewAsType(source, R.id.llXuexi, "field 'llXuexi'", LinearLayout.class);
    target.llFuwudizhi = Utils.findRequiredViewAsType(source, R.id.llFuwudizhi, "field 'llFuwudizhi'", LinearLayout.class);
    target.llTousu = Utils.findRequiredViewAsType(source, R.id.llTousu, "field 'llTousu'", LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.llYonghu = Utils.findRequiredViewAsType(source, R.id.llYonghu, "field 'llYonghu'", LinearLayout.class);
    target.llYinsi = Utils.findRequiredViewAsType(source, R.id.llYinsi, "field 'llYinsi'", LinearLayout.class);
    target.tvKefudianhua = Utils.findRequiredViewAsType(source, R.id.tvKefudianhua, "field 'tvKefudianhua'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvKaitong = Utils.findRequiredViewAsType(source, R.id.tvKaitong, "field 'tvKaitong'", TextView.class);
    target.imMessage = Utils.findRequiredViewAsType(source, R.id.imMessage, "field 'imMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeMineFra target = this.target;
    // Repeated unbinding throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding itself no longer refers to the fragment
    // even though the local copy is still used below.
    this.target = null;

    // After these assignments every bound field is null, so any code in HomeMineFra that touches
    // them later, such as a late network callback, would find no view.
    target.riIcon = null;
    target.tvName = null;
    target.tvMotto = null;
    target.llUser = null;
    target.tvQuanbu = null;
    target.llDaipaigong = null;
    target.llDaifuwu = null;
    target.llDaipingjia = null;
    target.llYiwancheng = null;
    target.llXuexi = null;
    target.llFuwudizhi = null;
    target.llTousu = null;
    target.llCall = null;
    target.llYonghu = null;
    target.llYinsi = null;
    target.tvKefudianhua = null;
    target.tvTime = null;
    target.tvKaitong = null;
    target.imMessage = null;
  }
}

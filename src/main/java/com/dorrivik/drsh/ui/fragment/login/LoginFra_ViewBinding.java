/*
 * Connects LoginFra's view fields to the inflated layout. The constructor looks up each view by
 * id, checks its class and assigns it to the target. unbind later nulls every field and drops the
 * target, so the bindings can be cleared only once.
 */
package com.dorrivik.drsh.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class LoginFra_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; a null target marks the bindings as already
   * released.
   */
  private LoginFra target;

  public LoginFra_ViewBinding(LoginFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different class; the
    // quoted field name goes into that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.llDuanxin = Utils.findRequiredViewAsType(source, R.id.llDuanxin, "field 'llDuanxin'", LinearLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
    target.tvWangjimima = Utils.findRequiredViewAsType(source, R.id.tvWangjimima, "field 'tvWangjimima'", TextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tvLoginType, "field 'tvLoginType'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.ckPassword = Utils.findRequiredViewAsType(source, R.id.ckPassword, "field 'ckPassword'", ImageView.class);
    target.impasswordtype = Utils.findRequiredViewAsType(source, R.id.impasswordtype, "field 'impasswordtype'", ImageView.class);
    target.imWechat = Utils.findRequiredViewAsType(source, R.id.imWechat, "field 'imWechat'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.tvYonghu = Utils.findRequiredViewAsType(source, R.id.tvYonghu, "field 'tvYonghu'", TextView.class);
    target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tvYinsi, "field 'tvYinsi'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFra target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the instance is marked released even while the
    // nulling below is still running.
    this.target = null;

    target.etPhone = null;
    target.llDuanxin = null;
    target.llPassword = null;
    target.tvWangjimima = null;
    target.tvLoginType = null;
    target.tvLogin = null;
    target.ckPassword = null;
    target.impasswordtype = null;
    target.imWechat = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.tvYonghu = null;
    target.tvYinsi = null;
  }
}

/*
 * Looks up the eight views of IntellectAtomizerMorenFra by id in the given root and stores them on
 * its fields; unbind sets each back to null.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class IntellectAtomizerMorenFra_ViewBinding implements Unbinder {
  private IntellectAtomizerMorenFra target;

  @UiThread
  public IntellectAtomizerMorenFra_ViewBinding(IntellectAtomizerMorenFra target, View source) {
    // The reference is kept so that unbind clears the fields of this same fragment.
    this.target = target;

    // Each lookup fails when the id is missing or the view is not the given type; the quoted text
    // names the field in that error.
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tvWater, "field 'tvWater'", TextView.class);
    target.tvNaozhong = Utils.findRequiredViewAsType(source, R.id.tvNaozhong, "field 'tvNaozhong'", TextView.class);
    target.tvHuoyan = Utils.findRequiredViewAsType(source, R.id.tvHuoyan, "field 'tvHuoyan'", TextView.class);
    target.tvZhuangtai = Utils.findRequiredViewAsType(source, R.id.tvZhuangtai, "field 'tvZhuangtai'", TextView.class);
    // The field name kaiguan matches its resource id, unlike the tv-prefixed text fields around
    // it.
    target.kaiguan = Utils.findRequiredViewAsType(source, R.id.kaiguan, "field 'kaiguan'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tvWendu, "field 'tvWendu'", TextView.class);
    target.tvyanse = Utils.findRequiredViewAsType(source, R.id.tvyanse, "field 'tvyanse'", TextView.class);
    target.llMoren = Utils.findRequiredViewAsType(source, R.id.llMoren, "field 'llMoren'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntellectAtomizerMorenFra target = this.target;
    // target is nulled before the fields, so a repeated unbind throws IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWater = null;
    target.tvNaozhong = null;
    target.tvHuoyan = null;
    target.tvZhuangtai = null;
    target.kaiguan = null;
    target.tvWendu = null;
    target.tvyanse = null;
    target.llMoren = null;
  }
}

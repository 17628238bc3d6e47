/*
 * Binds the fragment's view fields. The constructor looks up each id in the source view and
 * assigns the result to the matching MorenFra field. unbind sets those fields back to null, so the
 * fragment holds no views after its layout is gone; it works once, and a second call throws.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class MorenFra_ViewBinding implements Unbinder {
  private MorenFra target;

  public MorenFra_ViewBinding(MorenFra target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is absent from source or the view
    // is not of the given class, so a layout change fails at bind time rather than later.
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tvWater, "field 'tvWater'", TextView.class);
    target.tvNaozhong = Utils.findRequiredViewAsType(source, R.id.tvNaozhong, "field 'tvNaozhong'", TextView.class);
    target.tvHuoyan = Utils.findRequiredViewAsType(source, R.id.tvHuoyan, "field 'tvHuoyan'", TextView.class);
    target.tvZhuangtai = Utils.findRequiredViewAsType(source, R.id.tvZhuangtai, "field 'tvZhuangtai'", TextView.class);
    target.tvHuoyanDangwei = Utils.findRequiredViewAsType(source, R.id.tvHuoyanDangwei, "field 'tvHuoyanDangwei'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tvWendu, "field 'tvWendu'", TextView.class);
    target.tvyanse = Utils.findRequiredViewAsType(source, R.id.tvyanse, "field 'tvyanse'", TextView.class);
    target.kaiguan = Utils.findRequiredViewAsType(source, R.id.kaiguan, "field 'kaiguan'", TextView.class);
    target.llMoren = Utils.findRequiredViewAsType(source, R.id.llMoren, "field 'llMoren'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MorenFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind hit the check above.
    this.target = null;

    target.tvWater = null;
    target.tvNaozhong = null;
    target.tvHuoyan = null;
    target.tvZhuangtai = null;
    target.tvHuoyanDangwei = null;
    target.tvWendu = null;
    target.tvyanse = null;
    target.kaiguan = null;
    target.llMoren = null;
  }
}

/*
 * Binds the six views of the fragment's layout to its fields by id and clears them again on
 * unbind. ButterKnife.bind in onCreateView creates this binder, and onDestroyView calls unbind.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class TinajiafuwudizhiFra_ViewBinding implements Unbinder {
  private TinajiafuwudizhiFra target;

  public TinajiafuwudizhiFra_ViewBinding(TinajiafuwudizhiFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvSheng = Utils.findRequiredViewAsType(source, R.id.tvSheng, "field 'tvSheng'", TextView.class);
    target.llSheng = Utils.findRequiredViewAsType(source, R.id.llSheng, "field 'llSheng'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etDetailSite = Utils.findRequiredViewAsType(source, R.id.etDetailSite, "field 'etDetailSite'", EditText.class);
    target.tvBaocunSite = Utils.findRequiredViewAsType(source, R.id.tvBaocunSite, "field 'tvBaocunSite'", TextView.class);
  }

  @Override
  public void unbind() {
    TinajiafuwudizhiFra target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSheng = null;
    target.llSheng = null;
    target.etName = null;
    target.etPhone = null;
    target.etDetailSite = null;
    target.tvBaocunSite = null;
  }
}

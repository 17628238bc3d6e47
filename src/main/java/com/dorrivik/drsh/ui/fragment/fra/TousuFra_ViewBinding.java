/*
 * Wires TousuFra's five view fields. The constructor finds each by id in the inflated root,
 * throwing if one is missing or of the wrong type, and unbind nulls them all. ButterKnife.bind in
 * onCreateView creates it, and onDestroyView calls unbind.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class TousuFra_ViewBinding implements Unbinder {
    private TousuFra target;

    public TousuFra_ViewBinding(TousuFra target, View source) {
        this.target = target;

        // Fields are assigned directly on the fragment, which is why ButterKnife needs them
        // non-private.
        target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tvTijiao, "field 'tvTijiao'", TextView.class);
    }

    @Override
    public void unbind() {
        TousuFra target = this.target;
        // Nulling target before the fields makes unbind one-shot; a second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryImage = null;
        target.etName = null;
        target.etPhone = null;
        target.etContent = null;
        target.tvTijiao = null;
    }
}

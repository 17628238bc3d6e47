/*
 * Assigns VipFra's ryVip and tvKaitong from the inflated view, and throws if either id is missing
 * or holds a view of another type. unbind nulls both fields, and a second unbind throws because
 * the target is already cleared.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class VipFra_ViewBinding implements Unbinder {
    private VipFra target;

    public VipFra_ViewBinding(VipFra target, View source) {
        this.target = target;

        target.ryVip = Utils.findRequiredViewAsType(source, R.id.ryVip, "field 'ryVip'", RecyclerView.class);
        target.tvKaitong = Utils.findRequiredViewAsType(source, R.id.tvKaitong, "field 'tvKaitong'", TextView.class);
    }

    @Override
    public void unbind() {
        VipFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryVip = null;
        target.tvKaitong = null;
    }
}

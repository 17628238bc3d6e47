/*
 * Connects AddressFra's annotated fields to views in its layout. The constructor looks up each of
 * the five views by id in the inflated source view and casts it to the field's type. unbind sets
 * those fields back to null and forgets the fragment, so a second call throws
 * IllegalStateException.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class AddressFra_ViewBinding implements Unbinder {
    private AddressFra target;

    public AddressFra_ViewBinding(AddressFra target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing from the
        // layout or has a different type.
        target.rySite = Utils.findRequiredViewAsType(source, R.id.rySite, "field 'rySite'", RecyclerView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddressFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields is what lets a repeated unbind be detected.
        this.target = null;

        target.rySite = null;
        target.tvLogin = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
    }
}

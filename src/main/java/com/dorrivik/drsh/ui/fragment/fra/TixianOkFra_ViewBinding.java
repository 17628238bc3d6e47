/*
 * ButterKnife.bind creates this object, and the constructor looks up tvHuidao in the inflated
 * view, failing if it is absent or not a TextView. unbind clears that field again.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class TixianOkFra_ViewBinding implements Unbinder {
    private TixianOkFra target;

    public TixianOkFra_ViewBinding(TixianOkFra target, View source) {
        this.target = target;

        target.tvHuidao = Utils.findRequiredViewAsType(source, R.id.tvHuidao, "field 'tvHuidao'", TextView.class);
    }

    @Override
    public void unbind() {
        TixianOkFra target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHuidao = null;
    }
}

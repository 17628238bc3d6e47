/*
 * Wires TextFra's tvContent from the inflated view and clears it on unbind. A binding can be
 * unbound only once, because unbind drops its target and throws if it is called again.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class TextFra_ViewBinding implements Unbinder {
    private TextFra target;

    public TextFra_ViewBinding(TextFra target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        TextFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}

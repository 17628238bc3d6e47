/*
 * Binds WebFra's single WebView field by id and clears it in unbind. The binder works only once: a
 * second unbind throws because target has already been nulled.
 */
package com.dorrivik.drsh.ui.fragment.system;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class WebFra_ViewBinding implements Unbinder {
    private WebFra target;

    public WebFra_ViewBinding(WebFra target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}

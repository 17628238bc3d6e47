/*
 * Binds ConnectionFra's seven view fields by id in the constructor, and on unbind sets them all to
 * null. findRequiredViewAsType throws when an id is missing from the layout or has the wrong type,
 * so the layout must contain every one of them.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class ConnectionFra_ViewBinding implements Unbinder {
    private ConnectionFra target;

    public ConnectionFra_ViewBinding(ConnectionFra target, View source) {
        this.target = target;

        target.impasswordtype = Utils.findRequiredViewAsType(source, R.id.impasswordtype, "field 'impasswordtype'", ImageView.class);
        target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
        target.tvXiayibu = Utils.findRequiredViewAsType(source, R.id.tvXiayibu, "field 'tvXiayibu'", TextView.class);
        target.etWifi = Utils.findRequiredViewAsType(source, R.id.etWifi, "field 'etWifi'", EditText.class);
        target.etMima = Utils.findRequiredViewAsType(source, R.id.etMima, "field 'etMima'", EditText.class);
        target.tvShezhi = Utils.findRequiredViewAsType(source, R.id.tvShezhi, "field 'tvShezhi'", TextView.class);
        target.tvQiehuan = Utils.findRequiredViewAsType(source, R.id.tvQiehuan, "field 'tvQiehuan'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectionFra target = this.target;
        // target is cleared before the fields are, so calling unbind a second time throws
        // IllegalStateException rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.impasswordtype = null;
        target.llPassword = null;
        target.tvXiayibu = null;
        target.etWifi = null;
        target.etMima = null;
        target.tvShezhi = null;
        target.tvQiehuan = null;
    }
}

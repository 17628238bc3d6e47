/*
 * Binds Connection2Fra's three TextView fields by id when built and sets them back to null on
 * unbind. findRequiredViewAsType throws if a view is missing or of the wrong type.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class Connection2Fra_ViewBinding implements Unbinder {
    private Connection2Fra target;

    public Connection2Fra_ViewBinding(Connection2Fra target, View source) {
        this.target = target;

        target.tvXiayibu = Utils.findRequiredViewAsType(source, R.id.tvXiayibu, "field 'tvXiayibu'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
        target.tvMima = Utils.findRequiredViewAsType(source, R.id.tvMima, "field 'tvMima'", TextView.class);
    }

    @Override
    public void unbind() {
        Connection2Fra target = this.target;
        // Clearing target first makes a second unbind throw rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvXiayibu = null;
        target.tvCopy = null;
        target.tvMima = null;
    }
}

/*
 * Fills seven view fields of a ServerFra (the server list, its title text, the refresh layout, a
 * frame and the three parts of the no-data block) from an inflated view tree, and clears them
 * again in unbind. The constructor is the only place the fields are set, and unbind is the only
 * place they are cleared.
 */
package com.dorrivik.drsh.ui.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServerFra_ViewBinding implements Unbinder {
    private ServerFra target;

    /**
     * source is the root to search. All seven fields are set before the constructor returns, so
     * the fragment can use any of them as soon as binding is done.
     */
    public ServerFra_ViewBinding(ServerFra target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.ryServer = Utils.findRequiredViewAsType(source, R.id.ryServer, "field 'ryServer'", RecyclerView.class);
        target.tvServer = Utils.findRequiredViewAsType(source, R.id.tvServer, "field 'tvServer'", TextView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
        target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ServerFra target = this.target;
        // Single use: target is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the fragment drop its hold on views from a destroyed layout.
        // From here until the next bind the fields are null, so code that runs after unbind must
        // not touch them.
        target.ryServer = null;
        target.tvServer = null;
        target.smart = null;
        target.fr = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
    }
}

/*
 * Connects the thirteen view fields of XufeiVipFra to views in the inflated layout and releases
 * them again. The constructor does all lookups at once against the given source view. unbind
 * clears the same thirteen fields in the same order, after which they are null and must not be
 * touched until a new binding is made.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements Unbinder so the fragment can hold the binding and call unbind when its view is torn
 * down.
 */
public class XufeiVipFra_ViewBinding implements Unbinder {
    private XufeiVipFra target;

    public XufeiVipFra_ViewBinding(XufeiVipFra target, View source) {
        // Kept so that unbind can reach the same fragment; it is the only state the binding holds.
        this.target = target;

        // Each lookup throws if the id is missing from fra_xufeivip or the view has another type.
        target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
        target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMotto = Utils.findRequiredViewAsType(source, R.id.tvMotto, "field 'tvMotto'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvXufei = Utils.findRequiredViewAsType(source, R.id.tvXufei, "field 'tvXufei'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
        target.llGuize = Utils.findRequiredViewAsType(source, R.id.llGuize, "field 'llGuize'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        XufeiVipFra target = this.target;
        // Single use: target is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree, so that tree
        // can be garbage-collected while the fragment itself lives on.
        target.imFinish = null;
        target.fr = null;
        target.tvName = null;
        target.tvMotto = null;
        target.tvTime = null;
        target.tvXufei = null;
        target.xRecyclerView = null;
        target.refreshLayout = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.riIcon = null;
        target.llGuize = null;
    }
}

/*
 * Finds thirteen views of BaoxiuFra in the source view by id and stores each in the matching field
 * of the target. unbind clears the same thirteen fields and drops the target, so any field added
 * to one list must be added to the other.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

/**
 * Holds the fragment only from construction until unbind. After unbind the fragment's view fields
 * are null, so code that runs later must not use them.
 */
public class BaoxiuFra_ViewBinding implements Unbinder {
    private BaoxiuFra target;

    public BaoxiuFra_ViewBinding(BaoxiuFra target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.llSelectSite = Utils.findRequiredViewAsType(source, R.id.llSelectSite, "field 'llSelectSite'", LinearLayout.class);
        target.llSite = Utils.findRequiredViewAsType(source, R.id.llSite, "field 'llSite'", LinearLayout.class);
        target.tvXuanzesite = Utils.findRequiredViewAsType(source, R.id.tvXuanzesite, "field 'tvXuanzesite'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
        // tvMiaoshu is looked up as an EditText despite its tv prefix. The class given here must
        // match both the field's type and the widget in the layout.
        target.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tvMiaoshu, "field 'tvMiaoshu'", EditText.class);
        target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tvTijiao, "field 'tvTijiao'", TextView.class);
        target.tvYuyueTime = Utils.findRequiredViewAsType(source, R.id.tvYuyueTime, "field 'tvYuyueTime'", TextView.class);
        target.lBaoxiu = Utils.findRequiredViewAsType(source, R.id.lBaoxiu, "field 'lBaoxiu'", LinearLayout.class);
        target.llYuyue = Utils.findRequiredViewAsType(source, R.id.llYuyue, "field 'llYuyue'", LinearLayout.class);
        target.ryEquipment = Utils.findRequiredViewAsType(source, R.id.ryEquipment, "field 'ryEquipment'", RecyclerView.class);
        target.ryImage = Utils.findRequiredViewAsType(source, R.id.ryImage, "field 'ryImage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaoxiuFra target = this.target;
        // Single use: target is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first lets the fragment be collected even if this binding object is
        // kept.
        this.target = null;

        // Nulling the fields lets the destroyed view tree be freed while the fragment instance
        // lives on.
        target.llSelectSite = null;
        target.llSite = null;
        target.tvXuanzesite = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvSite = null;
        target.tvMiaoshu = null;
        target.tvTijiao = null;
        target.tvYuyueTime = null;
        target.lBaoxiu = null;
        target.llYuyue = null;
        target.ryEquipment = null;
        target.ryImage = null;
    }
}

/*
 * Binds the fragment's view fields by id from the inflated root and clears them again on unbind.
 * The constructor fills each listed field and fails, naming the field, when a view is missing or
 * has the wrong type. unbind nulls the same fields and may run only once.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.view.ActivityIndicatorView;

public class TimerFra_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private TimerFra target;

    public TimerFra_ViewBinding(TimerFra target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // names the field in the message.
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
        target.llDingshiTime = Utils.findRequiredViewAsType(source, R.id.llDingshiTime, "field 'llDingshiTime'", LinearLayout.class);
        target.imKaiji = Utils.findRequiredViewAsType(source, R.id.imKaiji, "field 'imKaiji'", ImageView.class);
        target.tvKaijiTime = Utils.findRequiredViewAsType(source, R.id.tvKaijiTime, "field 'tvKaijiTime'", TextView.class);
        target.rlKaijiTime = Utils.findRequiredViewAsType(source, R.id.rlKaijiTime, "field 'rlKaijiTime'", RelativeLayout.class);
        target.imGuanjiTime = Utils.findRequiredViewAsType(source, R.id.imGuanjiTime, "field 'imGuanjiTime'", ImageView.class);
        target.tvGuanjiTime = Utils.findRequiredViewAsType(source, R.id.tvGuanjiTime, "field 'tvGuanjiTime'", TextView.class);
        target.rlGuanjiTime = Utils.findRequiredViewAsType(source, R.id.rlGuanjiTime, "field 'rlGuanjiTime'", RelativeLayout.class);
        target.llTimer = Utils.findRequiredViewAsType(source, R.id.llTimer, "field 'llTimer'", LinearLayout.class);
        target.activityIndicator = Utils.findRequiredViewAsType(source, R.id.activity_indicator, "field 'activityIndicator'", ActivityIndicatorView.class);
        target.llLoding = Utils.findRequiredViewAsType(source, R.id.llLoding, "field 'llLoding'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TimerFra target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped first, then each bound field is set to null.
        this.target = null;

        target.tvDays = null;
        target.llDingshiTime = null;
        target.imKaiji = null;
        target.tvKaijiTime = null;
        target.rlKaijiTime = null;
        target.imGuanjiTime = null;
        target.tvGuanjiTime = null;
        target.rlGuanjiTime = null;
        target.llTimer = null;
        target.activityIndicator = null;
        target.llLoding = null;
    }
}

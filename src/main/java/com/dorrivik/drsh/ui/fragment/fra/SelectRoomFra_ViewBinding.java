/*
 * Assigns SelectRoomFra's five bound view fields from the inflated layout, keeps the fragment as
 * target, and undoes both in unbind.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.drsh.R;

public class SelectRoomFra_ViewBinding implements Unbinder {
    private SelectRoomFra target;

    public SelectRoomFra_ViewBinding(SelectRoomFra target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not the
        // given class. The quoted field names appear only in that error message.
        target.imgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
        target.tvShebeiName = Utils.findRequiredViewAsType(source, R.id.tvShebeiName, "field 'tvShebeiName'", TextView.class);
        target.ryName = Utils.findRequiredViewAsType(source, R.id.ryName, "field 'ryName'", RecyclerView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectRoomFra target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of nulling the fields twice.
        this.target = null;

        target.imgTag = null;
        target.tvShebeiName = null;
        target.ryName = null;
        target.etName = null;
        target.tvSubmit = null;
    }
}

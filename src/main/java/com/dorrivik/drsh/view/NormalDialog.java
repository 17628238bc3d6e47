/*
 * A confirmation dialog that shows a message and two text buttons. The labels and whether back or
 * an outside touch can close it are fixed when it is built. A tap on either button closes the
 * dialog first and then calls the matching listener method, if a listener is set.
 */
package com.dorrivik.drsh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.drsh.R;

/**
 * A confirmation dialog with a message and two buttons; either button closes it.
 */
public class NormalDialog extends Dialog implements View.OnClickListener {

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }

    private OnButtonClick onButtonClick;

    public NormalDialog(Context context, String content, String left, String right, boolean cancelable) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_normal);
        // When cancelable is false, back and outside touches do nothing, so only the two buttons
        // can close it.
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.contentTv)).setText(content);
        TextView leftTv = findViewById(R.id.leftTv);
        TextView rightTv = findViewById(R.id.rightTv);
        leftTv.setText(left);
        rightTv.setText(right);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs, and it closes even when no listener is set.
        dismiss();
        if (onButtonClick == null) {
            return;
        }
        // Only the two buttons use this listener, so any id other than leftTv means the right
        // button.
        if (v.getId() == R.id.leftTv) {
            onButtonClick.OnLeftClick();
        } else {
            onButtonClick.OnRightClick();
        }
    }
}

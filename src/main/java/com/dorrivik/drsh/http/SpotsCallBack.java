/*
 * Shows a ProgressDialog in onBeforeRequest and dismisses it in onFailure or onResponse.
 * OkHttpHelper calls onFailure when a request gets no reply and onResponse for any reply.
 * Subclasses still supply onSuccess and onError.
 */
package com.dorrivik.drsh.http;

import android.app.ProgressDialog;
import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A callback that shows a loading dialog while its request runs.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {

    private final ProgressDialog dialog;

    public SpotsCallBack(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBeforeRequest(Request request) {
        dialog.show();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Response response) {
        dialog.dismiss();
    }
}

package com.dorrivik.drsh.http;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A callback that shows nothing while its request runs and leaves the screen as it is when the
 * request fails.
 */
public abstract class QuietCallBack<T> extends BaseCallback<T> {

    @Override
    public void onBeforeRequest(Request request) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onResponse(Response response) {
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }
}

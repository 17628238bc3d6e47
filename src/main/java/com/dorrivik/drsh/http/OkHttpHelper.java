/*
 * A lazily created singleton that owns one OkHttpClient (10 s connect, 30 s read), one Gson and a
 * main-thread Handler. Each public method builds a Request and passes it to request. request calls
 * onBeforeRequest on the caller's thread, enqueues the call, and reads the whole body on OkHttp's
 * thread before posting deliver to the main thread. deliver calls onResponse first, then either
 * onError or onSuccess. The context parameters are not used by these methods.
 */
package com.dorrivik.drsh.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.drsh.App;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.BaseBean;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts requests to the server and hands the parsed reply to a BaseCallback on the main thread.
 * onSuccess runs only for result "0"; any other result shows its resultNote and runs onError. A
 * request that gets no reply, or an HTTP error, shows httperror before onFailure or onError.
 */
public class OkHttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpHelper instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that threads racing on first use still end up with one shared instance.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    /** Posts params as one JSON object. */
    public <T> void post_json(Context context, String url, Map<String, Object> params, BaseCallback<T> callback) {
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callback);
    }

    /** Gets url, such as the weather service's. */
    public <T> void get(Context context, String url, BaseCallback<T> callback) {
        request(new Request.Builder().url(url).build(), callback);
    }

    /** Posts the files as multipart/form-data, each file a part named by its key. */
    public <T> void post_file(Context context, String url, Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each file becomes its own part, using its key as the field name and its file name as the
        // filename. A key with three files therefore sends three parts with the same name.
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private <T> void request(final Request request, final BaseCallback<T> callback) {
        // This runs synchronously before enqueueing. A callback that touches views, such as
        // SpotsCallBack, must therefore be used from the main thread.
        callback.onBeforeRequest(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on its own threads, so the failure is posted to the main
                // looper before the toast and the callback run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(App.getContext().getString(R.string.httperror));
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() blocks on network
                // I/O. A body can be read only once, so the String is what gets passed on.
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, body, callback);
                    }
                });
            }
        });
    }

    private <T> void deliver(Response response, String body, BaseCallback<T> callback) {
        callback.onResponse(response);
        // A non-2xx status stops here without parsing and reports a null exception.
        if (!response.isSuccessful()) {
            ToastUtil.show(App.getContext().getString(R.string.httperror));
            callback.onError(response, response.code(), null);
            return;
        }
        T t;
        try {
            // mType is the callback's type argument. A body that cannot be parsed into it throws a
            // RuntimeException, which goes to onError with no toast. An empty body parses to null,
            // which then reaches onSuccess as null.
            t = gson.fromJson(body, callback.mType);
        } catch (RuntimeException e) {
            callback.onError(response, response.code(), e);
            return;
        }
        // Only values parsed as BaseBean are checked. For example, result "1" toasts its
        // resultNote and calls onError with a null exception, and a null result fails the same
        // way. Other types go straight to onSuccess.
        if (t instanceof BaseBean && !"0".equals(((BaseBean) t).getResult())) {
            String note = ((BaseBean) t).getResultNote();
            if (!StringUtil.isEmpty(note)) {
                ToastUtil.show(note);
            }
            callback.onError(response, response.code(), null);
            return;
        }
        callback.onSuccess(response, t);
    }
}

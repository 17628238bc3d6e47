// Stand-in for UMeng Share (com.umeng.socialize): no real WeChat or QQ sign-in happens. It lets the
// code run and hands back the identity set with setIdentity(...), or cancels when none is set.
// Callbacks are posted to the main Looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> identity;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets the identity sign-in hands back; a null openid clears it, so sign-in is cancelled. */
    public static void setIdentity(String openid, String name, String iconurl) {
        if (openid == null) {
            identity = null;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("name", name);
        map.put("iconurl", iconurl);
        identity = map;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** No sign-in app is started, so there is no result to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = identity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, 0, new HashMap<>(data));
                } else {
                    listener.onCancel(platform, 0);
                }
            }
        });
    }
}

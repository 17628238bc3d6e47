/*
 * Shows a short toast using the context from App.getContext(), so callers need no activity.
 */
package com.dorrivik.drsh.utils;

import android.widget.Toast;

import com.dorrivik.drsh.App;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

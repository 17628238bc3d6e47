/*
 * Runs a 60-second countdown on a TextView. The view is disabled while the countdown runs, so it
 * cannot start a second countdown. The view shows the remaining seconds on each one-second tick
 * and is enabled again at the end.
 */
package com.dorrivik.drsh.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The get-code button's 60 s countdown: disabled while it runs, "获取验证码" again at the end.
 */
public class TimerUtil {
    private final TextView textView;

    public TimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timers() {
        textView.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction of a second, so 42500 ms remaining shows as
                // "42s".
                textView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("获取验证码");
            }
        }.start();
    }
}

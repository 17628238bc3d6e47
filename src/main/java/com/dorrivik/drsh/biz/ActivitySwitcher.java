/*
 * Static helpers that start an activity directly, or wrap a fragment class in an Intent to
 * TitleActivity. The wrapping Intent carries the fragment's class name and an argument Bundle.
 * When no Bundle is given, an empty one is sent instead.
 */
package com.dorrivik.drsh.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorrivik.drsh.ui.activity.TitleActivity;

/**
 * Opens activities, and fragments in a TitleActivity with the Bundle as their arguments.
 */
public class ActivitySwitcher {

    public static void start(Activity act, Class<? extends Activity> cls) {
        act.startActivity(new Intent(act, cls));
    }

    public static void startFragment(Activity act, Class<? extends Fragment> cls) {
        startFragment(act, cls, null);
    }

    public static void startFragment(Activity act, Class<? extends Fragment> cls, Bundle args) {
        act.startActivity(fragmentIntent(act, cls, args));
    }

    /**
     * The result goes back to act under requestCode, not to the fragment that was started.
     */
    public static void startFrgForResult(Activity act, Class<? extends Fragment> cls, Bundle args, int requestCode) {
        act.startActivityForResult(fragmentIntent(act, cls, args), requestCode);
    }

    private static Intent fragmentIntent(Activity act, Class<? extends Fragment> cls, Bundle args) {
        Intent intent = new Intent(act, TitleActivity.class);
        intent.putExtra(TitleActivity.EXTRA_FRAGMENT, cls.getName());
        intent.putExtra(TitleActivity.EXTRA_ARGS, args == null ? new Bundle() : args);
        return intent;
    }
}

/*
 * Picks the first screen from the stored uid. With no uid it opens LoginFra through
 * ActivitySwitcher; otherwise it copies the uid into AppConsts.userId and opens MainActivity. It
 * finishes itself either way, so pressing back on the next screen does not return here.
 */
package com.dorrivik.drsh.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.ui.fragment.login.LoginFra;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.StringUtil;

/**
 * The launcher: the main screen for a stored uid, else the login screen.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        String uid = SharePrefUtil.getString(this, "uid", null);
        if (StringUtil.isEmpty(uid)) {
            ActivitySwitcher.startFragment(this, LoginFra.class);
        } else {
            // Set before MainActivity starts, so the screens it opens can read the user id from
            // AppConsts.
            AppConsts.userId = uid;
            ActivitySwitcher.start(this, MainActivity.class);
        }
        finish();
    }
}

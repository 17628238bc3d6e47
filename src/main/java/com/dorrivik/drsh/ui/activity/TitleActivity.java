/*
 * On first creation it builds its fragment from the class name and Bundle in the Intent. On
 * re-creation it takes the fragment the manager restored in act_content instead of adding a second
 * one. The bar is then filled from the fragment's type: a TitleFragment supplies the title, and a
 * NaviRightListener supplies the right text and its click handling.
 */
package com.dorrivik.drsh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.actlink.NaviRightListener;
import com.dorrivik.drsh.biz.ActivityWatcher;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

/**
 * Hosts one TitleFragment under a navigation bar with a back button, the fragment's title and,
 * for a NaviRightListener, a right button. Results of activities it started go to the fragment.
 */
public class TitleActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        // After a configuration change the fragment manager has already re-added the fragment, so
        // adding it here again would stack two copies.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            // The FragmentFactory creates the class by name with its no-argument constructor. A
            // name that is missing or does not name a Fragment throws here.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            fragment.setArguments(args == null ? new Bundle() : args);
            // commitNow adds the fragment at once rather than on a later message, so it is
            // attached before the bar reads its title and before onActivityResult may reach it.
            getSupportFragmentManager().beginTransaction().add(R.id.act_content, fragment).commitNow();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.act_content);
        }
        if (fragment instanceof TitleFragment) {
            ((TextView) findViewById(R.id.navi_title)).setText(((TitleFragment) fragment).getTitleName());
        }
        findViewById(R.id.navi_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf();
            }
        });
        if (fragment instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) fragment;
            TextView right = findViewById(R.id.navi_right_txt);
            right.setText(listener.rightText());
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityWatcher.setCurAct(this);
    }

    /**
     * Hides the whole act_navi bar, including the back button and any right button.
     */
    public void hindNaviBar() {
        findViewById(R.id.act_navi).setVisibility(View.GONE);
    }

    public void finishSelf() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result received here to the hosted fragment, whatever its requestCode, so
        // results of activities started through act reach the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}

package com.dorrivik.drsh.actlink;

import android.view.View;

/**
 * A fragment that implements this gets a right button in the host's navigation bar.
 */
public interface NaviRightListener {
    String rightText();

    void onRightClicked(View v);
}

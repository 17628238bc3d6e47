/*
 * Static holder for the last FragmentActivity passed to setCurAct; curAct returns null until one
 * is set.
 */
package com.dorrivik.drsh.biz;

import androidx.fragment.app.FragmentActivity;

/**
 * 记录应用当前的Activity
 */
public class ActivityWatcher {
    private static FragmentActivity curAct;

    public static void setCurAct(FragmentActivity act) {
        curAct = act;
    }

    public static FragmentActivity curAct() {
        return curAct;
    }
}

/*
 * Base fragment that loads shared helpers and saved user and location values in onCreate. It
 * builds its view once from rootLayout() and reuses it on later onCreateView calls, and it keeps
 * one progress dialog for reuse. It registers for login and logout events in onCreate and
 * unregisters in onDestroy, re-reading userId from preferences on either event. Subclasses supply
 * rootLayout() and initView(), and initView runs only on the first inflation.
 */
package com.dorrivik.drsh.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.drsh.GlobalBeans;
import com.dorrivik.drsh.biz.EventCenter;
import com.dorrivik.drsh.http.OkHttpHelper;
import com.dorrivik.drsh.utils.ScreenUtil;
import com.dorrivik.drsh.utils.SharePrefUtil;

public abstract class CachableFrg extends Fragment implements EventCenter.EventListener {

    protected EventCenter eventCenter;

    protected View rootView;
    protected int screenWidth;
    protected GlobalBeans beans;
    public OkHttpHelper mOkHttpHelper;


    /**
     * null when no uid is stored, and it stays null until a login event re-reads it.
     */
    public String userId;
    public String cityId;
    public String city;
    /**
     * Kept as strings, with fixed defaults used when nothing was saved.
     */
    public String lat;
    public String lng;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beans = GlobalBeans.getSelf();

        eventCenter = beans.getEventCenter();
        // Must stay paired with the unregistrations in onDestroy.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);
        mOkHttpHelper = OkHttpHelper.getInstance();

        userId = SharePrefUtil.getString(getContext(), "uid", null);
        cityId = SharePrefUtil.getString(getContext(), "currentcityid", "defaultcityid");
        city = SharePrefUtil.getString(getContext(), "city", "北京");
        lat = SharePrefUtil.getString(getContext(), "lat", "39.91095");
        lng = SharePrefUtil.getString(getContext(), "lng", "116.403981");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        //第一个参数: this 或者 Activity
        ImmersionBar.with(this)
                .transparentStatusBar()   //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .init();

        // rootView is kept across onDestroyView, so the view and its state survive; binding and
        // initView run only for the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // rootView需要移除parent，否则切换fragment时会报错

        screenWidth = ScreenUtil.getScreenWidth(getContext());
        return rootView;
    }

    ProgressDialog dialog;

    protected void showProgressDialog(int title, int message) {
        showProgressDialog(getString(title), getString(message));
    }

    protected void showProgressDialog(String title, String message) {

        // Only one dialog is ever created; later calls change its title and message and show it
        // again.
        if (dialog == null) {
            dialog = ProgressDialog.show(getActivity(), title, message);
        } else {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.show();
        }
    }

    /**
     * Every exception is ignored, including the NullPointerException thrown when no dialog has
     * been shown yet.
     */
    protected void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    protected abstract int rootLayout();

    protected abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGIN);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {

        // Both events re-read uid from preferences, so userId takes whatever value the login or
        // logout left stored.
        switch (e.type) {
            case EVT_LOGIN:
                userId = SharePrefUtil.getString(getActivity(), "uid", null);
                break;
            case EVT_LOGOUT:
                userId = SharePrefUtil.getString(getActivity(), "uid", null);
                break;
        }
    }
}

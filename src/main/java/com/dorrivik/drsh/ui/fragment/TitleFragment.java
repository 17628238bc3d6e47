package com.dorrivik.drsh.ui.fragment;

import android.content.Context;

import com.dorrivik.drsh.App;
import com.dorrivik.drsh.http.OkHttpHelper;
import com.dorrivik.drsh.ui.activity.TitleActivity;
import com.dorrivik.drsh.utils.SharePrefUtil;

/**
 * A screen shown in TitleActivity, whose navigation bar shows getTitleName(). Subclasses inflate
 * and bind their own view in onCreateView. userId and mOkHttpHelper are set on construction, so
 * a pager's setUserVisibleHint may use them before the fragment is attached.
 */
public abstract class TitleFragment extends CachableFrg {

    public TitleActivity act;
    public Context mContext;
    public String userPhone;

    public TitleFragment() {
        mOkHttpHelper = OkHttpHelper.getInstance();
        userId = SharePrefUtil.getString(App.getContext(), "uid", null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        act = (TitleActivity) context;
        userPhone = SharePrefUtil.getString(context, "phone", null);
    }

    @Override
    protected int rootLayout() {
        return 0;
    }

    public String getTitleName() {
        return "";
    }
}

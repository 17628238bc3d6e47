/*
 * Only inflates fra_setbilu: no views are looked up, no listeners are set and no request is made.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

/**
 * 壁炉配网指引: a static guide to putting the fireplace into pairing mode.
 */
public class SetBiluFra extends TitleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_setbilu, container, false);
        return rootView;
    }

    /**
     * Empty and not called by onCreateView; the guide's content comes entirely from the layout.
     */
    public void initView() {
    }

    @Override
    public String getTitleName() {
        return "壁炉设置";
    }
}

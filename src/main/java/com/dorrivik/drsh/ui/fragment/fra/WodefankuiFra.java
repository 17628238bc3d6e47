/*
 * Reuses MessageFra's list screen and overrides its hooks, so rows are built by WodefankuiAdapter,
 * data comes from Url.feedbackList and the title reads 我的反馈.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.adapter.WodefankuiAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.http.Url;

import java.util.List;

/**
 * The feedback the user sent, in pages, listed as MessageFra lists messages.
 */
public class WodefankuiFra extends MessageFra {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<DataListBean> list) {
        return new WodefankuiAdapter(getContext(), list);
    }

    @Override
    protected String listUrl() {
        return Url.feedbackList;
    }

    @Override
    public String getTitleName() {
        return "我的反馈";
    }
}

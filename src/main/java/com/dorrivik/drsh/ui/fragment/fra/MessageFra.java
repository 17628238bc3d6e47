/*
 * Runs a paged list. page and totalPage are shared by the refresh, load-more and resume entry
 * points, and every request goes through list(). Its success callback either replaces listBeans
 * (page 1) or appends to it. initView only wires the adapter and the gestures; the first load
 * comes from onResume, which follows onCreateView. Subclasses change the list through three hooks:
 * createAdapter once per view, and listUrl and putParams on every request.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.MessageAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's messages in pages: pull down reloads page 1, pull up appends the next page, and
 * every resume reloads page 1. WodefankuiFra (feedback) and OrderFra (repair orders) list the
 * same way.
 */
public class MessageFra extends TitleFragment {
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private List<DataListBean> listBeans = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    /**
     * page is the last page asked for and totalPage the count last reported by the server.
     * Starting both at 1 makes a pull-up before any answer stop at once.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter(listBeans);
        xRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Resets the no-more-data state that onLoadMore may have set at the last page.
                refreshLayout.setNoMoreData(false);
                list();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3 already loaded, the pull-up marks no more
                // data and returns without a request. With page 2 it moves to 3 and loads it.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                list();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        list();
    }

    /**
     * Receives listBeans itself, the same list the success callback refills.
     */
    protected RecyclerView.Adapter<?> createAdapter(List<DataListBean> list) {
        return new MessageAdapter(getContext(), list);
    }

    protected String listUrl() {
        return Url.msgList;
    }

    /** Adds a list's own request fields. */
    protected void putParams(Map<String, Object> params) {
    }

    private void list() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("pageNo", page);
        params.put("pageSize", "10");
        // Runs after the shared keys, so a subclass can add fields or replace uid, pageNo or
        // pageSize.
        putParams(params);
        mOkHttpHelper.post_json(getContext(), listUrl(), params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // totalPage keeps its last value when the server sends none. A non-numeric value
                // makes Integer.parseInt throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both indicators are stopped because the same callback serves pull-down, pull-up
                // and resume loads.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the rows and later pages append: 10 rows on page 1 then 10 on
                // page 2 leave 20.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "我的消息";
    }
}

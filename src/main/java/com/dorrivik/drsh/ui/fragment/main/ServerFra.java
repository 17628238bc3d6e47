/*
 * Lists the user's repair orders page by page in a pull-to-refresh list, with a button that opens
 * BaoxiuFra. Refresh and resume reset page to 1, load-more advances it, and repairOrderList sends
 * that page and merges the reply into listBeans, which the adapter shares. A failed request calls
 * pageFailed so page and the refresh gestures stay consistent. The server's totalPage caps how far
 * load-more goes.
 */
package com.dorrivik.drsh.ui.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.ServerAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.CachableFrg;
import com.dorrivik.drsh.ui.fragment.fra.BaoxiuFra;
import com.dorrivik.drsh.ui.fragment.fra.ServerDatailFra;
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

public class ServerFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.ryServer)
    RecyclerView ryServer;
    @BindView(R.id.tvServer)
    TextView tvServer;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.fr)
    FrameLayout fr;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Shared with serverAdapter. It is only changed in place and followed by notifyDataSetChanged,
     * so the adapter and item clicks see the same positions.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private ServerAdapter serverAdapter;

    /**
     * Page numbers start at 1; totalPage is whatever the last successful reply reported, and 1
     * before any.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.fra_nearby;
    }

    @Override
    protected void initView() {
        ryServer.setLayoutManager(new LinearLayoutManager(getActivity()));
        serverAdapter = new ServerAdapter(getContext(), listBeans);
        ryServer.setAdapter(serverAdapter);
        serverAdapter.setOnItemClickListener(new ServerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // The tapped row's orderId is all the detail screen receives.
                bundle.putString("orderId", listBeans.get(position).orderId);
                ActivitySwitcher.startFragment(getActivity(), ServerDatailFra.class, bundle);

            }
        });
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, the footer is marked finished and no
                // request is sent.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                // page is advanced before the request, and on failure pageFailed steps it back.
                page++;
                repairOrderList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                repairOrderList();
                // Clearing the no-more-data mark lets load-more work again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        tvServer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvServer:
                ActivitySwitcher.startFragment(getActivity(), BaoxiuFra.class);
                break;
        }
    }

    private void repairOrderList() {
        Map<String, Object> map = new HashMap<>();
        // userId comes from the base class; pageSize is always 10, sent as a string while pageNo
        // is a number.
        map.put("uid", userId);
        map.put("pageNo", page);
        map.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.repairOrderList, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                pageFailed();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty totalPage keeps the previous value.
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both gestures are finished, whichever of them started the request.
                smart.finishLoadMore();
                smart.finishRefresh();
                // A first-page reply replaces the list instead of appending to it.
                if (page == 1) {
                    listBeans.clear();
                    serverAdapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing, so a first-page reply without data leaves the list
                // empty and shows the empty view.
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                // This final notify covers both the appended rows and the case where the list was
                // only cleared.
                serverAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                pageFailed();
            }
        });
    }

    /**
     * A failed load steps page back, so the next load-more asks for that page again, and finishes
     * whichever gesture started it.
     */
    private void pageFailed() {
        if (page > 1) {
            page--;
        }
        smart.finishLoadMore();
        smart.finishRefresh();
    }

    /**
     * Fetches from page 1 on every resume, including the first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        smart.setNoMoreData(false);
        repairOrderList();
    }
}

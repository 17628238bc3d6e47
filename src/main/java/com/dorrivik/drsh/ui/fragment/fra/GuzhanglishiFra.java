/*
 * Shows a paged list of fault records for the device whose id arrives in the "productId" argument,
 * ten rows per request to Url.productFaultList. onCreateView inflates and binds the views, then
 * initView connects the adapter to listBeans, wires the pull gestures and sends the first request.
 * onSuccess replaces the rows when page 1 arrives and appends them otherwise. pageFailed rolls the
 * page counter back. page and totalPage are shared between the gesture listener and the network
 * callbacks, and together they decide whether a pull-up sends another request.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.GuzhangTongzhiItemAdapter;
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

public class GuzhanglishiFra extends TitleFragment implements View.OnClickListener{


    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.fr)
    FrameLayout fr;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private String productId;
    /**
     * The adapter holds this same list, so changes made here show once notifyDataSetChanged runs.
     * It is cleared only when a page-1 response arrives.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private GuzhangTongzhiItemAdapter guzhangTongzhiAdapter;

    /**
     * page is the 1-based page last requested; a failed load-more puts it back. totalPage is taken
     * from the latest successful response and bounds load-more.
     */
    private int page = 1;
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The mode is set on the host activity's window, so it applies to the whole activity and
        // not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        // Binding must happen before initView, which uses the bound views; the returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The fragment must be created with arguments holding "productId"; it is sent as the "sn"
        // parameter.
        productId = getArguments().getString("productId");

        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        guzhangTongzhiAdapter = new GuzhangTongzhiItemAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(guzhangTongzhiAdapter);

        guzhangTongzhiAdapter.setOnItemClickListener(new GuzhangTongzhiItemAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
            }
        });


        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and clears any no-more-data flag a previous
                // pull-up set, so load-more works again.
                page = 1;
                refreshLayout.setNoMoreData(false);
                productFaultList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3 and page 3, no request is sent and the footer shows no more
                // data. Otherwise page is raised before the request, so the callbacks know which
                // page was asked for.
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                productFaultList();
            }
        });

        productFaultList();
    }


    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {

        }
    }


    /**
     * Posts the current page with a page size of 10; every outcome ends both gestures, either here
     * in onSuccess or in pageFailed.
     */
    private void productFaultList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", productId);
        params.put("type", "1");
        params.put("pageNo", page);
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.productFaultList, params, new BaseCallback<ResultBean>() {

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
                // A response that arrives after onDestroyView is dropped, because the bound views
                // are null after unbind.
                if (getView() == null) {
                    return;
                }
                // totalPage keeps its old value when the response leaves it empty; a non-numeric
                // value makes parseInt throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }

                // Both gestures are finished because the callback does not know whether a refresh
                // or a load-more sent the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // After a refresh page is 1, so the old rows are dropped; page 2 appends its rows
                // after the ten from page 1.
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }

                // The empty-state view depends on the total list, so it appears only when no rows
                // are loaded at all.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
                guzhangTongzhiAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                pageFailed();
            }
        });
    }


    /**
     * After a failed page load: the next pull-up asks for that page again, and both gestures
     * finish.
     */
    private void pageFailed() {
        if (getView() == null) {
            return;
        }
        // If a load-more raised page from 2 to 3 and failed, page returns to 2 and the next
        // pull-up asks for 3 again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "故障历史";
    }

}

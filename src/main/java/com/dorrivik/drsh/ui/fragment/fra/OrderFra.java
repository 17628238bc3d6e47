package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.ServerAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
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
 * The user's repair orders in one state, paged like the Service tab. The "state" argument is "0"
 * all, "1" 待派工, "2" 待服务, "3" 待评价 or "4" 已完成.
 */
public class OrderFra extends TitleFragment {
    private static final String[] TITLES = {"全部订单", "待派工", "待服务", "待评价", "已完成"};

    private List<DataListBean> listBeans = new ArrayList<>();
    private ServerAdapter serverAdapter;
    private SmartRefreshLayout refreshLayout;
    private View llNoData;
    private String state;
    private int page = 1;
    private int totalPage = 1;

    @Override
    public String getTitleName() {
        return TITLES[Integer.parseInt(getArguments().getString("state", "0"))];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        state = getArguments().getString("state", "0");
        llNoData = rootView.findViewById(R.id.llNoData);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        serverAdapter = new ServerAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(serverAdapter);
        serverAdapter.setOnItemClickListener(new ServerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", listBeans.get(position).orderId);
                ActivitySwitcher.startFragment(getActivity(), ServerDatailFra.class, bundle);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (page >= totalPage) {
                    refreshLayout.setNoMoreData(true);
                    return;
                }
                page++;
                repairOrderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                repairOrderList();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    private void repairOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageNo", page);
        map.put("pageSize", "10");
        // This screen's states "1".."4" are the server's order states "0".."3"; "0" sends none,
        // which lists them all.
        if (!"0".equals(state)) {
            map.put("state", String.valueOf(Integer.parseInt(state) - 1));
        }
        mOkHttpHelper.post_json(getContext(), Url.repairOrderList, map, new BaseCallback<ResultBean>() {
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
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page == 1) {
                    listBeans.clear();
                }
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                serverAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Reloads from page 1 on every resume, so orders changed in the detail screen show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        repairOrderList();
    }
}

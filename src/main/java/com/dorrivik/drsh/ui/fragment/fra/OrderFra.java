package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.adapter.ServerAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.Url;

import java.util.List;
import java.util.Map;

/**
 * The user's repair orders in one state, paged as MessageFra pages; a row opens its detail. The
 * "state" argument is "0" all, "1" 待派工, "2" 待服务, "3" 待评价 or "4" 已完成.
 */
public class OrderFra extends MessageFra {
    private static final String[] TITLES = {"全部订单", "待派工", "待服务", "待评价", "已完成"};

    @Override
    public String getTitleName() {
        return TITLES[Integer.parseInt(getArguments().getString("state", "0"))];
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(final List<DataListBean> list) {
        ServerAdapter serverAdapter = new ServerAdapter(getContext(), list);
        serverAdapter.setOnItemClickListener(new ServerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", list.get(position).orderId);
                ActivitySwitcher.startFragment(getActivity(), ServerDatailFra.class, bundle);
            }
        });
        return serverAdapter;
    }

    @Override
    protected String listUrl() {
        return Url.repairOrderList;
    }

    /**
     * This screen's states "1".."4" are the server's order states "0".."3"; "0" sends none, which
     * lists them all.
     */
    @Override
    protected void putParams(Map<String, Object> params) {
        String state = getArguments().getString("state", "0");
        if (!"0".equals(state)) {
            params.put("state", String.valueOf(Integer.parseInt(state) - 1));
        }
    }
}

/*
 * Loads one list of fault records when the view is created and shows it, with a no-data label when
 * nothing comes back. initView reads the sn from the arguments, attaches the adapter to listBeans
 * and fires productFaultList once. There is no paging or refresh: only page 1 is requested, with
 * up to 10 rows. Fetched rows go into the same listBeans object the adapter was given, and
 * notifyDataSetChanged then redraws. Only onSuccess acts; the other callback hooks are empty, so a
 * failed request leaves the list as it was.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.GuzhangTongzhiItemAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 故障通知: the current faults of the device whose sn comes in the "productId" argument
 * (productFaultList type "0"); imLishi opens the fault history, GuzhanglishiFra, for the same sn.
 */
public class GuzhangTongzhiFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.imLishi)
    TextView imLishi;
    Unbinder unbinder;

    /**
     * The device sn from the arguments. It is sent as "sn" in the fault request and passed on
     * unchanged to the history screen.
     */
    private String productId;
    private List<DataListBean> listBeans = new ArrayList<>();
    private GuzhangTongzhiItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_guzhangtongzhi, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // getArguments() is null when the fragment was started without a Bundle, so callers must
        // always supply one. A missing key just gives a null sn.
        productId = getArguments().getString("productId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GuzhangTongzhiItemAdapter(getContext(), listBeans);
        recyclerView.setAdapter(adapter);
        imLishi.setOnClickListener(this);
        productFaultList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imLishi://故障历史
                Bundle bundle = new Bundle();
                bundle.putString("productId", productId);
                ActivitySwitcher.startFragment(getActivity(), GuzhanglishiFra.class, bundle);
                break;
        }
    }

    private void productFaultList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", productId);
        params.put("type", "0");
        params.put("pageNo", 1);
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.productFaultList, params, new BaseCallback<ResultBean>() {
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
                // Clearing before adding makes each response replace the rows instead of
                // appending, and a null dataList leaves an empty list. For example, 0 rows shows
                // tvNoData and 3 rows hides it.
                listBeans.clear();
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                tvNoData.setVisibility(listBeans.isEmpty() ? View.VISIBLE : View.GONE);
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
        // Releases the bound view fields; the next onCreateView creates a new Unbinder.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "故障通知";
    }
}

/*
 * Shows the user's devices from one request and hands the chosen one back. Views are looked up by
 * id in initView rather than bound, so there is no unbind step. listBeans is filled by the success
 * callback and read again at click time, so the result is the row's current entry.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.ServerEquipmentAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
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
 * Lists the user's devices; the tapped one goes back to the caller with result code 111 and the
 * "data" extra, and the screen closes.
 */
public class SelectShebeiFra extends TitleFragment {

    private List<DataListBean> listBeans = new ArrayList<>();
    private ServerEquipmentAdapter serverEquipmentAdapter;
    /**
     * Held as a field because the success callback toggles it after initView has returned.
     */
    private View llNoData;

    @Override
    public String getTitleName() {
        return "选择设备";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        llNoData = rootView.findViewById(R.id.llNoData);
        RecyclerView xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        serverEquipmentAdapter = new ServerEquipmentAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(serverEquipmentAdapter);
        serverEquipmentAdapter.setOnItemClickListener(new ServerEquipmentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent();
                // putExtra with a DataListBean compiles only if the bean is Serializable or
                // Parcelable. The caller reads it back under "data".
                intent.putExtra("data", listBeans.get(position));
                // The result has to be set before finishSelf closes the screen, or the caller does
                // not receive it.
                act.setResult(111, intent);
                act.finishSelf();
            }
        });
        familyItemList();
    }

    private void familyItemList() {
        Map<String, Object> params = new HashMap<>();
        // Only uid is sent, so the list is every device the server returns for this user in one
        // response, without paging.
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.familyItemList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean data) {
                // Each response replaces the rows, and an empty list shows llNoData. For example,
                // 0 devices show it and 2 hide it.
                listBeans.clear();
                listBeans.addAll(data.dataList);
                llNoData.setVisibility(listBeans.size() == 0 ? View.VISIBLE : View.GONE);
                serverEquipmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}

/*
 * Lists the user's VIP renewal records, with pull-to-refresh and load-more, below a header showing
 * avatar, nickname, phone and membership status. vipOrderList fetches pages of 10 for the current
 * page number, and on success it either replaces listBeans (page 1) or appends to it.
 * XufeiVipAdapter shares that list. userInfo refills the header on every onResume, so it shows
 * fresh status after returning from VipFra. The rules link asks the agreement endpoint for id "4"
 * and opens TextFra with the returned content.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.XufeiVipAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class XufeiVipFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.imFinish)
    ImageView imFinish;
    @BindView(R.id.fr)
    FrameLayout fr;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMotto)
    TextView tvMotto;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvXufei)
    TextView tvXufei;
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivNoData)
    ImageView ivNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.llGuize)
    LinearLayout llGuize;
    private XufeiVipAdapter xufeiVipAdapter;
    /**
     * Shared with XufeiVipAdapter, so it is only cleared and appended in place.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    /**
     * page is 1-based; a failed load-more puts it back. totalPage is overwritten from each response
     * and keeps its last value when a response leaves it empty.
     */
    private int page = 1;
    private int totalPage = 1;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_xufeivip, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView(){
        act.hindNaviBar();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xufeiVipAdapter = new XufeiVipAdapter(getContext(), listBeans);
        xRecyclerView.setAdapter(xufeiVipAdapter);
        xufeiVipAdapter.setOnItemClickListener(new XufeiVipAdapter.OnItemClickListener() {
            // Item taps are received and ignored.
            @Override
            public void OnItemClickListener(int position) {
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with page 3 of totalPage 3 no request is sent and the footer shows
                // no more data. With page 2 of 3, page becomes 3 and that page is requested.
                if (page >= totalPage){
                    refreshlayout.setNoMoreData(true);
                } else {
                    page++;
                    vipOrderList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes onSuccess clear the list before adding rows.
                // Re-enabling load-more undoes an earlier no-more-data state.
                page = 1;
                vipOrderList();
                refreshlayout.setNoMoreData(false);
            }
        });
        // First load, for page 1.
        vipOrderList();


        imFinish.setOnClickListener(this);
        tvXufei.setOnClickListener(this);
        llGuize.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imFinish:
                act.finishSelf();
                break;
            case R.id.tvXufei:
                ActivitySwitcher.startFragment(getActivity(), VipFra.class);
                break;
            case R.id.llGuize:
                // Requests agreement entry "4". What opens depends on the content the server
                // returns for it.
                agreement("4");
                break;
            default:
                break;
        }
    }

    //协议
    private void agreement(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.agreement, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", "会员规则说明");
                // The returned content is passed to TextFra under the key "url".
                bundle.putString("url", resultBean.content);
                ActivitySwitcher.startFragment(getActivity(), TextFra.class, bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //我的续费记录
    private void vipOrderList() {
        Map<String, Object> params = new HashMap<>();
        // The uid comes from the inherited userId, while userInfo reads it from shared
        // preferences. pageNo is the current 1-based page.
        params.put("uid", userId);
        params.put("pageNo", page);
        params.put("pageSize", "10");
        mOkHttpHelper.post_json(getContext(), Url.vipOrderList, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A transport failure and a server error both go through pageFailed.
                pageFailed();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // totalPage changes only when the server sends one. Load-more compares page
                // against it.
                if (!StringUtil.isEmpty(resultBean.totalPage)) {
                    totalPage = Integer.parseInt(resultBean.totalPage);
                }
                // Both indicators are stopped whatever gesture started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Page 1 means first load or refresh, so old rows are dropped. For example, a
                // refresh after three pages of 10 leaves only the new first 10.
                if (page == 1) {
                    listBeans.clear();
                    xufeiVipAdapter.notifyDataSetChanged();
                }
                // A null dataList adds nothing but still updates the panel and the adapter.
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }

                // The no-data panel depends on the whole list, so an empty later page keeps the
                // existing rows visible.
                if (listBeans.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }

                xufeiVipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                pageFailed();
            }

            @Override
            public void onResponse(Response response) {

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
        // For example, if load-more raised page from 2 to 3 and the request failed, page goes back
        // to 2 and the next pull-up asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    //个人信息
    private void userInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SharePrefUtil.getString(getContext(), "uid", null));

        mOkHttpHelper.post_json(getContext(), Url.userInfo, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // The same default avatar is used as both placeholder and error image.
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.touxiang)
                        .placeholder(R.mipmap.touxiang)).load(resultBean.icon).into(riIcon);
                tvName.setText(resultBean.nickname);
                // The phone number is shown in the motto field.
                tvMotto.setText(resultBean.phone);

                // A vip value of "0" means not a member. Any other value shows the end date.
                if (resultBean.vip.equals("0")) {
                    tvTime.setText("尚未加入会员");
                } else {
                    tvTime.setText("会员到期时间" + resultBean.endDate);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the header reflects changes made in other
        // screens.
        userInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. Pending callbacks guard against that with getView.
        unbinder.unbind();
    }
}

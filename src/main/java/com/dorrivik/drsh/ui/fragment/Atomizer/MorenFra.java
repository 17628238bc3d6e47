/*
 * Shows a device's current run status as text. productRunDetail posts the user id and
 * AppConsts.productId to Url.productRunDetail through mOkHttpHelper, and its success callback
 * turns each coded field of the ResultBean into display text on the bound views. The fetch runs
 * from initView if the fragment is already visible when its view is created, and from
 * setUserVisibleHint when it becomes visible after the view exists. A response can arrive after
 * the view is destroyed, so the success handler does nothing once getView() is null. The
 * ButterKnife binding made in onCreateView is released in onDestroyView, which sets the view
 * fields back to null.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MorenFra extends TitleFragment implements View.OnClickListener {
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; after onDestroyView unbinds
     * it, the view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvWater)
    TextView tvWater;
    @BindView(R.id.tvNaozhong)
    TextView tvNaozhong;
    @BindView(R.id.tvHuoyan)
    TextView tvHuoyan;
    @BindView(R.id.tvZhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tvHuoyanDangwei)
    TextView tvHuoyanDangwei;
    @BindView(R.id.tvWendu)
    TextView tvWendu;
    @BindView(R.id.tvyanse)
    TextView tvyanse;
    @BindView(R.id.kaiguan)
    TextView kaiguan;
    @BindView(R.id.llMoren)
    LinearLayout llMoren;
    private String productId;
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_morne, container, false);
        // Binding must happen before initView, because initView may start a fetch whose callback
        // writes to these fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Fetches if the fragment is already visible when its view is created; setUserVisibleHint
     * fetches when it becomes visible later. isVisible records the first outcome.
     */
    public void initView() {
        // getArguments() must be non-null here; a fragment created without arguments throws at
        // this line.
        productId = getArguments().getString("productId");
        if (getUserVisibleHint()) {
            isVisible = true;
            productRunDetail();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView check matters because the hint can be set before onCreateView; initView
        // covers that case once the view exists.
        if (isVisibleToUser && getView() != null) {
            productRunDetail();
        }
    }

    @Override
    public void onClick(View v) {

        Bundle bundle;
        switch (v.getId()) {

        }
    }

    private void productRunDetail() {
        Map<String, Object> map = new HashMap<>();
        // The request body carries the user id and the app-wide AppConsts.productId, not the
        // productId read from the arguments.
        map.put("uid", userId);
        map.put("productId", AppConsts.productId);

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The request can finish after onDestroyView has unbound the views; returning here
                // keeps the now-null fields from being touched.
                if (getView() == null) {
                    return;
                }
                switch (resultBean.type) {
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                }
                // Water level codes 0 to 4 step in quarters of 100, so "2" shows "50/100"; an
                // empty or unlisted code leaves the previous text in place.
                if (!StringUtil.isEmpty(resultBean.waterLevel)) {
                    switch (resultBean.waterLevel) {
                        case "0":
                            tvWater.setText("0/100");
                            break;
                        case "1":
                            tvWater.setText( "25/100");
                            break;
                        case "2":
                            tvWater.setText( "50/100");
                            break;
                        case "3":
                            tvWater.setText( "75/100");
                            break;
                        case "4":
                            tvWater.setText( "100/100");
                            break;
                    }

                }
                // Fire codes 0 to 4 show as that many out of four, for example "3" as "3/4"; other
                // values leave the text unchanged.
                if (!StringUtil.isEmpty(resultBean.fire)) {
                    switch (resultBean.fire) {
                        case "0":
                            tvHuoyan.setText( "0/4");
                            break;
                        case "1":
                            tvHuoyan.setText( "1/4");
                            break;
                        case "2":
                            tvHuoyan.setText( "2/4");
                            break;
                        case "3":
                            tvHuoyan.setText( "3/4");
                            break;
                        case "4":
                            tvHuoyan.setText( "4/4");
                            break;
                    }
                }
                // Mode codes 0 to 3 map to the same figure out of five, so "1" shows "火焰1/5"; no
                // case handles 4 or 5, which keep the previous text.
                if (!StringUtil.isEmpty(resultBean.modeType)) {
                    switch (resultBean.modeType) {
                        case "0":
                            tvHuoyanDangwei.setText( "火焰0/5");
                            break;
                        case "1":
                            tvHuoyanDangwei.setText( "火焰1/5");
                            break;
                        case "2":
                            tvHuoyanDangwei.setText("火焰2/5");
                            break;
                        case "3":
                            tvHuoyanDangwei.setText("火焰3/5");
                            break;
                    }
                }
                tvyanse.setText(resultBean.colour);
                // An empty, zero or negative setpoint clears the field, and a positive one gets a
                // degree suffix, so "25" shows "25℃". A non-empty value must parse as a number,
                // since Double.parseDouble throws otherwise.
                if (StringUtil.isEmpty(resultBean.tempSet)){
                    tvWendu.setText( "");
                }else {
                    if (Double.parseDouble(resultBean.tempSet) <= 0) {
                        tvWendu.setText( "");
                    } else {
                        tvWendu.setText( resultBean.tempSet + "℃");
                    }
                }

                // Fire state codes 0 to 4 are shown as the same digit; other values keep the
                // previous text.
                if (!StringUtil.isEmpty(resultBean.fireState)) {
                    switch (resultBean.fireState) {
                        case "0":
                            tvZhuangtai.setText( "0");
                            break;
                        case "1":
                            tvZhuangtai.setText("1");
                            break;
                        case "2":
                            tvZhuangtai.setText("2");
                            break;
                        case "3":
                            tvZhuangtai.setText("3");
                            break;
                        case "4":
                            tvZhuangtai.setText("4");
                            break;
                    }
                }

                // Only "0" and "1" change the UV switch text, to OFF and ON.
                if (!StringUtil.isEmpty(resultBean.uvState)) {
                    switch (resultBean.uvState) {
                        case "0":
                            kaiguan.setText("OFF");
                            break;
                        case "1":
                            kaiguan.setText("ON");
                            break;
                    }
                }

                // If either field is "1", the field shows "-/ON"; a missing one counts as off.
                if ("1".equals(resultBean.onState) || "1".equals(resultBean.offState)) {
                    tvNaozhong.setText("-/ON");
                } else {
                    tvNaozhong.setText( "OFF/-");
                }
            }

            // Error and failure callbacks leave every field as it was.
            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binder throws, so this must
        // run once per onCreateView.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }
}

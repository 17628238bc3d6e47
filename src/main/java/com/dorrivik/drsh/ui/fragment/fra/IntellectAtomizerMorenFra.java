/*
 * Shows a run snapshot for a device: water level, flame level, colour, set temperature, state, UV
 * switch and an on/off display, all taken from one Url.productRunDetail response. The request goes
 * out when the view is created while visible, or later from setUserVisibleHint each time the page
 * is shown. onSuccess maps each string code to display text. A code outside its handled set, or an
 * empty field, leaves that view's text as it was. Failures and errors change nothing on screen.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class IntellectAtomizerMorenFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvWater)
    TextView tvWater;
    @BindView(R.id.tvNaozhong)
    TextView tvNaozhong;
    @BindView(R.id.tvHuoyan)
    TextView tvHuoyan;
    @BindView(R.id.tvZhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.kaiguan)
    TextView kaiguan;
    @BindView(R.id.tvWendu)
    TextView tvWendu;
    @BindView(R.id.tvyanse)
    TextView tvyanse;

    @BindView(R.id.llMoren)
    LinearLayout llMoren;
    Unbinder unbinder;

    private String productId;
    /**
     * Records whether the fragment was user-visible when its view was created, and so requested
     * data then.
     */
    protected boolean isVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Binding must happen before initView, which may start a request whose callback writes to
        // the bound views.
        rootView = inflater.inflate(R.layout.fra_intellectmorne, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The fragment must be created with arguments holding "productId".
        productId = getArguments().getString("productId");

        // Only a fragment visible at view creation sends a request here. A hidden one sends it
        // in setUserVisibleHint once it is shown.
        if (getUserVisibleHint()) {
            isVisible = true;
            productRunDetail();
        } else {
            isVisible = false;
        }
    }

    /**
     * Refreshes each time the page is shown again after its view was created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call comes first, so getUserVisibleHint already returns the new value.
        super.setUserVisibleHint(isVisibleToUser);
        // If the pager shows the page before its view exists, the call is skipped here; initView
        // then sees the hint as true and sends the request itself.
        if (isVisibleToUser && getView() != null) {
            productRunDetail();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        }
    }

    /**
     * Posts userId and AppConsts.productId; only onSuccess updates the screen.
     */
    private void productRunDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("productId", AppConsts.productId);
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {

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
                // A response that arrives after onDestroyView is dropped, because the bound views
                // are null after unbind.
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

                    default:
                        break;
                }

                // Each level step is a quarter of 100. For example, "2" shows "50/100" and "4"
                // shows "100/100"; any other code keeps the previous text.
                if (!StringUtil.isEmpty(resultBean.waterLevel)) {
                    switch (resultBean.waterLevel) {
                        case "0":
                            tvWater.setText("0/100");
                            break;
                        case "1":
                            tvWater.setText("25/100");
                            break;
                        case "2":
                            tvWater.setText("50/100");
                            break;
                        case "3":
                            tvWater.setText("75/100");
                            break;
                        case "4":
                            tvWater.setText("100/100");
                            break;
                    }
                }

                // The code becomes a count out of four, so "3" shows "3/4"; codes outside "0" to
                // "4" leave the text unchanged.
                if (!StringUtil.isEmpty(resultBean.fire)) {
                    switch (resultBean.fire) {
                        case "0":
                            tvHuoyan.setText("0/4");
                            break;
                        case "1":
                            tvHuoyan.setText("1/4");
                            break;
                        case "2":
                            tvHuoyan.setText("2/4");
                            break;
                        case "3":
                            tvHuoyan.setText("3/4");
                            break;
                        case "4":
                            tvHuoyan.setText("4/4");
                            break;
                    }
                }

                // The colour is shown as received, without mapping.
                tvyanse.setText(resultBean.colour);
                // For example, "26.5" shows "26.5℃", while "0" or "-3" shows blank. A non-numeric
                // value makes parseDouble throw NumberFormatException.
                if (StringUtil.isEmpty(resultBean.tempSet)) {
                    tvWendu.setText("");
                } else {

                    if (Double.parseDouble(resultBean.tempSet) <= 0) {
                        tvWendu.setText("");
                    } else {

                        tvWendu.setText(resultBean.tempSet + "℃");
                    }
                }

                // Codes "0" to "4" are shown as the same digit; any other code keeps the previous
                // text.
                if (!StringUtil.isEmpty(resultBean.fireState)) {
                    switch (resultBean.fireState) {
                        case "0":
                            tvZhuangtai.setText("0");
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

                // "0" shows OFF and "1" shows ON; other values leave the text unchanged.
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

                // If either onState or offState equals "1", the field shows "-/ON"; a missing one
                // counts as off.
                if ("1".equals(resultBean.onState) || "1".equals(resultBean.offState)) {
                    tvNaozhong.setText("-/ON");
                } else {
                    tvNaozhong.setText("OFF/-");
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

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
        // Unbinding nulls the bound view fields, which is why the callbacks check getView first.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // An empty title is returned, so the title bar text is blank for this page.
        return "";
    }

}

/*
 * Lists membership options from the server and pays for the checked one. The options list is
 * handed to VipAdapter, and checkedOption scans it for the first entry whose check flag is set;
 * getVipOptionList refills it and checks the first entry. Tapping tvKaitong opens a dialog showing
 * that option's price, and choosing a payment row dismisses the dialog and calls addVipOrder. The
 * order request is followed by PayService.pay, whose result decides whether the screen closes.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.PayService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.VipAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Buys or renews a membership: the user checks an option (the first one at start), taps
 * "立即开通" and picks Alipay or WeChat in fra_vippay. addVipOrder makes the order and the payment
 * service pays it; only a paid order makes the user a member.
 */
public class VipFra extends TitleFragment implements View.OnClickListener {
    @BindView(R.id.ryVip)
    RecyclerView ryVip;
    @BindView(R.id.tvKaitong)
    TextView tvKaitong;
    Unbinder unbinder;

    /**
     * This is the same list instance given to VipAdapter, so it is cleared and refilled in place,
     * never replaced, and the adapter is notified afterwards.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private VipAdapter vipAdapter;
    private Dialog payDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_vip, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        ryVip.setLayoutManager(new LinearLayoutManager(getContext()));
        vipAdapter = new VipAdapter(getContext(), listBeans);
        ryVip.setAdapter(vipAdapter);
        tvKaitong.setOnClickListener(this);
        getVipOptionList();
    }

    /**
     * Returns the first option whose check is set, or null when none is checked or the list is
     * still empty.
     */
    private DataListBean checkedOption() {
        for (DataListBean bean : listBeans) {
            if (bean.check) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKaitong:
                // Nothing happens until the options have loaded and one of them is checked.
                if (checkedOption() == null) {
                    return;
                }
                // A new dialog is built on each tap and kept in payDialog so the two payment rows
                // can dismiss it. Those rows route back to this same onClick.
                payDialog = new Dialog(getContext(), R.style.MyDialogStyle);
                payDialog.setContentView(R.layout.fra_vippay);
                ((TextView) payDialog.findViewById(R.id.tvPrice)).setText("¥" + checkedOption().price);
                payDialog.findViewById(R.id.llAlipay).setOnClickListener(this);
                payDialog.findViewById(R.id.llWechat).setOnClickListener(this);
                payDialog.show();
                break;
            case R.id.llAlipay:
                // These rows exist only inside payDialog, so payDialog is already set by the time
                // one of them is tapped.
                payDialog.dismiss();
                addVipOrder(PayService.ALIPAY);
                break;
            case R.id.llWechat:
                payDialog.dismiss();
                addVipOrder(PayService.WECHAT);
                break;
        }
    }

    //会员套餐
    private void getVipOptionList() {
        // Uses a plain BaseCallback with empty handlers, so a failure leaves the list empty and
        // tvKaitong does nothing.
        mOkHttpHelper.post_json(getContext(), Url.getVipOptionList, new HashMap<String, Object>(), new BaseCallback<ResultBean>() {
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
                listBeans.clear();
                if (resultBean.dataList != null) {
                    listBeans.addAll(resultBean.dataList);
                }
                // The first option is checked by default, so the user can pay without picking one.
                // With an empty list no option is checked.
                if (listBeans.size() > 0) {
                    listBeans.get(0).check = true;
                }
                vipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    //下单并支付
    private void addVipOrder(final String payment) {
        // The option is read once, when the order is made, and captured. The price later passed to
        // PayService is therefore the one ordered, even if the check changes while the request
        // runs.
        final DataListBean option = checkedOption();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("optionId", option.optionId);
        params.put("payment", payment);
        mOkHttpHelper.post_json(getContext(), Url.addVipOrder, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // PayService gets the server's orderId, the option's price and the chosen method.
                // Only a paid result closes the screen; otherwise a toast says membership was not
                // opened, and tvKaitong can be tapped again.
                PayService.pay(resultBean.orderId, option.price, payment, new PayService.Callback() {
                    @Override
                    public void onResult(boolean paid) {
                        if (paid) {
                            ToastUtil.show("支付成功");
                            act.finishSelf();
                        } else {
                            ToastUtil.show("支付未完成，未开通会员");
                        }
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "开通会员";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

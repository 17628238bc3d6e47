/*
 * Shows a device's UV disinfection state and lets the user switch it. A status read
 * (productRunDetail) fills the fragment's fields and sets the switch image and label. A tap flips
 * the switch at once and sends the new state through controlProduct. If that command fails, the
 * switch goes back to deviceUv; if it is accepted, a fresh status read follows a second later.
 * Every click also restarts a 30-second timer that posts a sticky FIRST event on EventBus, and
 * onDestroyView cancels that timer.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener, but onClick handles only the UV switch's id, so a tap on another
 * registered view, such as the loading overlay, only restarts the inactivity timer.
 */
public class UvFra extends TitleFragment implements View.OnClickListener {


    Unbinder unbinder;
    @BindView(R.id.imUvControl)
    ImageView imUvControl;
    @BindView(R.id.tvUv)
    TextView tvUv;
    @BindView(R.id.llUV)
    RelativeLayout llUV;
    private String productId;//产品编号
    private String rh;
    private String temp;
    /**
     * Each status read resets this to "0" when the server sends an empty value; offState below
     * works the same way.
     */
    private String onState = "0";
    private String offState = "0";
    private String state;
    private String power;
    private String jianbian;
    private String brightness;
    private int gonglv;
    private String colour;
    private PopupWindow popupWindow;
    private RelativeLayout ll_all;
    private TextView tvGetCode;
    private LinearLayout ll_all_item;
    private LinearLayout ll_sell;
    private int buttonSize = 0;
    private List<Integer> indexList = new ArrayList<>();
    private String jiazhuState = "0";
    private List<DataListBean> listBeans = new ArrayList<>();


    /**
     * Command type of the last control request. Once it holds anything but empty or "2", each
     * successful status read stops the 10-second poll, and each accepted command is followed by
     * another read.
     */
    private String type;
    private boolean isDefulet = false;
    private String subian;
    /**
     * State the switch shows: "1" is on, while "0" or empty is off.
     */
    private String uvState;
    private String timeType;

    @Override
    public String getTitleName() {
        return "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_uv, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    public void initView() {
        // Needs the fragment's arguments bundle; if there is none, getArguments() returns null and
        // this line throws.
        productId = getArguments().getString("productId");
        imUvControl.setOnClickListener(this);
        llLoding.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the status each time the fragment becomes visible, for example when the user pages
        // to it.
        if (isVisibleToUser) {
            productRunDetail();
        }
    }

    @Override
    public void onClick(View v) {
        // Restarts the 30-second inactivity timer: the pending runnable is dropped and queued
        // again on every click.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 30000);
        switch (v.getId()) {
            /**********紫外线消毒***********/
            case R.id.imUvControl:
                type = "6";
                // The button flips at once, before the server answers. A failed command puts it
                // back, and the next status refresh overwrites it with the device's real uvState.
                // An unknown state counts as off.
                if (StringUtil.isEmpty(uvState) || uvState.equals("0")) {
                    uvState = "1";
                    imUvControl.setImageResource(R.mipmap.uv_guanbi);
                    tvUv.setText("关闭紫外消毒");
                } else {
                    uvState = "0";
                    imUvControl.setImageResource(R.mipmap.uv_kai);
                    tvUv.setText("开启紫外消毒");
                }
                controlProduct(uvState, "", "");

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private String sn;
    private int sizedangwei = 0;
    private int modedangwei = 0;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    private boolean isPaishui = false;//是否在排水
    /**
     * Message 0 reads the status and queues itself again 10 seconds later, which makes a repeating
     * poll; message 1 cancels any queued message 0. Removing message 0 before each re-send keeps
     * at most one poll pending.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    productRunDetail();
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
            }

        }
    };

//*************************************************************************************************

    private void productRunDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("productId", AppConsts.productId);
        // Sends the app-wide AppConsts.productId, not the productId field read from the arguments.
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after the view is gone, when unbind has already set
                // llLoding and the other bound views to null.
                if (getView() == null) {
                    return;
                }
                // An empty type or "2" leaves polling running. Any other type, for example "6"
                // after a UV tap, sends message 1 and stops it.
                if (StringUtil.isEmpty(type) || type.equals("2")) {

                } else {
                    handler.sendEmptyMessage(1);
                }

                llLoding.setVisibility(View.GONE);
                sn = resultBean.sn;
                uvState = resultBean.uvState;
                // The shown state and the last confirmed state both take the server's value, even
                // when it is empty.
                deviceUv = uvState;
                power = resultBean.power;
                brightness = resultBean.brightness;
                colour = resultBean.colour;
                jianbian = resultBean.jianbian;
                subian = resultBean.subian;
                if (StringUtil.isEmpty(resultBean.onState)) {
                    onState = "0";
                } else {
                    onState = resultBean.onState;
                }
                if (StringUtil.isEmpty(resultBean.offState)) {
                    offState = "0";
                } else {
                    offState = resultBean.offState;
                }

                state = resultBean.state;
                temp = resultBean.temp;

                // Only "0" and "1" change the image and label; an empty or any other value leaves
                // the switch as it was.
                if (!StringUtil.isEmpty(resultBean.uvState)) {
                    switch (resultBean.uvState) {
                        case "0":
                            imUvControl.setImageResource(R.mipmap.uv_kai);
                            tvUv.setText("开启紫外消毒");
                            break;
                        case "1":
                            imUvControl.setImageResource(R.mipmap.uv_guanbi);
                            tvUv.setText("关闭紫外消毒");
                            break;
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Sends one command made of the type field, the new value in data ("1" or "0" for the UV
     * switch), and phone and code, which the UV switch passes as empty strings. data is final so
     * that the success callback can store it as deviceUv.
     */
    private void controlProduct(final String data, String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("type", type);
        map.put("data", data);
        map.put("phone", phone);
        map.put("code", code);
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // switchBack checks for the view itself, so the field is restored even when the
                // view is gone; the status read that follows then corrects anything else.
                switchBack();
                productRunDetail();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Stored before the view check, so the confirmed state stays current even when the
                // view is gone.
                deviceUv = data;
                if (getView() == null) {
                    return;
                }
                if (!type.equals("2")) {
                    // The overlay stays visible until the follow-up read hides it in its success,
                    // failure or error callback.
                    llLoding.setVisibility(View.VISIBLE);
                    // refresh the device state shortly after the command was accepted
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                switchBack();
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /** The uvState the device last took, from a status read or an accepted command. */
    private String deviceUv;

    /** After a failed command the switch shows again the state the device last took. */
    private void switchBack() {
        // Example: the device reported "0", the tap set uvState to "1", and the command failed;
        // uvState returns to "0" and the "open" image comes back.
        uvState = deviceUv;
        if (getView() == null) {
            return;
        }
        // Unlike the status read, this treats any value other than "1", null included, as off.
        if ("1".equals(uvState)) {
            imUvControl.setImageResource(R.mipmap.uv_guanbi);
            tvUv.setText("关闭紫外消毒");
        } else {
            imUvControl.setImageResource(R.mipmap.uv_kai);
            tvUv.setText("开启紫外消毒");
        }
    }

//**************************************************************************************************************

    private TimePickerView pvTime;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending inactivity callback and refresh are dropped here so neither runs after the
        // view is gone.
        timerHandler.removeCallbacksAndMessages(null);
        // Sets every bound view field to null; a second unbind throws.
        unbinder.unbind();
    }


    /**
     * Carries both the 30-second inactivity runnable and the 1-second follow-up reads, so the
     * single clear in onDestroyView cancels both.
     */
    private Handler timerHandler = new Handler();

    /**
     * Runs after 30 seconds without a click in this fragment. The event is sticky, so a subscriber
     * that registers later still receives it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendmessageBean bean = new SendmessageBean();
            bean.type = "FIRST";
            EventBus.getDefault().postSticky(bean);
        }
    };

}

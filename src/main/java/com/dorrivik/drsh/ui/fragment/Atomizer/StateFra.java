/*
 * Shows a device's state as one of five images and lets the user change it. A tap on one of five
 * views changes the image at once and sends that state as a control command. A successful command
 * shows the loading overlay and reads the status again a second later. A failed command puts back
 * the image in deviceState and reads again. Status reads fill in sn, which later commands send,
 * and record the shown image as the fallback. Each tap also restarts a 30 second idle timer.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：状态
 */

public class StateFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imStateKongzhi)
    ImageView imStateKongzhi;
    @BindView(R.id.viState1)
    View viState1;
    @BindView(R.id.viState0)
    View viState0;
    @BindView(R.id.viState2)
    View viState2;
    @BindView(R.id.viState3)
    View viState3;
    @BindView(R.id.viState4)
    View viState4;
    @BindView(R.id.llState)
    LinearLayout llState;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    Unbinder unbinder;
    /**
     * Command type sent by controlProduct; only onClick sets it, always to "4", so it is null
     * until the first tap.
     */
    private String type;
    private String productId;
    /**
     * Device serial taken from the status reply; it stays null until a status read succeeds while
     * the view exists, and controlProduct sends it as it stands.
     */
    private String sn;
    /** The image of the state the device last took, from a status read or an accepted command. */
    private Drawable deviceState;
    /**
     * Message 0 starts a polling loop: it reads the status and queues itself again 10000 ms later,
     * repeating until message 1 arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Dropping any queued message 0 first keeps at most one poll pending, even if
                    // message 0 is sent twice.
                    handler.removeMessages(0);
                    productRunDetail();
                    handler.sendEmptyMessageDelayed(0, 10000); //设置延迟执行事件为10000毫秒
                    break;
                case 1:
                    // Removing the queued next poll is what ends the loop.
                    handler.removeMessages(0);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_state, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // Throws if the fragment was created without arguments; the status request below sends
        // AppConsts.productId, not this value.
        productId = getArguments().getString("productId");
        viState0.setOnClickListener(this);
        viState1.setOnClickListener(this);
        viState2.setOnClickListener(this);
        viState3.setOnClickListener(this);
        viState4.setOnClickListener(this);
        llLoding.setOnClickListener(this);
        // Takes the layout's initial image as the fallback, so a command failing before any status
        // read restores it.
        deviceState = imStateKongzhi.getDrawable();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; the read's callbacks then return early, so
        // nothing is drawn and sn is not stored.
        if (isVisibleToUser) {
            productRunDetail();
        }
    }

    @Override
    public String getTitleName() {
        return "";
    }

    private Handler timerHandler = new Handler();
    // 30 秒无操作后发送 FIRST 消息
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendmessageBean sendmessageBean = new SendmessageBean();
            sendmessageBean.type="FIRST";
            EventBus.getDefault().postSticky(sendmessageBean);
        }
    };

    @Override
    public void onClick(View v) {
        // Removing before posting restarts the 30 second countdown on each tap, so only one idle
        // event is ever pending.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 30000);
        switch (v.getId()) {
            // Each case shows the tapped state's image before the command answers; for example,
            // tapping viState2 shows state2 and sends data "2", and if that fails the image falls
            // back to deviceState.
            case R.id.viState0:
                type = "4";
                controlProduct("0", "", "");
                imStateKongzhi.setImageResource(R.mipmap.state0);
                break;
            case R.id.viState1:
                imStateKongzhi.setImageResource(R.mipmap.state1);
                type = "4";
                controlProduct("1", "", "");
                break;
            case R.id.viState2:
                imStateKongzhi.setImageResource(R.mipmap.state2);
                type = "4";
                controlProduct("2", "", "");
                break;
            case R.id.viState3:
                imStateKongzhi.setImageResource(R.mipmap.state3);
                type = "4";
                controlProduct("3", "", "");
                break;
            case R.id.viState4:
                imStateKongzhi.setImageResource(R.mipmap.state4);
                type = "4";
                controlProduct("4", "", "");

                break;
        }
    }

    /**
     * Polls the device status. On success it hides the loading overlay and stores sn for later
     * control requests. It shows the image for fireState "0" to "4"; an empty or other value
     * leaves the image unchanged. Failures and errors only hide the overlay.
     */
    private void productRunDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("productId", AppConsts.productId);
        // The callbacks check getView() because the reply can arrive after the view is destroyed
        // and the bound fields are nulled.
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {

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
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
                sn = resultBean.sn;
                // A null or empty fireState skips the switch; an unmatched value such as "5"
                // matches no case and changes nothing.
                if (!StringUtil.isEmpty(resultBean.fireState)) {
                    switch (resultBean.fireState) {
                        case "0":
                            imStateKongzhi.setImageResource(R.mipmap.state0);
                            break;
                        case "1":
                            imStateKongzhi.setImageResource(R.mipmap.state1);
                            break;
                        case "2":
                            imStateKongzhi.setImageResource(R.mipmap.state2);
                            break;
                        case "3":
                            imStateKongzhi.setImageResource(R.mipmap.state3);
                            break;
                        case "4":
                            imStateKongzhi.setImageResource(R.mipmap.state4);
                            break;
                    }
                }
                // Runs whether or not the switch changed the image, so deviceState takes whatever
                // image is on screen at this point.
                deviceState = imStateKongzhi.getDrawable();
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
     * Sends one control command; data carries the state digit, and every caller here passes empty
     * phone and code.
     */
    private void controlProduct(String data, String phone, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("sn", sn);
        params.put("type", type);
        params.put("data", data);
        params.put("phone", phone);
        params.put("code", code);
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed command shows the state the device last took and reads the status again.
                if (getView() != null) {
                    imStateKongzhi.setImageDrawable(deviceState);
                }
                productRunDetail();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // An accepted command makes the image shown at the tap the new fallback for later
                // failures.
                deviceState = imStateKongzhi.getDrawable();
                // type is "4" for every command sent from this class, so this branch always runs:
                // the overlay appears, and a status read follows 1000 ms later whose callbacks
                // hide it again.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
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
                if (getView() != null) {
                    imStateKongzhi.setImageDrawable(deviceState);
                }
                // Unlike onSuccess, the re-read starts even when there is no view; its own
                // callbacks then skip the UI.
                productRunDetail();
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
        // Stops the idle timer and a pending status fetch, so neither runs after the view is gone.
        timerHandler.removeCallbacksAndMessages(null);
        // Nulls the bound views; replies that arrive later see getView() as null and return before
        // touching them.
        unbinder.unbind();
    }
}

/*
 * Lets the user pick one of five sizes, levels 0 to 4, each shown as an image, and keeps that
 * image in step with the device. A tap shows the chosen image at once and sends the level through
 * controlProduct with type "3". A success shows a loading overlay and reads the status back a
 * second later, while an error restores deviceSize and reads again. productRunDetail stores the
 * device sn that controlProduct sends and maps the reported fire code to an image; sn stays null
 * until a status read succeeds. Each tap also restarts a 30-second timer that posts a sticky
 * "FIRST" event.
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

public class SizeFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.imSizeKongzhi)
    ImageView imSizeKongzhi;
    private String productId;
    @BindView(R.id.viSize_1)
    View viSize1;
    @BindView(R.id.viSize_0)
    View viSize0;
    @BindView(R.id.viSize_2)
    View viSize2;
    @BindView(R.id.viSize_3)
    View viSize3;
    @BindView(R.id.viSize_4)
    View viSize4;
    /**
     * The last tapped level, 0 to 4, sent as the command data.
     */
    private int sizedangwei = 0;
    @BindView(R.id.llSize)
    LinearLayout llSize;
    /**
     * Command type sent with each control request; every tap sets it to "3", and it stays null
     * until the first tap.
     */
    private String type;
    private String sn;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    /**
     * Message 0 reads the status and schedules another message 0 after 10000 ms, so one message
     * starts a poll every ten seconds; message 1 drops any pending message 0, which stops that
     * poll. Removing message 0 before each read keeps a second message 0 from starting a parallel
     * poll.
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
    /**
     * Runs the idle timer and the one-second read-back; onDestroyView clears all of its callbacks.
     */
    private Handler timerHandler = new Handler();
    /**
     * Posted sticky, so an EventBus subscriber that registers after the post still receives this
     * event.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendmessageBean sendmessageBean = new SendmessageBean();
            sendmessageBean.type = "FIRST";
            EventBus.getDefault().postSticky(sendmessageBean);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_size, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        productId = getArguments().getString("productId");
        viSize0.setOnClickListener(this);
        viSize1.setOnClickListener(this);
        viSize2.setOnClickListener(this);
        viSize3.setOnClickListener(this);
        viSize4.setOnClickListener(this);
        // The layout's initial image is the fallback until a status read or an accepted command
        // replaces it.
        deviceSize = imSizeKongzhi.getDrawable();
    }

    /** The image of the size the device last took, from a status read or an accepted command. */
    private Drawable deviceSize;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // There is no getView check here: if the hint arrives before the view exists, the success
        // callback returns early and stores nothing, not even sn.
        if (isVisibleToUser) {
            productRunDetail();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        //不管点什么按钮都要从0开始
        timerHandler.removeCallbacks(runnable);
        // Removing first means only the latest tap's countdown survives; each tap pushes the event
        // another 30000 ms away.
        timerHandler.postDelayed(runnable, 1000 * 30);
        switch (v.getId()) {
            case R.id.viSize_0://模式0
                type = "3";
                sizedangwei = 0;
                // The image changes before the device answers, and the callbacks in controlProduct
                // keep or undo it. Level n shows image size(n+1); for example, level 2 shows
                // size3.
                imSizeKongzhi.setImageResource(R.mipmap.size1);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_1://模式1
                type = "3";
                sizedangwei = 1;
                imSizeKongzhi.setImageResource(R.mipmap.size2);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_2://模式2
                type = "3";
                sizedangwei = 2;
                imSizeKongzhi.setImageResource(R.mipmap.size3);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_3://模式3
                type = "3";
                sizedangwei = 3;
                imSizeKongzhi.setImageResource(R.mipmap.size4);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_4:
                type = "3";
                sizedangwei = 4;
                imSizeKongzhi.setImageResource(R.mipmap.size5);
                controlProduct(sizedangwei + "", "", "");
                break;

        }
    }

    /**
     * phone and code are sent as given, and every tap passes empty strings; sn is whatever the
     * last successful status read stored.
     */
    private void controlProduct(String data, String phone, String code) {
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
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // The command was accepted, so the image shown since the tap becomes the recorded
                // size.
                deviceSize = imSizeKongzhi.getDrawable();
                // Since taps only set type to "3", this branch runs after each tap: the overlay
                // shows until the read-back one second later hides it.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    timerHandler.postDelayed(new Runnable() {
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed command shows the size the device last took and reads the status again.
                if (getView() != null) {
                    imSizeKongzhi.setImageDrawable(deviceSize);
                }
                productRunDetail();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Handled as onError: the image is restored, then the status is read again even if
                // the view is gone, in which case the read's callback returns early.
                if (getView() != null) {
                    imSizeKongzhi.setImageDrawable(deviceSize);
                }
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    private void productRunDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("productId", AppConsts.productId);

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // Once a tap has set type, a successful read sends message 1, cancelling any
                // pending ten-second poll.
                if (!StringUtil.isEmpty(type) && !type.equals("2")) {
                    handler.sendEmptyMessage(1);
                }
                // Hides the overlay that a successful command showed.
                llLoding.setVisibility(View.GONE);
                sn = resultBean.sn;
                // Fire codes 0 to 4 pick images size1 to size5, so "2" shows size3; an empty or
                // unlisted code leaves the current image, which is still recorded below.
                if (!StringUtil.isEmpty(resultBean.fire)) {
                    switch (resultBean.fire) {
                        case "0":
                            imSizeKongzhi.setImageResource(R.mipmap.size1);
                            break;
                        case "1":
                            imSizeKongzhi.setImageResource(R.mipmap.size2);
                            break;
                        case "2":
                            imSizeKongzhi.setImageResource(R.mipmap.size3);
                            break;
                        case "3":
                            imSizeKongzhi.setImageResource(R.mipmap.size4);
                            break;
                        case "4":
                            imSizeKongzhi.setImageResource(R.mipmap.size5);
                            break;
                    }

                }
                // Recorded after the mapping, so a later failed command restores what the device
                // last reported.
                deviceSize = imSizeKongzhi.getDrawable();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed read only hides the overlay; the image keeps its last value.
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Request request, Exception e) {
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The idle timer and a pending read-back are cancelled first, so neither runs after the
        // view is gone.
        timerHandler.removeCallbacksAndMessages(null);
        // unbind runs after the timers are cleared; a second call throws.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }
}

/*
 * Shows a device's water level and two toggles, rlJiazhu and rlPaishui, that send control commands
 * over HTTP. Each time the page becomes visible, productRunDetail fetches status, saves sn and
 * picks the water-level image. The rlJiazhu toggle flips jiazhuState, sends a type "2" command,
 * and starts or stops a 10-second status poll through handler. The rlPaishui toggle, when off,
 * opens a popup that requires an SMS code; confirming sends a type "1" command, then a second
 * command with type "8", then a status refresh. The mutable field type is shared by the click
 * handlers and the network callbacks, and each callback reads its value at the moment it runs. A
 * failed command calls switchBack, which undoes the optimistic flip; every tap also restarts a
 * 30-second timer that posts a sticky EventBus event.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.TimeUtil;
import com.dorrivik.drsh.utils.TimerUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//水气联动界面
public class WaterFra extends TitleFragment implements View.OnClickListener{

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvWater100)
    TextView tvWater100;
    @BindView(R.id.tvWater50)
    TextView tvWater50;
    @BindView(R.id.tvWater0)
    TextView tvWater0;
    @BindView(R.id.imwaterDangwei)
    ImageView imwaterDangwei;
    @BindView(R.id.veAll)
    View veAll;
    @BindView(R.id.ve50)
    View ve50;
    @BindView(R.id.ve0)
    View ve0;
    @BindView(R.id.rlJiazhu)
    RelativeLayout rlJiazhu;
    @BindView(R.id.rlPaishui)
    RelativeLayout rlPaishui;
    @BindView(R.id.llWater)
    LinearLayout llWater;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    @BindView(R.id.imjiazhu)
    ImageView imjiazhu;
    @BindView(R.id.tvjiazhu)
    TextView tvjiazhu;
    @BindView(R.id.imPaishui)
    ImageView imPaishui;
    @BindView(R.id.tvPaishui)
    TextView tvPaishui;
    /**
     * Rebuilt by Drainage on every tap that turns rlPaishui on, so each showing uses a new popup
     * and new views.
     */
    private PopupWindow popupWindow;
    /**
     * Points into the newest popup; sendSms starts its countdown on this view.
     */
    private TextView tvGetCode;

    /**
     * "0" or "1". It is flipped before the request is sent, and switchBack flips it back if the
     * request fails.
     */
    private String jiazhuState = "0";
    private String productId;
    private String phone;
    /**
     * type is read by the callbacks when they run, so a later tap can change what an earlier reply
     * does. sn stays null until the first productRunDetail success and is sent as is.
     */
    private String type,sn;
    private RelativeLayout ll_all;
    private LinearLayout ll_all_item, ll_sell;

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adjust-pan mode keeps focused fields visible by panning the window rather than resizing
        // the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_water, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // Requires arguments to be set; a missing key leaves the field null.
        productId = getArguments().getString("productId");
        phone = getArguments().getString("phone");
        rlJiazhu.setOnClickListener(this);
        rlPaishui.setOnClickListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes status every time the page becomes visible. The callbacks check getView()
        // because this can run when no view exists.
        if (isVisibleToUser){
            productRunDetail("0");
        }
    }

    /**
     * Whether rlPaishui is shown as on. The popup's confirm sets it, and a tap while it is on
     * clears it.
     */
    private boolean isPaishui=false;

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Removing the callback first keeps only one pending post, so the event fires 30 s after
        // the last tap rather than after the first.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 30000);
        switch (view.getId()) {
            case R.id.rlJiazhu:
                type="2";
                // Example: with state "0", the tap sets it to "1", sends data "1" with type "2",
                // and message 0 starts polling. A second tap sends "0", and message 1 stops the
                // poll.
                if (jiazhuState.equals("0")) {
                    jiazhuState="1";
                   controlProduct("1",phone,"");
                    handler.sendEmptyMessage(0);
                    imjiazhu.setImageResource(R.mipmap.jiazhu);
                    tvjiazhu.setVisibility(View.GONE);
                } else {
                    jiazhuState="0";
                    controlProduct("0",phone,"");
                    handler.sendEmptyMessage(1);
                    imjiazhu.setImageResource(R.mipmap.jiazhu_bg);
                    tvjiazhu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlPaishui:
                type="8";
                // When on, a tap sends data "0" with type "8" and needs no code. When off, the tap
                // only opens the popup; no command is sent until confirm.
                if (isPaishui){
                    isPaishui=false;
                    controlProduct("0",phone,"");
                    imPaishui.setImageResource(R.mipmap.jiazhu_bg);
                    tvPaishui.setVisibility(View.VISIBLE);
                }else {
                    // Must run before the two lines below, because it creates popupWindow and
                    // ll_all_item.
                    Drainage();
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }


    /**
     * Builds the bottom popup that asks for an SMS code and dims the activity window to alpha 0.6.
     * Every dismiss path leads to lighton, which restores alpha to 1.0.
     */
    public void Drainage() {
        popupWindow = new PopupWindow(getContext());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        View vPopWindow = getLayoutInflater().inflate(R.layout.popup_drainage, null);
        ll_all_item = vPopWindow.findViewById(R.id.ll_all_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 实例化一个透明的ColorDrawable
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the code field take input; outside-touchable lets a tap outside dismiss
        // the popup, which triggers onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(vPopWindow);
        popupWindow.setAnimationStyle(R.style.ani_bottom);
        ll_all = vPopWindow.findViewById(R.id.ll_all);
        TextView tvCancel = vPopWindow.findViewById(R.id.tvCancel);
        TextView tvConfirm = vPopWindow.findViewById(R.id.tvConfirm);
        TextView tvPhone = vPopWindow.findViewById(R.id.tvPhone);
        tvPhone.setText(phone);
        tvGetCode = vPopWindow.findViewById(R.id.tvGetCode);
        EditText etCode = vPopWindow.findViewById(R.id.etCode);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms(phone);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code shows a toast and sends nothing, leaving the toggle state
                // unchanged.
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // Sets the on state before the reply. Type "1" makes controlProduct's success path
                // send a follow-up command with type "8" and data "1".
                isPaishui=true;
                type="1";
                controlProduct("0",phone,etCode.getText().toString());
                imPaishui.setImageResource(R.mipmap.paishui);
                tvPaishui.setVisibility(View.GONE);
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });
        // Handles taps on the panel itself with a no-op, so a tap here is not treated as a
        // dismiss.
        ll_all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Also covers the back key and outside taps. On the button paths lighton then runs twice,
        // and each call only sets alpha to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    /**
     * 请求验证码
     */
    private void sendSms(String phone) {
        // The timestamp is the current time formatted to whole seconds and converted by
        // TimeUtil.dateToStamp. The sign is the MD5 of that stamp joined with a fixed suffix. If
        // parsing throws, the request is still sent, without timestamp and sign.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        long timeMillis = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeMillis);
        try {
            String creatTime = TimeUtil.dateToStamp(time);
            params.put("timestamp", creatTime);
            String enCreatTime = Md5.encode(creatTime + "SIGN_SECRET_PLACEHOLDER");
            params.put("sign", enCreatTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mOkHttpHelper.post_json(mContext, Url.sendSms, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A result of "0" starts the resend countdown on tvGetCode; any other result shows
                // the server's note. Transport errors are silent.
                if (resultBean.getResult().equals("0")) {
                    new TimerUtil(tvGetCode).timers();
                    ToastUtil.show("验证码已发送，请注意查收");
                } else {
                    ToastUtil.show(resultBean.getResultNote());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    //雾化器开关
    private void controlProduct(String data, String phone,String code) {
        // The type is taken from the field at call time and copied into params. The failure
        // callbacks use this copy, not the field.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("sn", sn);
        params.put("type", type);//产品控制类型   1、取液循环，2、智能加注
        params.put("data", data);//控制指令内容
        params.put("phone", phone);
        params.put("code", code);//验证码，雾化取药时必填
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                switchBack((String) params.get("type"));
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The view may be destroyed before the reply arrives, and the bound fields are
                // null after unbind.
                if (getView() == null) {
                    return;
                }
                // Type "2" needs nothing more. For other types, the loading layer shows and, after
                // 1 s, type "1" turns into a second command. Trace: confirm sends type "1" with
                // data "0"; on success, type becomes "8" and controlProduct1 sends data "1" with
                // the same code; on its success, status refreshes.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (type.equals("1")){
                                type="8";
                                controlProduct1("1",phone,code);
                            }else {
                                productRunDetail("1");
                            }
                        }

                    }, 1000);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                switchBack((String) params.get("type"));
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Sends the same payload as controlProduct, but on success it always refreshes status after 1
     * s, posting on timerHandler so that onDestroyView cancels it.
     */
    private void controlProduct1(String data, String phone,String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("sn", sn);
        params.put("type", type);
        params.put("data", data);//控制指令内容
        params.put("phone", phone);
        params.put("code", code);//验证码，雾化取药时必填
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                switchBack((String) params.get("type"));
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    timerHandler.postDelayed(new Runnable() {
                        public void run() {
                                productRunDetail("1");
                        }

                    }, 1000);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                switchBack((String) params.get("type"));
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    //指令失败时把点击切换的加注或排水恢复原样，并收起加载层
    private void switchBack(String type) {
        // Type "2" belongs to rlJiazhu; any other type (1 or 8) belongs to rlPaishui. The flag is
        // restored even without a view. When a view exists, both toggles are redrawn from their
        // flags and the loading layer is hidden.
        if (type.equals("2")) {
            jiazhuState = jiazhuState.equals("0") ? "1" : "0";
        } else {
            isPaishui = !isPaishui;
        }
        if (getView() == null) {
            return;
        }
        imjiazhu.setImageResource(jiazhuState.equals("1") ? R.mipmap.jiazhu : R.mipmap.jiazhu_bg);
        tvjiazhu.setVisibility(jiazhuState.equals("1") ? View.GONE : View.VISIBLE);
        imPaishui.setImageResource(isPaishui ? R.mipmap.paishui : R.mipmap.jiazhu_bg);
        tvPaishui.setVisibility(isPaishui ? View.GONE : View.VISIBLE);
        llLoding.setVisibility(View.GONE);
    }

    //产品控制详情
    private void productRunDetail(String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The request carries uid and AppConsts.productId only.
        params.put("productId", AppConsts.productId);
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
                // After a command of any type other than "2", message 1 stops the 10-second poll.
                // An empty type or type "2" leaves the poll running.
                if (StringUtil.isEmpty(type) || type.equals("2")) {

                }else {
                    handler.sendEmptyMessage(1);
                }
                llLoding.setVisibility(View.GONE);
                // Saved so that later control requests target this device.
                sn=resultBean.sn;
                // Levels "0" to "4" map to the 0, 25, 50, 75 and 100 images. Any other value
                // leaves the current image in place.
                if (!StringUtil.isEmpty(resultBean.waterLevel)) {
                    switch (resultBean.waterLevel) {
                        case "0":
                            imwaterDangwei.setImageResource(R.mipmap.water_0);
                            break;
                        case "1":
                            imwaterDangwei.setImageResource(R.mipmap.water_25);
                            break;
                        case "2":
                            imwaterDangwei.setImageResource(R.mipmap.water_50);
                            break;
                        case "3":
                            imwaterDangwei.setImageResource(R.mipmap.water_75);
                            break;
                        case "4":
                            imwaterDangwei.setImageResource(R.mipmap.water_100);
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
     * Message 0 runs a self-rescheduling refresh loop. Removing pending 0 messages first means
     * repeated triggers never stack into parallel loops. Message 1 ends the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {//每隔10秒刷新一次
                    handler.removeMessages(0);
                    productRunDetail("0");
                    handler.sendEmptyMessageDelayed(0, 10000);
                }
                break;
                case 1: {
                    handler.removeMessages(0);
                }
                break;
            }
        }
    };
    /**
     * Holds the 30-second idle runnable and controlProduct1's delayed refresh; onDestroyView
     * clears both.
     */
    private Handler timerHandler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendmessageBean bean = new SendmessageBean();
            bean.type = "FIRST";
            // Because the post is sticky, EventBus keeps the bean, so subscribers that register
            // later still receive it.
            EventBus.getDefault().postSticky(bean);
        }

    };

    //关闭弹窗恢复亮度
    private void lighton() {
        // Needs an attached activity, because getActivity() is dereferenced directly.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks and polling stop before unbind nulls the bound views, so queued work does not
        // run against a torn-down layout.
        timerHandler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
        unbinder.unbind();
    }


}

/*
 * Shows and changes the running mode of one device: a gradient toggle, a colour toggle and five
 * flame levels. A tap in onClick updates local flags or the flame image at once, and
 * editProductColour then posts the change. productRunDetail reads the device status back and sets
 * the icons, flags, sn and brightness from the reply. keepDeviceState snapshots the shown state
 * after each accepted change or status reply, and showDeviceState restores that snapshot when a
 * change fails. Every tap also restarts a 30 s idle timer on timerHandler that posts a sticky
 * event, and handler can poll the status every 10 s.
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
 * 模式
 */
public class ModeFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imModejianbian)
    ImageView imModejianbian;
    @BindView(R.id.rlJianbian)
    RelativeLayout rlJianbian;
    @BindView(R.id.modehuoyan)
    ImageView modehuoyan;
    /**
     * The five flame-level views map to a brightness one below their number: vi_huoyan1 sends "0"
     * and vi_huoyan5 sends "4".
     */
    @BindView(R.id.vi_huoyan5)
    View viHuoyan5;
    @BindView(R.id.vi_huoyan4)
    View viHuoyan4;
    @BindView(R.id.vi_huoyan3)
    View viHuoyan3;
    @BindView(R.id.vi_huoyan2)
    View viHuoyan2;
    @BindView(R.id.vi_huoyan1)
    View viHuoyan1;
    @BindView(R.id.tvHuoyantext)
    TextView tvHuoyantext;
    @BindView(R.id.rlHuoyan)
    RelativeLayout rlHuoyan;
    @BindView(R.id.imModeBianse)
    ImageView imModeBianse;
    @BindView(R.id.rlBianse)
    RelativeLayout rlBianse;
    @BindView(R.id.imModeDangwei)
    ImageView imModeDangwei;
    @BindView(R.id.viMode0)
    View viMode0;
    @BindView(R.id.viMode1)
    View viMode1;
    @BindView(R.id.viMode2)
    View viMode2;
    @BindView(R.id.viMode3)
    View viMode3;
    @BindView(R.id.viMode4)
    View viMode4;
    @BindView(R.id.viMode5)
    View viMode5;
    /**
     * Hidden by every flame-level tap; no code here shows it again.
     */
    @BindView(R.id.rlModeDangwei)
    RelativeLayout rlModeDangwei;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding it
     * twice throws.
     */
    Unbinder unbinder;
    @BindView(R.id.llMode)
    LinearLayout llMode;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;//动画
    /**
     * Loading overlay, made visible after a change is accepted and hidden by the result of the
     * next status read, whether that read succeeds, fails or errors.
     */
    @BindView(R.id.llLoding)
    LinearLayout llLoding;//动画布局
    /**
     * Read from the fragment arguments; the status request sends AppConsts.productId instead of
     * this field.
     */
    private String productId;

    /**
     * Both flags are flipped in onClick before the request is sent and overwritten by status
     * replies: modeType "0" or "1" sets both false, while "2" or "3" sets exactly one true.
     */
    private boolean jianbian = false;//是否渐变
    private boolean subian = false;//是否色彩
    /**
     * What the device last took, from a status reply or an accepted change. A failed change shows
     * it again, so the toggles and the flame image never keep a tap that the device did not take.
     */
    private boolean deviceJianbian, deviceSubian;
    /**
     * Drawable reference and visibility constant of the flame image and its text, as captured by
     * keepDeviceState.
     */
    private Drawable deviceFlame;
    private int deviceFlameText;
    /**
     * Checked in each successful status reply: when non-empty and not "2", the reply also cancels
     * the pending 10 s poll.
     */
    private String type;

    /**
     * Flame level as a string from "0" to "4", replaced by each status reply; the toggle taps send
     * it as the brightness of their request.
     */
    private String brightness = "0";//火焰亮度

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_mode,container,false);
        // Binding must come before initView, which sets listeners on the bound views and reads
        // from them.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        Bundle bundle = getArguments();
        // Expects a "productId" string in the arguments Bundle.
        productId = bundle.getString("productId");

        rlJianbian.setOnClickListener(this);
        rlBianse.setOnClickListener(this);
        viHuoyan5.setOnClickListener(this);
        viHuoyan4.setOnClickListener(this);
        viHuoyan3.setOnClickListener(this);
        viHuoyan2.setOnClickListener(this);
        viHuoyan1.setOnClickListener(this);
        // The overlay gets a listener so it takes taps while shown. In onClick its id matches no
        // case, so such a tap only restarts the idle timer.
        llLoding.setOnClickListener(this);
        // The first snapshot holds the layout's initial images and flags, so a change that fails
        // before any status reply reverts to them.
        keepDeviceState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { //当fragment显示出来的时候对用户可见的时候
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible to the user, the status is read again; nothing is
        // requested when it is hidden.
        if (isVisibleToUser) {
            productRunDetail();
        }
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        // Removing before posting keeps a single pending idle callback: with taps at 0 s and 20 s,
        // the sticky event is posted at 50 s, 30 s after the last tap.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 30000);

        switch (view.getId()) {
            // The flag flips before the request is sent. Switching on to off sends mode "0" with
            // the current brightness, and off to on sends mode "2". The toggle icons change only
            // when the next status reply arrives.
            case R.id.rlJianbian://渐变
                if (jianbian) {
                    jianbian = false;
                    editProductColour("0", brightness, "", "", "");
                } else {
                    jianbian = true;
                    editProductColour("2", brightness, "", "", "");
                }
                break;
            // Works like the gradient toggle but with mode "3"; either toggle sends mode "0" when
            // switched off, the same mode the flame taps send.
            case R.id.rlBianse://色彩
                if (subian) {
                    subian = false;
                    editProductColour("0", brightness, "", "", "");
                } else {
                    subian = true;
                    editProductColour("3", brightness, "", "", "");
                }
                break;
            // Each level sends mode "0" with a brightness one below its number and shows its image
            // before the reply. The text beside the flame is shown only for level 1, and a failed
            // request restores the image and text from the snapshot.
            case R.id.vi_huoyan1://火焰

                editProductColour("0", "0", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                tvHuoyantext.setVisibility(View.VISIBLE);
                break;
            case R.id.vi_huoyan2://火焰
                editProductColour("0", "1", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan2);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan3://火焰
                editProductColour("0", "2", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan3);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan4://火焰
                editProductColour("0", "3", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan4);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan5://火焰
                editProductColour("0", "4", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan5);
                tvHuoyantext.setVisibility(View.GONE);
                break;
        }
    }

    //修改产品颜色
    private void editProductColour(String mode, String brightness, String colour, String jianbian, String subian) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);//用户id
        // Taken from the last successful status reply; null until one has arrived.
        params.put("sn", sn);
        params.put("mode", mode);//运行模式（2渐变,3色彩）
        params.put("brightness", brightness);//火焰模式下（0~4）
        params.put("colour", colour);
        params.put("jianbian", jianbian);
        params.put("subian", subian);

        mOkHttpHelper.post_json(getContext(), Url.editProductColour, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // showDeviceState resets the flags even when the view is gone and skips only the
                // view updates; the fresh read then sets the icons from the device.
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A late reply after the view is destroyed is dropped, so no snapshot, overlay or
                // delayed re-read follows.
                if (getView() == null) {
                    return;
                }
                // After a change is accepted, the overlay is shown and status is re-read 1 s
                // later. That re-read hides the overlay, and its success refreshes the icons. On
                // failure or error the toggles and flame image go back to what the device last
                // took, and the status is re-read at once.
                keepDeviceState();
                llLoding.setVisibility(View.VISIBLE);
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productRunDetail();
                    }
                }, 1000);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Captures what the device is taken to run: the two flags plus the flame image and text
     * visibility. It is called from initView, after an accepted change and after each successful
     * status reply. The toggle icons are not captured; only status replies set them.
     */
    private void keepDeviceState() {
        deviceJianbian = jianbian;
        deviceSubian = subian;
        deviceFlame = modehuoyan.getDrawable();
        deviceFlameText = tvHuoyantext.getVisibility();
    }

    /**
     * The flags are restored first so they match the device even if the view is gone; the view
     * parts need the bound fields and are skipped without a view.
     */
    private void showDeviceState() {
        jianbian = deviceJianbian;
        subian = deviceSubian;
        if (getView() == null) {
            return;
        }
        modehuoyan.setImageDrawable(deviceFlame);
        tvHuoyantext.setVisibility(deviceFlameText);
    }

    private String sn;

    //获取产品运行状态
    private void productRunDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);//用户id
        params.put("productId", AppConsts.productId);//产品id

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The reply may arrive after the view is destroyed, when the bound fields are
                // null.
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
                // Only a non-empty type other than "2" sends message 1, which cancels the pending
                // poll; with an empty type the poll keeps running.
                if(StringUtil.isEmpty(type)||type.equals("2")){
                }else {
                    handler.sendEmptyMessage(1);
                }
                llLoding.setVisibility(View.GONE);

                // sn and brightness are taken from every successful reply, even when modeType is
                // empty.
                sn = resultBean.sn;

                //运行模式（2渐变,3色彩）
                brightness = resultBean.brightness;
                if(!StringUtil.isEmpty(resultBean.modeType)){
                    // modeType "0" is flame mode at the reply's brightness, "1" shows the lowest
                    // flame level, "2" selects gradient and "3" selects colour; any other value
                    // leaves the icons and flags as they were.
                    switch (resultBean.modeType){
                        case "0":
                            imModejianbian.setImageResource(R.mipmap.mode_jianbian);
                            imModeBianse.setImageResource(R.mipmap.mode_bianse);
                            jianbian = false;
                            subian = false;

                            // The brightness picks the flame image: for example, "3" shows
                            // mode_huoyan4 and hides the text. A value outside "0" to "4" leaves
                            // the image unchanged.
                            if(!StringUtil.isEmpty(resultBean.brightness)) {
                                switch (resultBean.brightness){
                                    case "0":
                                        modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                                        tvHuoyantext.setVisibility(View.VISIBLE);
                                        break;
                                    case "1":
                                        modehuoyan.setImageResource(R.mipmap.mode_huoyan2);
                                        tvHuoyantext.setVisibility(View.GONE);
                                        break;
                                    case "2":
                                        modehuoyan.setImageResource(R.mipmap.mode_huoyan3);
                                        tvHuoyantext.setVisibility(View.GONE);
                                        break;
                                    case "3":
                                        modehuoyan.setImageResource(R.mipmap.mode_huoyan4);
                                        tvHuoyantext.setVisibility(View.GONE);
                                        break;
                                    case "4":
                                        modehuoyan.setImageResource(R.mipmap.mode_huoyan5);
                                        tvHuoyantext.setVisibility(View.GONE);
                                        break;
                                }
                            }


                            break;
                        // Sets the same toggle icons as flame mode, but the flame always shows
                        // level 1, whatever the reply's brightness.
                        case "1":
                            imModejianbian.setImageResource(R.mipmap.mode_jianbian);
                            imModeBianse.setImageResource(R.mipmap.mode_bianse);
                            modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                            tvHuoyantext.setVisibility(View.VISIBLE);
                            jianbian = false;
                            subian = false;

                            break;
                        case "2":
                            jianbian = true;
                            subian = false;

                            imModejianbian.setImageResource(R.mipmap.mode_jianbian_xuanzhong);
                            imModeBianse.setImageResource(R.mipmap.mode_bianse);
                            modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                            tvHuoyantext.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            jianbian = false;
                            subian = true;
                            imModejianbian.setImageResource(R.mipmap.mode_jianbian);
                            imModeBianse.setImageResource(R.mipmap.mode_bianse_xuanzhong);
                            modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                            tvHuoyantext.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // The applied reply becomes the new snapshot, so a later failed change reverts to
                // it.
                keepDeviceState();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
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
     * Message 0 reads the status and schedules itself again after 10 s; removing pending 0
     * messages first keeps a single loop even if 0 is sent twice. Message 1 removes the pending 0
     * and so ends the loop.
     */
    private Handler handler = new Handler() {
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending idle callback and re-read are dropped so neither runs after the view is
        // gone. This happens before unbind, which clears the view fields.
        timerHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Holds both the 30 s idle callback and the 1 s delayed re-read, so onDestroyView drops both
     * with one call.
     */
    private Handler timerHandler = new Handler();

    /**
     * Posted sticky, so EventBus keeps this SendmessageBean and also delivers it to subscribers
     * that register later.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            SendmessageBean sendmessageBean = new SendmessageBean();
            sendmessageBean.type = "FIRST";
            EventBus.getDefault().postSticky(sendmessageBean);
        }
    };
}

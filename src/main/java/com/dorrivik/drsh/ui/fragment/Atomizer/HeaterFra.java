/*
 * Drives a heater control screen: it reads the device status from the server, paints the power,
 * temperature setpoint and humidity setpoint controls from it, and sends user changes back as
 * commands. Power taps go through controlProduct, while menu taps and seek bar releases go through
 * editProductHumiture. When either command fails or errors, the controls return to the last
 * snapshot taken by keepDeviceState and the status is read again. A successful command takes a new
 * snapshot, shows a loading overlay and reads the status 1 s later; productRunDetail then hides
 * the overlay, repaints and snapshots again. Each control interaction restarts a 30 s timer that
 * posts a sticky event when it runs out.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener;
import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:加热器
 */
public class HeaterFra extends TitleFragment implements View.OnClickListener {

    /**
     * View fields are filled by ButterKnife in onCreateView and stay usable only until
     * onDestroyView unbinds them.
     */
    @BindView(R.id.im750)
    ImageView im750;
    @BindView(R.id.im1500)
    ImageView im1500;
    @BindView(R.id.wenduseek)
    SeekBar wenduseek;
    @BindView(R.id.tvHeaterWendu)
    TextView tvHeaterWendu;
    @BindView(R.id.tvHeaterShidu)
    TextView tvHeaterShidu;
    @BindView(R.id.tvHeaterGonglv)
    TextView tvHeaterGonglv;
    @BindView(R.id.llHeater)
    LinearLayout llHeater;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.imJiantou)
    ImageView imJiantou;
    @BindView(R.id.dlRmvWendu)
    DLRoundMenuView dlRmvWendu;
    @BindView(R.id.tv500)
    TextView tv500;
    @BindView(R.id.tv1500)
    TextView tv1500;
    @BindView(R.id.tvCaozuoWendu)
    TextView tvCaozuoWendu;
    @BindView(R.id.imHeateWendu)
    ImageView imHeateWendu;
    @BindView(R.id.llWendu)
    RelativeLayout llWendu;
    @BindView(R.id.llShidu)
    LinearLayout llShidu;
    @BindView(R.id.llGonglv)
    RelativeLayout llGonglv;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    @BindView(R.id.tvWnduzhi)
    TextView tvWnduzhi;
    @BindView(R.id.llWenduzhi)
    LinearLayout llWenduzhi;

    /**
     * Kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    /**
     * Filled from the "productId" argument in initView; productRunDetail sends
     * AppConsts.productId.
     */
    private String productId;
    /**
     * Device serial from the last successful status read; both command methods send whatever sn
     * holds, which is null before the first read succeeds.
     */
    private String sn;
    /**
     * Command kind sent by controlProduct; onClick sets it to "5" for power. productRunDetail and
     * controlProduct's success path branch on it, and it stays null until the first power tap.
     */
    private String type;
    /**
     * Current power step: 0 off, 2 the 750 step, 3 the 1500 step. onClick toggles it,
     * productRunDetail sets it from resultBean.power and showDeviceState restores it.
     */
    private int gonglv;
    /**
     * Shared by two paths: a status read stores the current temperature here, and a menu tap
     * overwrites it with the chosen setpoint before sending it.
     */
    private String temp;
    /**
     * Set to "0" whenever the status gives no usable humidity setpoint or the controls are locked.
     */
    private String rh;
    private String rhSet;
    /**
     * Falls back to "20" whenever the status gives no setpoint, a setpoint of 0 or below, or a
     * locked device.
     */
    private String tempSet;
    private boolean isDefulet = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_heater, container, false);
        // Binding must come before initView, which uses the bound views straight away.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "";
    }

    /**
     * Wires listeners for every control and the three tabs, then snapshots the initial layout
     * state, so a command that fails before any status read returns the controls to their layout
     * defaults.
     */
    public void initView() {
        productId = getArguments().getString("productId");
        tvHeaterGonglv.setOnClickListener(this);
        tvHeaterWendu.setOnClickListener(this);
        tvHeaterShidu.setOnClickListener(this);
        im750.setOnClickListener(this);
        im1500.setOnClickListener(this);
        // The overlay gets a listener so it becomes clickable and swallows taps meant for the
        // controls beneath while a refresh is pending; a tap on it also restarts the 30 s timer
        // through onClick.
        llLoding.setOnClickListener(this);
        dlRmvWendu.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int index) {
                Log.e("TAG", "点击了：" + index);
                // Restarting the timer on every tap means the sticky event fires only after 30 s
                // without a control interaction.
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 30 * 1000);
                // Indices 6–11 carry the low values 20–25 and indices 0–5 the high values 26.6–30,
                // each with the image that productRunDetail picks for that setpoint.
                switch (index) {
                    // The chosen value is sent as tenths by the call after the switch: "27.8"
                    // becomes 278 through exact BigDecimal multiplication and intValue. An index
                    // outside 0–11 leaves temp as it was, and that value is sent.
                    case 0:
                        imHeateWendu.setImageResource(R.mipmap.wendu7);
                        temp = "26.6";
                        break;
                    case 1:
                        imHeateWendu.setImageResource(R.mipmap.wendu8);
                        temp = "27.8";
                        break;
                    case 2:
                        imHeateWendu.setImageResource(R.mipmap.wendu9);
                        temp = "28";
                        break;
                    case 3:
                        imHeateWendu.setImageResource(R.mipmap.wendu10);
                        temp = "28.5";
                        break;
                    case 4:
                        imHeateWendu.setImageResource(R.mipmap.wendu11);
                        temp = "29";
                        break;
                    case 5:
                        imHeateWendu.setImageResource(R.mipmap.wendu12);
                        temp = "30";
                        break;
                    case 6:
                        imHeateWendu.setImageResource(R.mipmap.wendu1);
                        temp = "20";
                        break;
                    case 7:
                        imHeateWendu.setImageResource(R.mipmap.wendu2);
                        temp = "21.2";
                        break;
                    case 8:
                        imHeateWendu.setImageResource(R.mipmap.wendu3);
                        temp = "22.4";
                        break;
                    case 9:
                        imHeateWendu.setImageResource(R.mipmap.wendu4);
                        temp = "23.6";
                        break;
                    case 10:
                        imHeateWendu.setImageResource(R.mipmap.wendu5);
                        temp = "24.8";
                        break;
                    case 11:
                        imHeateWendu.setImageResource(R.mipmap.wendu6);
                        temp = "25";
                        break;
                }
                //******************************************************
                //温度设置（乘以10后传）
                //操作类型 1是温度操作  2是湿度操作
                //******************************************************
                editProductHumiture(new BigDecimal(temp).multiply(new BigDecimal(10)).intValue() + "", "", "1");
            }
        });

        wenduseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This also runs for setProgress calls from code, with fromUser false, so restoring or
            // repainting the bar updates progess and moves the label as well.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //让TextView跟随seekbar移动
                progess = progress;
                tvWnduzhi.setText(progress + "%");
                // The label is measured without constraints to get its natural width before it is
                // placed.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                llWenduzhi.measure(spec, spec);
                int labelWidth = llWenduzhi.getMeasuredWidth();
                int spec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                llWenduzhi.measure(spec2, spec2);
                // barWidth is the bar's width from its last measure pass.
                int barWidth = wenduseek.getMeasuredWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llWenduzhi.getLayoutParams();
                // The margin works out to progress/max × (barWidth − labelWidth), which keeps the
                // label inside the bar. With max 100, a 600 px bar, a 60 px label and progress 50,
                // it is 300 − 30 = 270 px; at progress 0 it is 0.
                layoutParams.leftMargin = (int) (progress * 1.0 / wenduseek.getMax() * barWidth -
                        labelWidth * 1.0 * progress / wenduseek.getMax());

                llWenduzhi.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The humidity command goes out only when the finger lifts, not on each step while
            // dragging. The value is scaled by 10, so progress 45 is sent as "450", with temp left
            // as "".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 30 * 1000);
                //******************************************************
                //湿度设置（乘以10后传）
                //操作类型 1是温度操作  2是湿度操作
                //******************************************************
                editProductHumiture("", new BigDecimal(progess).multiply(new BigDecimal(10)).intValue() + "", "2");
            }
        });
        keepDeviceState();
    }

    /**
     * What the device last took, from a status read or an accepted command. A failed command shows
     * it again, so the power, temperature and humidity controls never keep a change the device did
     * not take.
     */
    private int deviceGonglv;
    private Drawable device750, device1500, deviceWendu;
    private ColorStateList device500Colour, device1500Colour;
    private int deviceProgress;
    private CharSequence deviceRhText;

    /**
     * Copies the power step, both power images, both label colour lists, the temperature image,
     * the bar position and the label text, so showDeviceState can put back what was on screen.
     * Called at the end of initView, after each successful status read and after each accepted
     * command.
     */
    private void keepDeviceState() {
        deviceGonglv = gonglv;
        device750 = im750.getDrawable();
        device1500 = im1500.getDrawable();
        device500Colour = tv500.getTextColors();
        device1500Colour = tv1500.getTextColors();
        deviceWendu = imHeateWendu.getDrawable();
        deviceProgress = wenduseek.getProgress();
        deviceRhText = tvWnduzhi.getText();
    }

    /**
     * gonglv is restored before the view check, so the next power tap toggles from the device's
     * step even when the view is gone; the widgets are touched only while the view exists.
     */
    private void showDeviceState() {
        gonglv = deviceGonglv;
        if (getView() == null) {
            return;
        }
        im750.setImageDrawable(device750);
        im1500.setImageDrawable(device1500);
        tv500.setTextColor(device500Colour);
        tv1500.setTextColor(device1500Colour);
        imHeateWendu.setImageDrawable(deviceWendu);
        // setProgress fires onProgressChanged, which rewrites the label text and position. Setting
        // the saved text afterwards keeps the snapshot's text; for example, a bar restored to 0
        // shows an empty label instead of "0%".
        wenduseek.setProgress(deviceProgress);
        tvWnduzhi.setText(deviceRhText);
    }

    /**
     * Last bar position reported to onProgressChanged; onStopTrackingTouch sends it scaled by 10.
     */
    private int progess = 0;


    /**
     * Model 1 enables the bar; any other value disables it, so a status read that locks the device
     * also stops humidity changes.
     */
    private void setSeekBarClickable(int model) {
        if (model == 1) {
            wenduseek.setClickable(true);
            wenduseek.setEnabled(true);
            wenduseek.setSelected(true);
            wenduseek.setFocusable(true);
        } else {
            wenduseek.setClickable(false);
            wenduseek.setEnabled(false);
            wenduseek.setSelected(false);
            wenduseek.setFocusable(false);
        }
    }

    /**
     * Each time the fragment becomes visible the status is read again. The response handlers check
     * getView(), so a reply that arrives with no view changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            productRunDetail();
        } else {
            isDefulet = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Any click, including a tab switch or a tap on the overlay, restarts the 30 s timer.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 30 * 1000);
        switch (v.getId()) {
            // gonglv changes before the command returns, so a quick second tap toggles from the
            // new value; a failed command puts it back through showDeviceState.
            case R.id.im750:
                type = "5";
                //5是功率操作：750档发送2，再次点击发送0
                if (gonglv == 2) {
                    gonglv = 0;
                    controlProduct("0", "", "");
                } else {
                    gonglv = 2;
                    controlProduct("2", "", "");
                }
                // The images are updated at once, and a failed command puts them back. The refresh
                // that follows repaints them from resultBean.power.
                im750.setImageResource(R.mipmap.gonglv_xuanzhong);
                im1500.setImageResource(R.mipmap.gonglv_weixuanzhong);
                tv500.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                tv1500.setTextColor(getActivity().getResources().getColor(R.color.txt_99));

                break;

            // Mirrors the 750 case with step 3. From gonglv 2, a tap here sends "3", not "0",
            // because only a tap on the step already set counts as a second tap.
            case R.id.im1500:
                type = "5";
                //5是功率操作：1500档发送3，再次点击发送0
                if (gonglv == 3) {
                    gonglv = 0;
                    controlProduct("0", "", "");
                } else {
                    gonglv = 3;
                    controlProduct("3", "", "");
                }
                im750.setImageResource(R.mipmap.gonglv_weixuanzhong);
                im1500.setImageResource(R.mipmap.gonglv_xuanzhong);


                tv500.setTextColor(getActivity().getResources().getColor(R.color.txt_99));
                tv1500.setTextColor(getActivity().getResources().getColor(R.color.theme_color));

                break;
            // Each of the three tab cases highlights its own label and shows only its own panel,
            // so exactly one panel is visible after a tab tap.
            case R.id.tvHeaterGonglv:

                tvHeaterGonglv.setBackgroundResource(R.drawable.baocunsite);
                tvHeaterWendu.setBackgroundResource(R.drawable.wendu_bg);
                tvHeaterShidu.setBackgroundResource(R.drawable.wendu_bg);
                tvHeaterGonglv.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvHeaterWendu.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                tvHeaterShidu.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                llGonglv.setVisibility(View.VISIBLE);
                llShidu.setVisibility(View.GONE);
                llWendu.setVisibility(View.GONE);
                break;

            case R.id.tvHeaterShidu:

                tvHeaterGonglv.setBackgroundResource(R.drawable.wendu_bg);
                tvHeaterWendu.setBackgroundResource(R.drawable.wendu_bg);
                tvHeaterShidu.setBackgroundResource(R.drawable.baocunsite);
                tvHeaterGonglv.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                tvHeaterWendu.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                tvHeaterShidu.setTextColor(getActivity().getResources().getColor(R.color.white));
                llGonglv.setVisibility(View.GONE);
                llShidu.setVisibility(View.VISIBLE);
                llWendu.setVisibility(View.GONE);
                break;

            case R.id.tvHeaterWendu:

                tvHeaterGonglv.setBackgroundResource(R.drawable.wendu_bg);
                tvHeaterWendu.setBackgroundResource(R.drawable.baocunsite);
                tvHeaterShidu.setBackgroundResource(R.drawable.wendu_bg);
                tvHeaterGonglv.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                tvHeaterWendu.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvHeaterShidu.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                llGonglv.setVisibility(View.GONE);
                llShidu.setVisibility(View.GONE);
                llWendu.setVisibility(View.VISIBLE);
                break;

        }
    }

    //***************************************************************************
    //产品状态
    //****************************************************************************
    private void productRunDetail() {
        // Reads the device status and repaints the controls from it. Success, failure and error
        // all hide the loading overlay, and only success takes a new snapshot.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("productId", AppConsts.productId);

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure and error only hide the overlay; the controls keep whatever they show.
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }

                // After a power tap type is "5", so message 1 is sent, which drops any pending 10
                // s poll. Before the first power tap type is null and nothing is sent.
                if (!StringUtil.isEmpty(type)) {
                    if (type.equals("2")) {

                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
                llLoding.setVisibility(View.GONE);
                sn = resultBean.sn;
                temp = resultBean.temp;//当前温度
                tempSet = resultBean.tempSet;//设置温度

                //通讯状态：comState为空时可操作
                if (StringUtil.isEmpty(resultBean.comState)) {
                    // With comState empty the device can be operated. Model "0" still enables the
                    // controls but hides the arrow and shows the 20.0℃ default and an empty
                    // humidity label.
                    if (resultBean.model.equals("0")) {
                        //无模式
                        imJiantou.setVisibility(View.GONE);
                        dlRmvWendu.setCheckState(true);
                        setSeekBarClickable(1);
                        tvCaozuoWendu.setText("20.0℃");
                        tempSet = "20";
                        imHeateWendu.setImageResource(R.mipmap.wendu0);

                        wenduseek.setProgress(0);
                        isDefulet = false;
                        tvWnduzhi.setText("");
                        rh = "0";
                        rhSet = "0";
                    } else {
                        //有模式
                        dlRmvWendu.setCheckState(true);
                        setSeekBarClickable(1);
                        imJiantou.setVisibility(View.VISIBLE);
                        //温度设置
                        if (StringUtil.isEmpty(tempSet)) {
                            tvCaozuoWendu.setText("20.0℃");
                            tempSet = "20";
                            imHeateWendu.setImageResource(R.mipmap.wendu0);
                        } else {
                            //0及以下按20℃显示
                            if (Double.parseDouble(tempSet) <= 0) {
                                // A setpoint of 0 or below is shown as the 20.0℃ default.
                                tvCaozuoWendu.setText("20.0℃");
                                tempSet = "20";
                                imHeateWendu.setImageResource(R.mipmap.wendu0);
                            } else {
                                // The text shows the server value as given, such as "24.9℃", and
                                // the image is chosen by range below. 24.9 falls in [24.8, 25) and
                                // gets wendu5, exactly 20 gets wendu0, and 30 or more gets
                                // wendu12. A value above 0 but below 20, such as 15, matches no
                                // branch and leaves the image as it was.
                                tvCaozuoWendu.setText(tempSet + "℃");
                                if (Double.parseDouble(tempSet) == 20) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu0);
                                } else if (20 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 21.2) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu1);
                                } else if (21.2 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 22.4) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu2);
                                } else if (22.4 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 23.6) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu3);
                                } else if (23.6 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 24.8) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu4);
                                } else if (24.8 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 25) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu5);
                                } else if (25 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 26.6) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu6);
                                } else if (26.6 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 27.8) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu7);
                                } else if (27.8 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 28) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu8);
                                } else if (28 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 28.5) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu9);
                                } else if (28.5 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 29) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu10);
                                } else if (29 <= Double.parseDouble(tempSet) && Double.parseDouble(tempSet) < 30) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu11);
                                } else if (Double.parseDouble(tempSet) >= 30) {
                                    imHeateWendu.setImageResource(R.mipmap.wendu12);
                                }
                            }
                        }

                        //湿度显示及SeekBar回显
                        if (StringUtil.isEmpty(resultBean.rhSet)) {
                            // With no humidity setpoint, the bar goes to 0 and the label is
                            // cleared.
                            wenduseek.setProgress(0);
                            isDefulet = false;
                            tvWnduzhi.setText("");
                            rh = "0";
                            rhSet = "0";
                        } else {
                            isDefulet = false;
                            rh = resultBean.rh;//当前湿度
                            rhSet = resultBean.rhSet;//设置湿度
                            if (StringUtil.isEmpty(rhSet)) {
                                tvWnduzhi.setText("");
                                wenduseek.setProgress(0);
                            } else {
                                if (Double.parseDouble(rhSet) <= 0) {
                                    tvWnduzhi.setText("");
                                    wenduseek.setProgress(0);
                                } else {
                                    // The setpoint is truncated, not rounded: "45.7" shows 45% and
                                    // sets the bar to 45.
                                    tvWnduzhi.setText(new BigDecimal(resultBean.rhSet).intValue() + "%");
                                    wenduseek.setProgress(new BigDecimal(resultBean.rhSet).intValue());


                                    // The label is placed again from a posted task, so it can use
                                    // a bar width measured after this pass rather than the one at
                                    // setProgress time; the formula is the same as in
                                    // onProgressChanged.
                                    wenduseek.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                            llWenduzhi.measure(spec, spec);
                                            int labelWidth = llWenduzhi.getMeasuredWidth();
                                            int spec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                            llWenduzhi.measure(spec2, spec2);
                                            int barWidth = wenduseek.getMeasuredWidth();
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llWenduzhi.getLayoutParams();
                                            layoutParams.leftMargin = (int) (
                                                    (new BigDecimal(resultBean.rhSet).intValue() * 1.0 / wenduseek.getMax()) * barWidth -
                                                            labelWidth * 1.0 * new BigDecimal(resultBean.rhSet).intValue() / wenduseek.getMax());
                                            llWenduzhi.setLayoutParams(layoutParams);
                                        }
                                    });

                                }
                            }
                        }
                    }
                } else {
                    //不可操作
                    imJiantou.setVisibility(View.GONE);
                    dlRmvWendu.setCheckState(false);
                    setSeekBarClickable(0);
                    tvCaozuoWendu.setText("20.0℃");
                    tempSet = "20";
                    imHeateWendu.setImageResource(R.mipmap.wendu0);
                    wenduseek.setProgress(0);
                    isDefulet = false;
                    tvWnduzhi.setText("");
                    rh = "0";
                    rhSet = "0";
                }

                //功率：2为750W档，3为1500W档
                if (!StringUtil.isEmpty(resultBean.power)) {
                    // Only the images are set here; the 500 and 1500 label colours keep what
                    // onClick last set. A power value other than "0", "2" or "3" leaves gonglv and
                    // the images unchanged.
                    switch (resultBean.power) {
                        case "0":
                            gonglv = 0;
                            im750.setImageResource(R.mipmap.gonglv_weixuanzhong);
                            im1500.setImageResource(R.mipmap.gonglv_weixuanzhong);
                            break;
                        case "2":
                            gonglv = 2;
                            im750.setImageResource(R.mipmap.gonglv_xuanzhong);
                            im1500.setImageResource(R.mipmap.gonglv_weixuanzhong);

                            break;
                        case "3":
                            gonglv = 3;
                            im1500.setImageResource(R.mipmap.gonglv_xuanzhong);
                            im750.setImageResource(R.mipmap.gonglv_weixuanzhong);
                            break;
                    }
                }
                // The snapshot is taken last, after all repainting, so a later failed command
                // returns to exactly this state.
                keepDeviceState();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }
        });
    }

    //***************************************************************************
    //单机对单片机下达
    //****************************************************************************
    private void controlProduct(String data, String phone, String code) {
        // Sends a control command with the current type; every caller in this class passes empty
        // phone and code.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("type", type);//	功能   5是功率操作
        map.put("data", data);//	数据值
        map.put("phone", phone);//手机号
        map.put("code", code);//	验证码

        mOkHttpHelper.post_json(getContext(), Url.controlProduct, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure puts the controls back to the last snapshot and reads the status, so the
                // screen matches the device again.
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // The optimistic state from onClick is kept as accepted before the read-back
                // repaints it.
                keepDeviceState();
                // type "2" does nothing further; power taps use "5" and take the read-back path.
                if (type.equals("2")) {

                } else {
                    llLoding.setVisibility(View.VISIBLE);
                    // On success the overlay is shown and the status is read back 1 s later. The
                    // overlay stays up until productRunDetail answers and hides it.
                    timerHandler.postDelayed(new Runnable() {
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showDeviceState();
                productRunDetail();
            }
        });
    }

    //*************************************************************************
    //单机对单片机   温度湿度修改下达
    //****************************************************************************
    private void editProductHumiture(String temp, String rh, String type) {
        // The parameters shadow the temp and rh fields, so the map holds the arguments: a
        // temperature call sends rh as "", and a humidity call sends temp as "".
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);//产品识别码
        map.put("temp", temp);//温度设置
        map.put("rh", rh);//湿度设置
        map.put("type", type);//操作类型 1是温度操作  2是湿度操作


        mOkHttpHelper.post_json(getContext(), Url.editProductHumiture, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // Unlike controlProduct, there is no type check here: every accepted temperature
                // or humidity change is read back.
                keepDeviceState();
                llLoding.setVisibility(View.VISIBLE);
                // As with power commands, the overlay stays up until the refresh 1 s later
                // answers.
                timerHandler.postDelayed(new Runnable() {
                    public void run() {
                        productRunDetail();
                    }
                }, 1000);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showDeviceState();
                productRunDetail();
            }
        });

    }


    /**
     * Message 0 reads the status and queues itself again after 10 s, forming a poll loop; removing
     * pending 0 messages first keeps at most one queued. Message 1 ends the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    productRunDetail();
                    handler.sendEmptyMessageDelayed(0, 10000);// 10秒后再次刷新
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

    /**
     * Runs the inactivity timeout and the delayed read-backs; onDestroyView clears both.
     */
    private Handler timerHandler = new Handler();

    /**
     * Posts a sticky SendmessageBean with type "FIRST"; EventBus keeps the latest sticky event of
     * this class for subscribers that register later.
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
    public void onDestroyView() {
        super.onDestroyView();
        // The pending timeout and read-back are dropped so they cannot run after the view is gone.
        // Unbinding comes after, because bound views are null once unbound.
        timerHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}

/*
 * Runs the control screen for one device whose productId and phone arrive in the fragment
 * arguments: seven child pages sit in a NoScrollViewPager and a row of image buttons picks the
 * page. productRunDetail posts uid and productId, then stores sn, state, online and waterLevel
 * from the reply and sets the icon and enabled flag of each button. onClick reads those same
 * fields to decide whether a tap changes page and which icons to show. The power button calls
 * controlProduct, and a successful reply shows the loading overlay and re-reads the device 1000 ms
 * later. A sticky SendmessageBean of type "FIRST" returns the pager to page 0; EventBus
 * registration happens in initView and is undone, with the handler queue, in onDestroyView.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.Atomizer.HeaterFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.SizeFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.StateFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.TimerFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.UvFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.WaterFra;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.NoScrollViewPager;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能雾化壁炉
 */

public class IntellectAtomizerFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.imGuzhang)
    ImageView imGuzhang;
    @BindView(R.id.tvShineiwendu)
    TextView tvShineiwendu;
    @BindView(R.id.tvShidu)
    TextView tvShidu;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.imShouye)
    ImageView imShouye;
    @BindView(R.id.imwater)
    ImageView imwater;
    @BindView(R.id.imSize)
    ImageView imSize;
    @BindView(R.id.imTimer)
    ImageView imTimer;
    @BindView(R.id.imState)
    ImageView imState;
    @BindView(R.id.imHeater)
    ImageView imHeater;
    @BindView(R.id.imUv)
    ImageView imUv;
    @BindView(R.id.imKaiguan)
    ImageView imKaiguan;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;

    /**
     * Page order fixes the pager indices used in onClick and senmessage: 0
     * IntellectAtomizerMorenFra, 1 WaterFra, 2 SizeFra, 3 TimerFra, 4 StateFra, 5 HeaterFra, 6
     * UvFra. Reordering the adds in initView means changing every setCurrentItem number too.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String productId;
    private String phone;
    /**
     * Filled only from a productRunDetail reply; it is sent as "sn" by controlProduct and handed
     * to GuzhangTongzhiFra, and stays null until the first reply arrives.
     */
    private String sn;
    /**
     * Sent as "type" by controlProduct and read again when its reply comes; the power button sets
     * it to "1", and a value of "2" would skip the refresh after success.
     */
    private String type;
    /**
     * Device state from the last reply; "1" is treated as powered on, any other non-empty value as
     * off, and empty or null makes the power, timer, UV and water buttons do nothing.
     */
    private String state;
    /**
     * Starts at "0" so that before the first reply the timer, UV and water buttons ignore taps.
     */
    private String online = "0";
    /**
     * Water level from the last reply; "0" locks most pages, and it is only read after online and
     * state have passed their checks in onClick.
     */
    private String waterLevel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_intellectatomizer, container, false);
        // Binding has to come before initView, because initView sets listeners on the bound views
        // and the pager.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "智能雾化壁炉-氙气";
    }

    /**
     * Builds the seven pages, wires the pager and click listeners, then starts the first device
     * read. It runs on every view creation, so it must stay safe to repeat.
     */
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again after the view is recreated without a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An arguments Bundle must be present; productId is also written to the static
        // AppConsts.productId, so it is shared beyond this fragment.
        productId = getArguments().getString("productId");
        phone = getArguments().getString("phone");
        AppConsts.productId = productId;
        // One empty title per page; the array length must match the seven fragments handed to the
        // adapter.
        String[] titles = {"", "", "", "", "", "", ""};
        IntellectAtomizerMorenFra morenFra = new IntellectAtomizerMorenFra();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        morenFra.setArguments(bundle);

        // Only WaterFra also gets the phone number; every other page receives productId alone.
        WaterFra water = new WaterFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("productId", productId);
        bundle1.putString("phone", phone);
        water.setArguments(bundle1);

        SizeFra size = new SizeFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("productId", productId);
        size.setArguments(bundle2);

        TimerFra timer = new TimerFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("productId", productId);
        timer.setArguments(bundle3);

        StateFra stateFra = new StateFra();
        Bundle bundle4 = new Bundle();
        bundle4.putString("productId", productId);
        stateFra.setArguments(bundle4);

        HeaterFra heater = new HeaterFra();
        Bundle bundle5 = new Bundle();
        bundle5.putString("productId", productId);
        heater.setArguments(bundle5);

        UvFra uv = new UvFra();
        Bundle bundle6 = new Bundle();
        bundle6.putString("productId", productId);
        uv.setArguments(bundle6);

        // The list is a field that outlives the view, so clearing it stops a recreated view from
        // appending a second set of seven pages.
        fragments.clear();
        fragments.add(morenFra);
        fragments.add(water);
        fragments.add(size);
        fragments.add(timer);
        fragments.add(stateFra);
        fragments.add(heater);
        fragments.add(uv);

        // With setNoScroll(true), the page changes shown here come from setCurrentItem calls in
        // onClick and senmessage.
        viewPager.setNoScroll(true);
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        viewPager.setCurrentItem(0);

        imwater.setOnClickListener(this);
        imSize.setOnClickListener(this);
        imTimer.setOnClickListener(this);
        imState.setOnClickListener(this);
        imHeater.setOnClickListener(this);
        imUv.setOnClickListener(this);
        imGuzhang.setOnClickListener(this);
        imShouye.setOnClickListener(this);
        imKaiguan.setOnClickListener(this);
        llLoding.setOnClickListener(this);

        // Called last so the reply fills sn, state, online and waterLevel, which onClick and
        // controlProduct depend on.
        productRunDetail();
    }

    /**
     * Sticky delivery means a SendmessageBean posted before registration still arrives when
     * initView registers, on the main thread. For type "FIRST" it shows page 0 and resets the six
     * page icons to their unselected images without touching their enabled flags; other types are
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean bean) {
        if (bean.type.equals("FIRST")) {
            viewPager.setCurrentItem(0);
            imwater.setImageResource(R.mipmap.water_weixuanzhong);
            imSize.setImageResource(R.mipmap.size_weixuanzhong);
            imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
            imState.setImageResource(R.mipmap.state_weixuanhong);
            imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
            imUv.setImageResource(R.mipmap.uv_weixuanzhong);
        }
    }


    /**
     * Not read or written by any of the methods here.
     */
    private int buttonSize = 0;

    /**
     * Each tap chooses a pager page and a full icon set for the six page buttons. imSize, imState
     * and imHeater change page unconditionally, whereas imTimer, imUv and imwater first check
     * online, state and waterLevel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imGuzhang:
                Bundle bundle = new Bundle();
                // The device sn, not productId, is passed under the key "productId"; before the
                // first reply it is null.
                bundle.putString("productId", sn);
                ActivitySwitcher.startFragment(getActivity(), GuzhangTongzhiFra.class, bundle);
                break;
            case R.id.imKaiguan:
                // Marks the request as a power command, then sends the opposite of the current
                // state: state "1" sends data "0", any other non-empty state sends "1". With phone
                // and code empty, nothing is sent while state is still empty.
                type = "1";
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("1")) {
                        controlProduct("0", "", "");
                    } else {
                        controlProduct("1", "", "");
                    }
                }
                break;
            case R.id.imState:
                // Page 4 is shown without checking online or state; whether this button can be
                // tapped depends only on setEnabled in productRunDetail. Its unselected image is
                // named state_weixuanhong, unlike the other buttons.
                viewPager.setCurrentItem(4);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_xuanzhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imShouye:
                // Leaves this screen through finishSelf on the inherited act.
                act.finishSelf();
                break;
            case R.id.imTimer:
                // The page changes only when online is not "0", state is non-empty and waterLevel
                // is not "0". For example online "1", state "0", waterLevel "2" opens page 3 with
                // size, state and heater shown as *_guanji; the same with waterLevel "0" does
                // nothing.
                if (online.equals("0")) {

                } else {
                    if (StringUtil.isEmpty(state)) {

                    } else {
                        if (state.equals("1")) {
                            // waterLevel is only read once online and state have passed, so it has
                            // always been set by a reply by this point.
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(3);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                                imState.setImageResource(R.mipmap.state_weixuanhong);
                                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        } else {
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(3);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        }
                    }
                }
                break;
            // Page 2 opens without checks, since productRunDetail disables imSize in every case
            // except powered on with water.
            case R.id.imSize:
                viewPager.setCurrentItem(2);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_xuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Page 5 opens without checks; imHeater is enabled by productRunDetail only when state
            // is "1" and waterLevel is not "0".
            case R.id.imHeater:
                viewPager.setCurrentItem(5);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_xuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Uses the same guards as the timer button and opens page 6. When the device is off,
            // size, state and heater show *_guanji while timer and UV stay usable, which matches
            // the enabled set productRunDetail gives an off device that has water.
            case R.id.imUv:
                if (online.equals("0")) {

                } else {
                    if (StringUtil.isEmpty(state)) {

                    } else {
                        if (state.equals("1")) {
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(6);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_weixuanhong);
                                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                imUv.setImageResource(R.mipmap.uv_xuanzhong);
                            }
                        } else {
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(6);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_xuanzhong);
                            }
                        }
                    }
                }
                break;
            // Online and state are checked, but waterLevel does not block the page: once they
            // pass, page 1 always opens, and only the other icons differ. waterLevel "0" shows all
            // five others as *_guanji; state "1" with water shows them unselected; off with water
            // shows size, state and heater as *_guanji and timer and UV unselected.
            case R.id.imwater:
                if (online.equals("0")) {

                } else {
                    if (StringUtil.isEmpty(state)) {

                    } else {
                        if (state.equals("1")) {
                            if (waterLevel.equals("0")) {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                            }else {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_weixuanhong);
                                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        } else {
                            if (waterLevel.equals("0")) {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                            } else {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * 获取设备运行详情并刷新按钮状态
     */
    private void productRunDetail() {
        // uid comes from the inherited userId; the device is looked up by productId, and the reply
        // supplies the sn used for control.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("productId", productId);
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A reply can arrive after onDestroyView; ButterKnife's unbind has nulled the
                // bound views by then, so every callback here returns when there is no view.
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
                // Hiding the overlay here, or in onFailure and onError, ends the wait started by
                // controlProduct's delayed refresh.
                llLoding.setVisibility(View.GONE);
                // Stored before any icon changes so that onClick and the next controlProduct see
                // the values from this reply.
                sn = resultBean.sn;
                state = resultBean.state;
                online = resultBean.online;
                waterLevel = resultBean.waterLevel;
                // temp and rh are shown as they come, with no parsing or rounding.
                tvShineiwendu.setText("室内" + resultBean.temp + "℃");
                tvShidu.setText("湿度" + resultBean.rh + "%");
                // Offline: every page icon turns *_guanji and only imwater stays enabled, though
                // onClick ignores its taps while online is "0". imKaiguan gets kaiguan_kai, the
                // same image used when the device is off.
                if (resultBean.online.equals("0")) {
                    ToastUtil.show("当前设备不在线");
                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);

                    imwater.setImageResource(R.mipmap.water_guanji);
                    imwater.setEnabled(true);
                    imSize.setImageResource(R.mipmap.size_guanji);
                    imSize.setEnabled(false);
                    imTimer.setImageResource(R.mipmap.timer_guanji);
                    imTimer.setEnabled(false);
                    imState.setImageResource(R.mipmap.state_guanji);
                    imState.setEnabled(false);
                    imHeater.setImageResource(R.mipmap.heater_guanji);
                    imHeater.setEnabled(false);
                    imUv.setImageResource(R.mipmap.uv_guanji);
                    imUv.setEnabled(false);
                } else {
                    // With an empty state nothing below runs, so icons and enabled flags keep
                    // whatever the previous reply or layout set.
                    if (!StringUtil.isEmpty(resultBean.state)) {
                        if (!StringUtil.isEmpty(resultBean.reason)) {
                            // reason "1" disables all six page buttons whatever state or
                            // waterLevel say. imKaiguan is left as it was, so the power button can
                            // still be tapped.
                            if (resultBean.reason.equals("1")) {

                                imwater.setImageResource(R.mipmap.water_guanji);
                                imwater.setEnabled(false);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imSize.setEnabled(false);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imTimer.setEnabled(false);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imState.setEnabled(false);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imHeater.setEnabled(false);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                                imUv.setEnabled(false);
                            } else {
                                // Powered on: waterLevel "0" leaves only imwater enabled; any
                                // other level enables all six with unselected icons. For example
                                // state "1", waterLevel "3" enables every page button.
                                if (resultBean.state.equals("1")) {
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_guan);
                                    if (resultBean.waterLevel.equals("0")) {
                                        imwater.setEnabled(true);
                                        imSize.setEnabled(false);
                                        imTimer.setEnabled(false);
                                        imState.setEnabled(false);
                                        imHeater.setEnabled(false);
                                        imUv.setEnabled(false);
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imState.setImageResource(R.mipmap.state_guanji);
                                        imHeater.setImageResource(R.mipmap.heater_guanji);
                                        imUv.setImageResource(R.mipmap.uv_guanji);
                                    } else {
                                        imwater.setEnabled(true);
                                        imSize.setEnabled(true);
                                        imTimer.setEnabled(true);
                                        imState.setEnabled(true);
                                        imHeater.setEnabled(true);
                                        imUv.setEnabled(true);
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                        imState.setImageResource(R.mipmap.state_weixuanhong);
                                        imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    }
                                } else {
                                    // Off: waterLevel "0" leaves only imwater enabled; otherwise
                                    // imwater, imTimer and imUv are enabled and imSize, imState
                                    // and imHeater are disabled with *_guanji icons.
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                                    if (resultBean.waterLevel.equals("0")) {
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imwater.setEnabled(true);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imSize.setEnabled(false);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imTimer.setEnabled(false);
                                        imState.setImageResource(R.mipmap.state_guanji);
                                        imState.setEnabled(false);
                                        imHeater.setImageResource(R.mipmap.heater_guanji);
                                        imHeater.setEnabled(false);
                                        imUv.setImageResource(R.mipmap.uv_guanji);
                                        imUv.setEnabled(false);
                                    } else {
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imwater.setEnabled(true);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imSize.setEnabled(false);
                                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                        imTimer.setEnabled(true);
                                        imState.setImageResource(R.mipmap.state_guanji);
                                        imState.setEnabled(false);
                                        imHeater.setImageResource(R.mipmap.heater_guanji);
                                        imHeater.setEnabled(false);
                                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                        imUv.setEnabled(true);
                                    }
                                }
                            }
                        } else {
                            // With no reason, the same state and waterLevel table as the branch
                            // above applies, so any change to one branch must be copied to the
                            // other.
                            if (resultBean.state.equals("1")) {
                                imKaiguan.setImageResource(R.mipmap.kaiguan_guan);
                                if (resultBean.waterLevel.equals("0")) {
                                    imwater.setEnabled(true);
                                    imSize.setEnabled(false);
                                    imTimer.setEnabled(false);
                                    imState.setEnabled(false);
                                    imHeater.setEnabled(false);
                                    imUv.setEnabled(false);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imTimer.setImageResource(R.mipmap.timer_guanji);
                                    imState.setImageResource(R.mipmap.state_guanji);
                                    imHeater.setImageResource(R.mipmap.heater_guanji);
                                    imUv.setImageResource(R.mipmap.uv_guanji);
                                } else {
                                    imwater.setEnabled(true);
                                    imSize.setEnabled(true);
                                    imTimer.setEnabled(true);
                                    imState.setEnabled(true);
                                    imHeater.setEnabled(true);
                                    imUv.setEnabled(true);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                }
                            } else {
                                imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                                if (resultBean.waterLevel.equals("0")) {
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imwater.setEnabled(true);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imSize.setEnabled(false);
                                    imTimer.setImageResource(R.mipmap.timer_guanji);
                                    imTimer.setEnabled(false);
                                    imState.setImageResource(R.mipmap.state_guanji);
                                    imState.setEnabled(false);
                                    imHeater.setImageResource(R.mipmap.heater_guanji);
                                    imHeater.setEnabled(false);
                                    imUv.setImageResource(R.mipmap.uv_guanji);
                                    imUv.setEnabled(false);
                                } else {
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imwater.setEnabled(true);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imSize.setEnabled(false);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imTimer.setEnabled(true);
                                    imState.setImageResource(R.mipmap.state_guanji);
                                    imState.setEnabled(false);
                                    imHeater.setImageResource(R.mipmap.heater_guanji);
                                    imHeater.setEnabled(false);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    imUv.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (getView() == null) {
                    return;
                }
                // Same as onFailure: the overlay that controlProduct may have shown is hidden, so
                // a failed read-back does not leave the screen covered.
                llLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 打开 关闭 雾化
     *
     * @param data 开机 关机 （0 关 1 开）
     * @param phone 手机号
     * @param code 验证码
     */
    private void controlProduct(String data, String phone, String code) {
        // The command targets the device by sn from the last productRunDetail reply and by the
        // current type field; the power button passes empty phone and code.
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

            // The loading overlay is only shown after a successful reply, so a failed command
            // leaves the screen unchanged and the icons stay as the last read left them.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // A type of "2" skips the refresh. Any other type shows the loading overlay and
                // re-reads the device after 1000 ms, giving the device time to apply the command
                // before its state is read back. productRunDetail hides the overlay again when
                // its reply comes.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    // The read-back runs through the handler field, which is why onDestroyView
                    // clears that handler's callbacks.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Message 0 runs a refresh loop: it drops any queued 0 so only one is pending, reads the
     * device, then schedules itself again after 10000 ms; message 1 stops the loop by removing
     * queued 0s. The same handler also carries the delayed Runnable posted by controlProduct.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    productRunDetail();
                    // Rescheduling after the request is sent means the 10000 ms interval counts
                    // from the send, not from the reply.
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why each network callback checks
        // getView() before touching them.
        unbinder.unbind();
        // Drops the pending read-back and refresh, whose replies would find no views.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the registration in initView, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
    }
}

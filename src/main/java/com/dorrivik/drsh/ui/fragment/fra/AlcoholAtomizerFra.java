/*
 * Shows one fireplace device's status and lets the user switch it on or off and move between five
 * control pages. On view creation it builds the pages in a pager that can't be swiped, wires the
 * icon buttons and asks the server for the device's run detail. Each successful reply stores sn,
 * state, online and waterLevel and redraws the icons and their enabled flags. Clicks read those
 * stored fields to choose the page and which icons to grey out, so the water, timer, UV and power
 * buttons do nothing before the first reply. The power button posts a control command and, on
 * success, shows the loading overlay and reads the status again a second later.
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
import com.dorrivik.drsh.ui.fragment.Atomizer.MorenFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.SizeFra;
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
 * 智能酒精壁炉
 */
public class AlcoholAtomizerFra extends TitleFragment implements View.OnClickListener {


    /**
     * The water, size, timer and UV icons act as the pager's tab buttons. Their images show
     * selected, unselected or off, and productRunDetail also switches their enabled flags.
     */
    @BindView(R.id.imwater)
    ImageView imwater;
    @BindView(R.id.imSize)
    ImageView imSize;
    @BindView(R.id.imTimer)
    ImageView imTimer;
    @BindView(R.id.imUv)
    ImageView imUv;
    @BindView(R.id.imShouye)
    ImageView imShouye;
    @BindView(R.id.imGuzhang)
    ImageView imGuzhang;
    @BindView(R.id.imKaiguan)
    ImageView imKaiguan;
    @BindView(R.id.tvShineiwendu)
    TextView tvShineiwendu;
    @BindView(R.id.tvShidu)
    TextView tvShidu;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    Unbinder unbinder;
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    /**
     * sn names the device in control and fault requests. state is the power state from the last
     * status reply: "1" makes the power button send "0", and any other non-empty value makes it
     * send "1".
     */
    private String sn, state;

    /**
     * A value of "0" keeps the size, timer and UV pages out of reach. It stays null until the
     * first successful status reply.
     */
    private String waterLevel;

    private String productId, phone;

    /**
     * Starts as "0" so the water, timer and UV buttons ignore clicks until a reply reports the
     * device online.
     */
    private String online = "0";

    private int buttonSize = 0;

    /**
     * Command type sent by controlProduct. The power button sets "1", and a successful reply
     * triggers a status re-read for any type except "2".
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window pans instead of resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_alcoholatomizer, container, false);
        // Binding must come before initView, which touches every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    /**
     * Builds the five pages, connects the buttons and starts the first status request, which all
     * later clicks depend on.
     */
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a rebuilt
        // view from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }


        // The caller must supply arguments. productId goes to every page, and phone only to the
        // water page.
        productId = getArguments().getString("productId");
        phone = getArguments().getString("phone");

        // Copies the id into the static AppConsts field so other code can read it without these
        // arguments.
        AppConsts.productId = productId;

        // One empty title per page. The icons, not tab labels, do the navigation.
        String[] titles = new String[]{"", "", "", "", ""};

        MorenFra morenFra = new MorenFra();

        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);

        morenFra.setArguments(bundle);

        WaterFra waterFra = new WaterFra();

        bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("phone", phone);

        waterFra.setArguments(bundle);

        SizeFra sizeFra = new SizeFra();
        bundle = new Bundle();
        bundle.putString("productId", productId);

        sizeFra.setArguments(bundle);

        UvFra uvFra = new UvFra();
        bundle = new Bundle();
        bundle.putString("productId", productId);

        uvFra.setArguments(bundle);

        TimerFra timerFra = new TimerFra();
        bundle = new Bundle();
        bundle.putString("productId", productId);

        timerFra.setArguments(bundle);

        // Clearing first keeps a rebuilt view from appending a second set of pages. The add order
        // fixes the indices used by onClick: 0 default, 1 water, 2 size, 3 UV, 4 timer.
        fragments.clear();
        fragments.add(morenFra);
        fragments.add(waterFra);
        fragments.add(sizeFra);
        fragments.add(uvFra);
        fragments.add(timerFra);

        // Swiping is disabled so only the icon buttons change the page, which keeps the
        // highlighted icon in step with the visible page.
        viewPager.setNoScroll(true);//true无滑动，false有滑动

        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(),
                fragments, titles));
        viewPager.setCurrentItem(0);

        imwater.setOnClickListener(this);
        imSize.setOnClickListener(this);
        imTimer.setOnClickListener(this);
        imUv.setOnClickListener(this);
        imGuzhang.setOnClickListener(this);
        imShouye.setOnClickListener(this);
        imKaiguan.setOnClickListener(this);
        llLoding.setOnClickListener(this);


        // The first status request. Its reply fills the fields that onClick checks.
        productRunDetail();

    }

    /**
     * Because the subscription is sticky, it also receives the last such event posted before
     * registration. Only type "FIRST" acts: it returns to the default page and resets all four
     * icons to unselected, whatever the enabled state is. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void senmessage(SendmessageBean bean) {

        if (bean.type.equals("FIRST")) {
            viewPager.setCurrentItem(0);
            imwater.setImageResource(R.mipmap.water_weixuanzhong);
            imSize.setImageResource(R.mipmap.size_weixuanzhong);
            imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
            imUv.setImageResource(R.mipmap.uv_weixuanzhong);
        }

    }



    @Override
    public void onClick(View v) {

        Bundle bundle;
        switch (v.getId()) {
            case R.id.imwater:
                // While offline, or before any reply, the click is dropped.
                if (online.equals("0")) {
                    return;
                }

                if (StringUtil.isEmpty(state)) {
                    return;
                }

                if (state.equals("1")) {

                    // With waterLevel "0" the water page still opens, but the other three icons
                    // show as off because their pages aren't usable.
                    if (waterLevel.equals("0")) {

                        viewPager.setCurrentItem(1);
                        imwater.setImageResource(R.mipmap.water_xuanzhong);
                        imSize.setImageResource(R.mipmap.size_guanji);
                        imTimer.setImageResource(R.mipmap.timer_guanji);
                        imUv.setImageResource(R.mipmap.uv_guanji);

                    } else {
                        viewPager.setCurrentItem(1);
                        imwater.setImageResource(R.mipmap.water_xuanzhong);
                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                    }


                } else {

                    if (waterLevel.equals("0")) {
                        viewPager.setCurrentItem(1);
                        imwater.setImageResource(R.mipmap.water_xuanzhong);
                        imSize.setImageResource(R.mipmap.size_guanji);
                        imTimer.setImageResource(R.mipmap.timer_guanji);
                        imUv.setImageResource(R.mipmap.uv_guanji);

                    } else {
                        // With the power state not "1" and water present, only size stays off.
                        // This matches the enabled flags set by productRunDetail.
                        viewPager.setCurrentItem(1);
                        imwater.setImageResource(R.mipmap.water_xuanzhong);
                        imSize.setImageResource(R.mipmap.size_guanji);
                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                    }

                }

                break;
            // This case has no guards. productRunDetail enables this icon only when the device is
            // online, state is "1", waterLevel isn't "0" and reason isn't "1".
            case R.id.imSize:
                viewPager.setCurrentItem(2);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_xuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);

                break;
            case R.id.imTimer:

                if (online.equals("0")) {
                    return;
                }

                if (StringUtil.isEmpty(state)) {
                    return;
                }
                if (state.equals("1")) {

                    // An empty branch: with waterLevel "0" the timer click does nothing.
                    if (waterLevel.equals("0")) {

                    } else {
                        // Index 4 is the timer page in the list built by initView.
                        viewPager.setCurrentItem(4);
                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                        imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                    }

                } else {

                    if (waterLevel.equals("0")) {

                    } else {
                        viewPager.setCurrentItem(4);
                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                        imSize.setImageResource(R.mipmap.size_guanji);
                        imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                    }

                }


                break;
            case R.id.imUv:

                if (online.equals("0")) {
                    return;
                }

                if (StringUtil.isEmpty(state)) {
                    return;
                }

                if (state.equals("1")) {

                    if (waterLevel.equals("0")) {

                    } else {
                        // Index 3 is the UV page.
                        viewPager.setCurrentItem(3);
                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                        imUv.setImageResource(R.mipmap.uv_xuanzhong);
                    }


                } else {


                    if (waterLevel.equals("0")) {

                    } else {
                        viewPager.setCurrentItem(3);
                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                        imSize.setImageResource(R.mipmap.size_guanji);
                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                        imUv.setImageResource(R.mipmap.uv_xuanzhong);
                    }


                }


                break;

            case R.id.imGuzhang:
                bundle = new Bundle();
                // The device's sn is passed under the key "productId", not the productId argument.
                bundle.putString("productId", sn);
                ActivitySwitcher.startFragment(getActivity(), GuzhangTongzhiFra.class, bundle);
                break;
            case R.id.imShouye:
                act.finishSelf();
                break;
            case R.id.imKaiguan:
                // type is set before the state check, so even a dropped tap leaves it at "1".
                // Example: if state is "1", the request goes out as controlProduct("0", "", "").
                type = "1";
                if (StringUtil.isEmpty(state)) {
                    return;
                }

                if (state.equals("1")) {

                    controlProduct("0", "", "");

                } else {
                    controlProduct("1", "", "");
                }

                break;

        }
    }

    /**
     * Runs on the thread that creates the fragment. Message 0 refreshes the status and re-posts
     * itself every 10 s; message 1 stops that cycle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // Removing any queued 0 first keeps a single refresh cycle, even if message 0
                    // is sent again while one is waiting.
                    handler.removeMessages(0);
                    productRunDetail();
                    // The delay is 10 * 1000 = 10,000 ms, so refreshes stay 10 s apart.
                    handler.sendEmptyMessageDelayed(0, 10 * 1000);
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
            }
        }
    };

    /**
     * 设备运行状态
     */

    private void productRunDetail() {

        // The request carries the user id and the productId argument. The reply supplies sn, which
        // controlProduct needs.
        Map<String, Object> params = new HashMap<>();

        params.put("uid", userId);
        params.put("productId", productId);

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Replies can arrive after the view is destroyed and unbound, so touching the
                // views then would fail. The check returns early instead.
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

                // Every reply hides the loading overlay. A failure or error hides it too and
                // leaves the rest as it was.
                llLoding.setVisibility(View.GONE);

                // The fields are stored before any branching, so the offline and unchanged cases
                // still update what onClick reads.
                sn = resultBean.sn;
                state = resultBean.state;
                online = resultBean.online;
                waterLevel = resultBean.waterLevel;

                // For example, temp "22" and rh "45" show as "室内22℃" and "湿度45%".
                tvShineiwendu.setText("室内" + resultBean.temp + "℃");
                tvShidu.setText("湿度" + resultBean.rh + "%");

                // Offline: a toast appears on every reply. Water stays enabled so its click
                // reaches onClick, where online "0" makes it return.
                if (resultBean.online.equals("0")) {

                    ToastUtil.show("当前设备不在线");

                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                    imwater.setImageResource(R.mipmap.water_guanji);
                    imwater.setEnabled(true);
                    imSize.setImageResource(R.mipmap.size_guanji);
                    imSize.setEnabled(false);
                    imTimer.setImageResource(R.mipmap.timer_guanji);
                    imTimer.setEnabled(false);
                    imUv.setImageResource(R.mipmap.uv_guanji);
                    imUv.setEnabled(false);

                } else {

                    // An empty state changes no icons, leaving those from the previous reply.
                    if (!StringUtil.isEmpty(resultBean.state)) {

                        if (!StringUtil.isEmpty(resultBean.reason)) {

                            // Reason "1" disables all four tab icons and leaves the power icon as
                            // it was.
                            if (resultBean.reason.equals("1")) {

                                imwater.setImageResource(R.mipmap.water_guanji);
                                imwater.setEnabled(false);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imSize.setEnabled(false);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imTimer.setEnabled(false);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                                imUv.setEnabled(false);

                            } else {

                                // When reason isn't "1", the same four patterns are used as in the
                                // branch for an empty reason.
                                if (resultBean.state.equals("1")) {

                                    imKaiguan.setImageResource(R.mipmap.kaiguan_guan);

                                    if (resultBean.waterLevel.equals("0")) {
                                        imwater.setEnabled(true);
                                        imSize.setEnabled(false);
                                        imTimer.setEnabled(false);
                                        imUv.setEnabled(false);

                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imUv.setImageResource(R.mipmap.uv_guanji);
                                    } else {
                                        imwater.setEnabled(true);
                                        imSize.setEnabled(true);
                                        imTimer.setEnabled(true);
                                        imUv.setEnabled(true);

                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    }


                                } else {
                                    // Powered off with water present: water, timer and UV are
                                    // usable but size is not. With waterLevel "0" only water is
                                    // usable.
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);

                                    if (resultBean.waterLevel.equals("0")) {
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imwater.setEnabled(true);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imSize.setEnabled(false);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imTimer.setEnabled(false);
                                        imUv.setImageResource(R.mipmap.uv_guanji);
                                        imUv.setEnabled(false);

                                    } else {

                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imwater.setEnabled(true);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imSize.setEnabled(false);
                                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                        imTimer.setEnabled(true);
                                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                        imUv.setEnabled(true);
                                    }


                                }

                            }

                        } else {

                            // No reason given. State "1" shows the power icon as on and enables
                            // everything unless waterLevel is "0".
                            if (resultBean.state.equals("1")) {

                                imKaiguan.setImageResource(R.mipmap.kaiguan_guan);

                                if (resultBean.waterLevel.equals("0")) {

                                    imwater.setEnabled(true);
                                    imSize.setEnabled(false);
                                    imTimer.setEnabled(false);
                                    imUv.setEnabled(false);

                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imTimer.setImageResource(R.mipmap.timer_guanji);
                                    imUv.setImageResource(R.mipmap.uv_guanji);

                                } else {

                                    imwater.setEnabled(true);
                                    imSize.setEnabled(true);
                                    imTimer.setEnabled(true);
                                    imUv.setEnabled(true);

                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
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
                                    imUv.setImageResource(R.mipmap.uv_guanji);
                                    imUv.setEnabled(false);

                                } else {

                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imwater.setEnabled(true);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imSize.setEnabled(false);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imTimer.setEnabled(true);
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
                llLoding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * 设备远程控制
     */
    private void controlProduct(String data, String phone, String code) {

        // sn comes from the last status reply, so this request needs a prior successful
        // productRunDetail. phone and code are sent as given, and the power button sends them
        // empty.
        Map<String, Object> params = new HashMap<>();

        params.put("uid", userId);
        params.put("sn", sn);
        params.put("type", type);
        params.put("data", data);
        params.put("phone", phone);
        params.put("code", code);


        // Failure and error are ignored, so the overlay isn't shown and the status isn't re-read.
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }

                // For any type but "2", the overlay covers the screen and the status is read again
                // after 1000 ms. The status reply then hides the overlay and redraws the icons.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);

                    // Posting through handler lets onDestroyView's removeCallbacksAndMessages
                    // cancel this pending read.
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

            @Override
            public void onResponse(Response response) {

            }
        });

    }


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
        // After unbind the bound views are null, which is why every callback checks getView first.
        unbinder.unbind();
        // Drops the pending read-back and refresh, whose replies would find no views.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in initView, so a rebuilt view can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getTitleName() {
        // Shown as the screen title.
        return "智能酒精壁炉";
    }

}

/*
 * Runs the control screen for one device, identified by the productId argument. Nine child pages
 * sit in a pager that cannot be swiped, and a row of icon buttons switches between them,
 * repainting every icon so only the chosen one looks selected. A status request fills the shared
 * fields sn, state, online and waterLevel, then greys out and disables buttons to match. The click
 * handler reads those same fields, so until the first successful reply online stays "0" and the
 * water, timer and UV buttons ignore clicks. The power button sends a control command, and its
 * success schedules a fresh status request one second later that repaints everything again.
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
import com.dorrivik.drsh.ui.activity.MainActivity;
import com.dorrivik.drsh.ui.fragment.Atomizer.ColourFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.HeaterFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.ModeFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.MorenFra;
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
 * Description:雾化壁炉页面
 */
public class AtomizerFra extends TitleFragment implements View.OnClickListener {

    /**
     * Swiping is turned off in initView, so only the setCurrentItem calls in onClick and
     * senmessage change the page. Page indices follow the fragments list: 0 default, 1 water, 2
     * size, 3 mode, 4 colour, 5 timer, 6 state, 7 heater, 8 UV.
     */
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    /**
     * Power toggle. Only the status reply sets its icon: kaiguan_guan when state is "1", and
     * kaiguan_kai when the device is off or offline. A reply with reason "1" leaves the icon as it
     * was.
     */
    @BindView(R.id.imKaiguan)
    ImageView imKaiguan;
    /**
     * Water page button. The status reply leaves it enabled in every branch except reason "1", but
     * onClick still ignores it while online is "0".
     */
    @BindView(R.id.imwater)
    ImageView imwater;
    /**
     * The status reply enables this button only when the device is online, on, has water and
     * reason is not "1". Every other reply disables it.
     */
    @BindView(R.id.imSize)
    ImageView imSize;
    /**
     * Same enable rule as imSize.
     */
    @BindView(R.id.imMode)
    ImageView imMode;
    /**
     * Same enable rule as imSize.
     */
    @BindView(R.id.imColour)
    ImageView imColour;
    /**
     * The status reply enables this button whenever the device is online with water and reason is
     * not "1", whether it is on or off.
     */
    @BindView(R.id.imTimer)
    ImageView imTimer;
    /**
     * Same enable rule as imSize.
     */
    @BindView(R.id.imState)
    ImageView imState;
    /**
     * Same enable rule as imSize.
     */
    @BindView(R.id.imHeater)
    ImageView imHeater;
    /**
     * Same enable rule as imTimer.
     */
    @BindView(R.id.imUv)
    ImageView imUv;
    /**
     * Home button. Nothing here ever disables it, so it works whatever the device status is.
     */
    @BindView(R.id.imShouye)
    ImageView imShouye;
    /**
     * Opens the fault page. Like the home button, nothing here ever disables it.
     */
    @BindView(R.id.imGuzhang)
    ImageView imGuzhang;
    /**
     * Filled from rh on every successful status reply. A failed or erroneous reply leaves the old
     * text in place.
     */
    @BindView(R.id.tvShidu)
    TextView tvShidu;
    /**
     * Filled from temp on every successful status reply, the same way as tvShidu.
     */
    @BindView(R.id.tvShineiwendu)
    TextView tvShineiwendu;
    /**
     * Loading overlay. Giving it a click listener makes it clickable, so while it is visible it
     * consumes touches instead of passing them to the views beneath. onClick sends its id to the
     * default branch. Every status reply hides it, and a successful command of any type other than
     * "2" shows it again.
     */
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;

    /**
     * Read from the arguments and passed on only to WaterFra. controlProduct has its own phone
     * parameter, which hides this field inside that method.
     */
    private String phone;
    /**
     * Read from the arguments. It is copied into AppConsts.productId and into every child page's
     * arguments, and sent with each status request.
     */
    private String productId;
    /**
     * Command type sent by controlProduct and read again in its success callback. The power button
     * sets it to "1" just before calling, so a successful power command triggers the one-second
     * status refresh.
     */
    private String type;
    /**
     * A field rather than a local, so it outlives the view. initView clears it before refilling,
     * so a recreated view still gets exactly nine pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Null until the first successful status reply. The power button sends nothing while it is
     * empty, and onClick treats any value other than "1" as off.
     */
    private String state;//0关机 1开机
    /**
     * Device serial number taken from the status reply. It is sent with every control command and
     * handed to the fault page.
     */
    private String sn;
    /**
     * Starts at "0", so the water, timer and UV buttons stay inert until a reply reports the
     * device online.
     */
    private String online = "0";//0离线1在线
    /**
     * Null until the first reply. onClick compares it only after the online and state checks pass,
     * and those need a reply that also set this field.
     */
    private String waterLevel;//0缺水 1有水
    private int buttonSize = 0;


    /**
     * Inflates the layout, binds it, then builds the pages. Binding must come before initView,
     * because initView calls methods on the bound views. SOFT_INPUT_ADJUST_PAN makes the window
     * pan instead of resizing when a soft keyboard opens.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_atomizer, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Sets up the event subscription, the nine child pages and every click listener, then starts
     * the first status request. It needs arguments holding productId and phone.
     */
    public void initView() {
        // EventBus rejects a second registration of the same subscriber. The check keeps a
        // repeated call from failing, and onDestroyView pairs it with an unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(AtomizerFra.this);
        }
        productId = getArguments().getString("productId");
        phone = getArguments().getString("phone");
        // Kept in a static so other code can read the current device. Opening another device
        // replaces the value.
        AppConsts.productId = productId;

        // One empty title per page. Its length, nine, matches the number of fragments added below.
        String[] arr = {"", "", "", "", "", "", "", "", ""};

        // Page 0 is shown on entry and after a FIRST event. Like every page except WaterFra, it
        // receives only productId.
        MorenFra morenFra = new MorenFra();
        Bundle bundleMoren = new Bundle();
        bundleMoren.putString("productId", productId);
        morenFra.setArguments(bundleMoren);


        // Page 1 is the only page that also receives the phone number.
        WaterFra waterFra = new WaterFra();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("phone", phone);
        waterFra.setArguments(bundle);

        // Pages 2 to 8 follow one pattern: each gets a fresh Bundle holding only productId, so no
        // page shares a Bundle with another.
        SizeFra sizeFra = new SizeFra();
        Bundle bundleSize = new Bundle();
        bundleSize.putString("productId", productId);
        sizeFra.setArguments(bundleSize);

        ModeFra modeFra = new ModeFra();
        Bundle bundleMoshi = new Bundle();
        bundleMoshi.putString("productId", productId);
        modeFra.setArguments(bundleMoshi);

        ColourFra colourFra = new ColourFra();
        Bundle bundleColour = new Bundle();
        bundleColour.putString("productId", productId);
        colourFra.setArguments(bundleColour);

        TimerFra timerFra = new TimerFra();
        Bundle bundleTimer = new Bundle();
        bundleTimer.putString("productId", productId);
        timerFra.setArguments(bundleTimer);

        StateFra stateFra = new StateFra();
        Bundle bundleState = new Bundle();
        bundleState.putString("productId", productId);
        stateFra.setArguments(bundleState);

        HeaterFra heaterFra = new HeaterFra();
        Bundle bundleHeater = new Bundle();
        bundleHeater.putString("productId", productId);
        heaterFra.setArguments(bundleHeater);

        UvFra uvFra = new UvFra();
        Bundle bundleUv = new Bundle();
        bundleUv.putString("productId", productId);
        uvFra.setArguments(bundleUv);

        // Clearing first keeps the list at nine entries when the fragment instance outlives an
        // earlier view. Without it, the pager would see duplicate pages and the indices used in
        // onClick would no longer match.
        fragments.clear();
        fragments.add(morenFra);
        fragments.add(waterFra);
        fragments.add(sizeFra);
        fragments.add(modeFra);
        fragments.add(colourFra);
        fragments.add(timerFra);
        fragments.add(stateFra);
        fragments.add(heaterFra);
        fragments.add(uvFra);
        // With swiping off, the indices passed in onClick and senmessage are the only way to move
        // between pages.
        viewPager.setNoScroll(true);
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, arr));
        viewPager.setCurrentItem(0);
        // The eight page buttons, fault, home and power all share one listener, and onClick
        // dispatches on the view id.
        imwater.setOnClickListener(this);
        imSize.setOnClickListener(this);
        imMode.setOnClickListener(this);
        imColour.setOnClickListener(this);
        imTimer.setOnClickListener(this);
        imState.setOnClickListener(this);
        imHeater.setOnClickListener(this);
        imUv.setOnClickListener(this);
        imGuzhang.setOnClickListener(this);
        imShouye.setOnClickListener(this);
        imKaiguan.setOnClickListener(this);

        llLoding.setOnClickListener(this);
        // This is the first status fetch. llLoding stays in place until its reply comes, whether
        // it succeeds, fails or errs.
        productRunDetail();


    }

    /**
     * Runs on the main thread because it touches views. Sticky delivery means a FIRST event posted
     * before registration is still handed over when initView registers. It returns to page 0 and
     * shows all eight page icons unselected, without changing which buttons are enabled. Other
     * type values are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void senmessage(SendmessageBean msg) {
        if (msg.type.equals("FIRST")) {
            viewPager.setCurrentItem(0);
            imwater.setImageResource(R.mipmap.water_weixuanzhong);
            imSize.setImageResource(R.mipmap.size_weixuanzhong);
            imMode.setImageResource(R.mipmap.mode_weixuanzhong);
            imColour.setImageResource(R.mipmap.color_weixuanzhong);
            imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
            imState.setImageResource(R.mipmap.state_weixuanhong);
            imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
            imUv.setImageResource(R.mipmap.uv_weixuanzhong);
        }
    }

    /**
     * Each page button selects its page and repaints all eight icons, so only the chosen one uses
     * its _xuanzhong image. Size, mode, colour, heater and state switch pages without checking the
     * fields; they rely on the status reply having disabled them, because a disabled view gets no
     * clicks. Timer, UV and water check online and state first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imColour://颜色
                viewPager.setCurrentItem(4);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.colour_xuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Passes sn, not productId, under the key "productId". Before any successful status
            // reply sn is null.
            case R.id.imGuzhang://故障
                Bundle bundle = new Bundle();
                bundle.putString("productId", sn);
                ActivitySwitcher.startFragment(getActivity(), GuzhangTongzhiFra.class, bundle);
                break;
            case R.id.imHeater://加热
                viewPager.setCurrentItem(7);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_xuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Example: with state "1" a click sends data "0", and with "0" or any other value it
            // sends "1". With an empty state nothing is sent. The phone and code parameters go out
            // as empty strings.
            case R.id.imKaiguan://开关
                // Set before the call because controlProduct sends it and its success callback
                // checks it again.
                type = "1";
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("1")) {
                        controlProduct("0", "", "");
                    } else {
                        controlProduct("1", "", "");
                    }
                }
                break;
            case R.id.imMode://模式
                viewPager.setCurrentItem(3);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_xuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);

                break;
            case R.id.imShouye://首页

                ActivitySwitcher.start(getActivity(), MainActivity.class);

                act.finishSelf();

                break;

            case R.id.imSize://雾量
                viewPager.setCurrentItem(2);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_xuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imState://状态
                viewPager.setCurrentItem(6);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_xuanzhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Acts only when the device is online, state is known and waterLevel is not "0". When
            // the device is on, the timer is highlighted among normal icons. When it is off, size,
            // mode, colour, state and heater turn grey, which matches the off-with-water status
            // layout where only water, timer and UV stay usable.
            case R.id.imTimer://定时
                // Each unmet check ends the click silently. Offline, no state yet, or waterLevel
                // "0" all leave the page and icons unchanged.
                if (!online.equals("0")) {
                    if (!StringUtil.isEmpty(state)) {
                        if (state.equals("1")) {
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(5);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                                imState.setImageResource(R.mipmap.state_weixuanhong);
                                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        } else {
                            // Example: state "0" and waterLevel "1" open page 5 with timer
                            // selected, UV unselected and the other five grey.
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(5);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imMode.setImageResource(R.mipmap.mode_guanji);
                                imColour.setImageResource(R.mipmap.colour_guanji);
                                imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        }
                    }
                }

                break;
            // Same checks and icon layouts as the timer button, but page 8 opens and the UV icon
            // is selected.
            case R.id.imUv://UV
                if (!online.equals("0")) {
                    if (!StringUtil.isEmpty(state)) {
                        if (state.equals("1")) {
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(8);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_weixuanhong);
                                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                imUv.setImageResource(R.mipmap.uv_xuanzhong);
                            }
                        } else {
                            if (!waterLevel.equals("0")) {
                                viewPager.setCurrentItem(8);
                                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imMode.setImageResource(R.mipmap.mode_guanji);
                                imColour.setImageResource(R.mipmap.colour_guanji);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_xuanzhong);
                            }
                        }
                    }
                }
                break;
            // Unlike timer and UV, this button opens page 1 even when waterLevel is "0". The level
            // and power state only decide which other icons turn grey.
            case R.id.imwater://水箱
                if (!online.equals("0")) {
                    if (!StringUtil.isEmpty(state)) {
                        if (state.equals("1")) {
                            // On with an empty tank: every other icon is grey, matching the
                            // reply's layout where only water stays enabled.
                            if (waterLevel.equals("0")) {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imMode.setImageResource(R.mipmap.mode_guanji);
                                imColour.setImageResource(R.mipmap.colour_guanji);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                            } else {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_weixuanhong);
                                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        } else {
                            // Off with an empty tank: the same all-grey layout as on with an empty
                            // tank.
                            if (waterLevel.equals("0")) {
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imMode.setImageResource(R.mipmap.mode_guanji);
                                imColour.setImageResource(R.mipmap.colour_guanji);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                            } else {
                                // Off with water: timer and UV keep normal icons and the rest are
                                // grey, as in the reply's off-with-water layout.
                                viewPager.setCurrentItem(1);
                                imwater.setImageResource(R.mipmap.water_xuanzhong);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imMode.setImageResource(R.mipmap.mode_guanji);
                                imColour.setImageResource(R.mipmap.colour_guanji);
                                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment. Message 0 fetches status and schedules itself again ten seconds later, forming
     * a polling loop. Message 1 stops that loop. The delayed refresh that controlProduct posts
     * also runs here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Dropping any queued 0 first keeps a single chain alive. Without it, each
                    // extra 0 sent while one is pending would add another ten-second loop.
                    handler.removeMessages(0);
                    productRunDetail();
                    // The delay of 10 * 1000 ms counts from when this fetch was sent, not from
                    // when its reply arrives.
                    handler.sendEmptyMessageDelayed(0, 10 * 1000);
                    break;

                case 1:
                    // Stops the polling loop by dropping the queued 0.
                    handler.removeMessages(0);

                    break;
            }
        }
    };

    //根据设备编号获取设备详情
    private void productRunDetail() {
        // Called from initView, from the polling handler, and one second after a successful
        // command. Each successful reply rewrites the shared fields and repaints the buttons.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("productId", productId);
        // The request sends the user id and product id. Results are handled only in onSuccess. On
        // failure or error, only the loading view is hidden; the stored fields and icons keep
        // their previous values.
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The reply can arrive after onDestroyView has unbound the views. Checking getView
                // keeps this callback from touching them.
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
                // Same guard as in onFailure.
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
                // The fields are stored before any rendering, so a later click sees this reply
                // even when a branch below leaves the icons untouched.
                sn = resultBean.sn;
                state = resultBean.state;
                online = resultBean.online;
                waterLevel = resultBean.waterLevel;
                // Example: temp "22" and rh "45" show as 室内22℃ and 湿度45%. A null value would show
                // as the text null, because of string concatenation.
                tvShineiwendu.setText("室内" + resultBean.temp + "℃");
                tvShidu.setText("湿度" + resultBean.rh + "%");
                // Offline takes precedence over every other field. The toast appears on each
                // offline reply, and every page button except water is disabled.
                if (resultBean.online.equals("0")) {
                    ToastUtil.show("当前设备不在线");
                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                    imwater.setImageResource(R.mipmap.water_guanji);
                    // Water stays enabled here, yet onClick ignores it because online is "0".
                    imwater.setEnabled(true);
                    imSize.setImageResource(R.mipmap.size_guanji);
                    imSize.setEnabled(false);
                    imMode.setImageResource(R.mipmap.mode_guanji);
                    imMode.setEnabled(false);
                    imColour.setImageResource(R.mipmap.colour_guanji);
                    imColour.setEnabled(false);
                    imTimer.setImageResource(R.mipmap.timer_guanji);
                    imTimer.setEnabled(false);
                    imState.setImageResource(R.mipmap.state_guanji);
                    imState.setEnabled(false);
                    imHeater.setImageResource(R.mipmap.heater_guanji);
                    imHeater.setEnabled(false);
                    imUv.setImageResource(R.mipmap.uv_guanji);
                    imUv.setEnabled(false);
                } else {
                    // If the device is online but state is empty, only the texts and fields
                    // change, and the buttons keep their previous look.
                    if (!StringUtil.isEmpty(resultBean.state)) {
                        //如果不为null
                        if (!StringUtil.isEmpty(resultBean.reason)) { //reason！=null
                            // reason "1" greys and disables all eight page buttons whatever state
                            // and water say, and leaves the power icon alone.
                            if (resultBean.reason.equals("1")) {
                                //所有按钮都是灰色
                                imwater.setImageResource(R.mipmap.water_guanji);
                                imwater.setEnabled(false);
                                imSize.setImageResource(R.mipmap.size_guanji);
                                imSize.setEnabled(false);
                                imMode.setImageResource(R.mipmap.mode_guanji);
                                imMode.setEnabled(false);
                                imColour.setImageResource(R.mipmap.colour_guanji);
                                imColour.setEnabled(false);
                                imTimer.setImageResource(R.mipmap.timer_guanji);
                                imTimer.setEnabled(false);
                                imState.setImageResource(R.mipmap.state_guanji);
                                imState.setEnabled(false);
                                imHeater.setImageResource(R.mipmap.heater_guanji);
                                imHeater.setEnabled(false);
                                imUv.setImageResource(R.mipmap.uv_guanji);
                                imUv.setEnabled(false);
                            } else {
                                //开着状态
                                if (resultBean.state.equals("1")) {
                                    // On: with water, all eight page buttons are enabled with
                                    // normal icons. With waterLevel "0", only water stays enabled.
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_guan);
                                    //灰色缺水
                                    if (resultBean.waterLevel.equals("0")) {
                                        imwater.setEnabled(true);
                                        imSize.setEnabled(false);
                                        imMode.setEnabled(false);
                                        imColour.setEnabled(false);
                                        imTimer.setEnabled(false);
                                        imState.setEnabled(false);
                                        imHeater.setEnabled(false);
                                        imUv.setEnabled(false);
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imMode.setImageResource(R.mipmap.mode_guanji);
                                        imColour.setImageResource(R.mipmap.color_guanji);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imState.setImageResource(R.mipmap.state_guanji);
                                        imHeater.setImageResource(R.mipmap.heater_guanji);
                                        imUv.setImageResource(R.mipmap.uv_guanji);
                                    } else {
                                        //有水
                                        imwater.setEnabled(true);
                                        imSize.setEnabled(true);
                                        imMode.setEnabled(true);
                                        imColour.setEnabled(true);
                                        imTimer.setEnabled(true);
                                        imState.setEnabled(true);
                                        imHeater.setEnabled(true);
                                        imUv.setEnabled(true);
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                        imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                        imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                        imState.setImageResource(R.mipmap.state_weixuanhong);
                                        imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                        imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    }
                                } else {//关机状态
                                    // Off: size, mode, colour, state and heater are always
                                    // disabled, and water stays enabled. Timer and UV are enabled
                                    // only when waterLevel is not "0". Example: state "0" with
                                    // waterLevel "1" leaves water, timer and UV usable.
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                                    //灰色缺水
                                    if (resultBean.waterLevel.equals("0")) {
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imwater.setEnabled(true);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imSize.setEnabled(false);
                                        imMode.setImageResource(R.mipmap.mode_guanji);
                                        imMode.setEnabled(false);
                                        imColour.setImageResource(R.mipmap.colour_guanji);
                                        imColour.setEnabled(false);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imTimer.setEnabled(false);
                                        imState.setImageResource(R.mipmap.state_guanji);
                                        imState.setEnabled(false);
                                        imHeater.setImageResource(R.mipmap.heater_guanji);
                                        imHeater.setEnabled(false);
                                        imUv.setImageResource(R.mipmap.uv_guanji);
                                        imUv.setEnabled(false);
                                    } else {
                                        //有水
                                        imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                        imwater.setEnabled(true);
                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imSize.setEnabled(false);
                                        imMode.setImageResource(R.mipmap.mode_guanji);
                                        imMode.setEnabled(false);
                                        imColour.setImageResource(R.mipmap.colour_guanji);
                                        imColour.setEnabled(false);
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

                        } else { //reason为空
                            //开机状态
                            if (resultBean.state.equals("1")) {
                                // With no reason, the same four layouts apply as for a reason
                                // other than "1", and the two branches render identically.
                                imKaiguan.setImageResource(R.mipmap.kaiguan_guan);
                                //灰色缺水
                                if (resultBean.waterLevel.equals("0")) {
                                    imwater.setEnabled(true);
                                    imSize.setEnabled(false);
                                    imMode.setEnabled(false);
                                    imColour.setEnabled(false);
                                    imTimer.setEnabled(false);
                                    imState.setEnabled(false);
                                    imHeater.setEnabled(false);
                                    imUv.setEnabled(false);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imMode.setImageResource(R.mipmap.mode_guanji);
                                    imColour.setImageResource(R.mipmap.color_guanji);
                                    imTimer.setImageResource(R.mipmap.timer_guanji);
                                    imState.setImageResource(R.mipmap.state_guanji);
                                    imHeater.setImageResource(R.mipmap.heater_guanji);
                                    imUv.setImageResource(R.mipmap.uv_guanji);
                                } else {
                                    //有水
                                    imwater.setEnabled(true);
                                    imSize.setEnabled(true);
                                    imMode.setEnabled(true);
                                    imColour.setEnabled(true);
                                    imTimer.setEnabled(true);
                                    imState.setEnabled(true);
                                    imHeater.setEnabled(true);
                                    imUv.setEnabled(true);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                }
                            } else {
                                //关机状态
                                imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                                if (resultBean.waterLevel.equals("0")) {
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imwater.setEnabled(true);
                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imSize.setEnabled(false);
                                    imMode.setImageResource(R.mipmap.mode_guanji);
                                    imMode.setEnabled(false);
                                    imColour.setImageResource(R.mipmap.colour_guanji);
                                    imColour.setEnabled(false);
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
                                    imMode.setImageResource(R.mipmap.mode_guanji);
                                    imMode.setEnabled(false);
                                    imColour.setImageResource(R.mipmap.colour_guanji);
                                    imColour.setEnabled(false);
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
                llLoding.setVisibility(View.GONE);
            }
        });
    }

    //发送设备控制指令，非"2"类型成功后刷新设备详情
    private void controlProduct(String data, String phone, String code) {
        // Sends one command for device sn. type selects the command and data carries its value;
        // for example, the power button sends type "1" with data "0" when the device is on.
        // Failures and errors are ignored: no message appears and the loading view keeps its
        // state.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // sn comes from the last status reply. The power button can only get here after such a
        // reply, because it needs a non-empty state.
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
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // type is read from the field when the reply arrives, not captured at send time.
                // For a type other than "2", the loading view appears and status is fetched again
                // after 1000 ms, and that reply hides the view.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    // Posted on the fragment's handler, so leaving the screen drops it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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

    /**
     * Unbinding drops the view references. Removing the handler's callbacks drops the pending
     * read-back and refresh, and unregistering stops further events, sticky ones included, from
     * reaching views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A null token matches every message and posted Runnable on this handler, so both the
        // polling loop and any pending refresh are removed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(AtomizerFra.this);
    }

    @Override
    public String getTitleName() {
        // Fixed title, the same for every device.
        return "雾化壁炉";
    }


}

/*
 * Drives the control screen for one device, named by the productId argument. It builds seven child
 * pages in a pager and switches between them from a row of six tab icons. It keeps those icons and
 * a switch icon in step with the device by reading its detail from Url.productRunDetail. Each
 * successful reply stores sn, state, online and waterLevel in fields; the fault icon and the
 * switch icon read them later. Tapping the switch posts to Url.controlProduct, and a successful
 * reply schedules another detail read one second later. A sticky FIRST event from EventBus returns
 * the pager to the first page. Views, pending handler work and the EventBus registration are set
 * up in onCreateView and released in onDestroyView.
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
import com.dorrivik.drsh.ui.fragment.Atomizer.ColourFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.HeaterFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.ModeFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.MorenFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.SizeFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.StateFra;
import com.dorrivik.drsh.ui.fragment.Atomizer.TimerFra;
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
 * One onClick serves all ten views registered in initView and picks the action by view id, so a
 * new clickable view needs both a setOnClickListener call and a case in the switch.
 */
public class ElectronFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imSize)
    ImageView imSize;
    @BindView(R.id.imMode)
    ImageView imMode;
    @BindView(R.id.imColour)
    ImageView imColour;
    @BindView(R.id.imTimer)
    ImageView imTimer;
    @BindView(R.id.imState)
    ImageView imState;
    @BindView(R.id.imHeater)
    ImageView imHeater;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Page list whose order fixes the pager indexes used in onClick: 0 MorenFra, 1 SizeFra, 2
     * ModeFra, 3 ColourFra, 4 TimerFra, 5 HeaterFra, 6 StateFra.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.imShouye)
    ImageView imShouye;
    @BindView(R.id.imGuzhang)
    ImageView imGuzhang;
    @BindView(R.id.imKaiguan)
    ImageView imKaiguan;
    /**
     * Starts at "0" and is overwritten only by a successful detail reply.
     */
    private String online = "0";
    /**
     * sn, state and waterLevel are written only in productRunDetail's onSuccess, so they stay null
     * until the first reply arrives. type is set just before a control request and read again when
     * that request's reply arrives.
     */
    private String sn, state, waterLevel, type;
    private int buttonSize = 0;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;

    @BindView(R.id.tvShidu)
    TextView tvShidu;
    @BindView(R.id.tvShineiwendu)
    TextView tvShineiwendu;

    /**
     * productId is sent with every detail read. phone is read from the arguments, but the switch
     * case in onClick passes empty strings to controlProduct instead.
     */
    private String productId, phone;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies to the host activity's whole window, not just this fragment: when the keyboard
        // opens, the window pans rather than resizes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_electron, container, false);

        // Must run before initView, which uses the bound views at once; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "智能电子壁炉";
    }

    /**
     * Runs each time the view is created, so everything here must tolerate being repeated on the
     * same fragment instance.
     */
    public void initView() {
        // The guard avoids registering twice. onDestroyView unregisters, so a recreated view
        // registers again here. As the subscriber is sticky, registering delivers any FIRST event
        // already posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // getArguments() must be non-null, so the caller has to supply a Bundle carrying
        // productId, and phone if it is needed.
        productId = getArguments().getString("productId");
        phone = getArguments().getString("phone");

        // Copies the id into a static field, overwriting whatever an earlier device screen stored
        // there.
        AppConsts.productId = productId;

        // Seven empty titles, one per page; the adapter receives them alongside the fragment list,
        // so the two lengths should match.
        String[] titles = new String[]{"", "", "", "", "", "", "",};

        // Each page gets its own Bundle holding the same productId.
        MorenFra morenFra = new MorenFra();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        morenFra.setArguments(bundle);

        SizeFra sizeFra = new SizeFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("productId", productId);
        sizeFra.setArguments(bundle1);

        ModeFra modeFra = new ModeFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("productId", productId);
        modeFra.setArguments(bundle2);

        ColourFra colourFra = new ColourFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("productId", productId);
        colourFra.setArguments(bundle3);

        TimerFra timerFra = new TimerFra();
        Bundle bundle4 = new Bundle();
        bundle4.putString("productId", productId);
        timerFra.setArguments(bundle4);

        StateFra stateFra = new StateFra();
        Bundle bundle5 = new Bundle();
        bundle5.putString("productId", productId);
        stateFra.setArguments(bundle5);

        HeaterFra heaterFra = new HeaterFra();
        Bundle bundle6 = new Bundle();
        bundle6.putString("productId", productId);
        heaterFra.setArguments(bundle6);

        // Clearing matters on re-entry: the list lives as long as the fragment, so without it a
        // recreated view would append a second set of seven pages.
        fragments.clear();
        fragments.add(morenFra);
        fragments.add(sizeFra);
        fragments.add(modeFra);
        fragments.add(colourFra);
        fragments.add(timerFra);
        fragments.add(heaterFra);
        fragments.add(stateFra);

        // Within this class, only onClick and senmessage change pages, by calling setCurrentItem.
        viewPager.setNoScroll(true);
        // getChildFragmentManager nests the pages inside this fragment, so their lifecycle follows
        // this fragment's.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        viewPager.setCurrentItem(0);// 默认显示第一页

        imSize.setOnClickListener(this);
        imMode.setOnClickListener(this);
        imColour.setOnClickListener(this);
        imTimer.setOnClickListener(this);
        imState.setOnClickListener(this);
        imHeater.setOnClickListener(this);
        imGuzhang.setOnClickListener(this);
        imShouye.setOnClickListener(this);
        imKaiguan.setOnClickListener(this);
        // onClick has no case for llLoding, so taps on it fall to default. Registering the
        // listener still makes the overlay clickable, so it takes the touches that land on it.
        llLoding.setOnClickListener(this);

        // First detail read. Nothing here sends message 0 to handler, so this single call is the
        // only read made on opening.
        productRunDetail();
    }


    /**
     * Any type other than "FIRST" is ignored. Only the six tab icons are reset; the switch icon
     * and the enabled states stay as the last detail reply set them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void senmessage(SendmessageBean message) {
        if (message.type.equals("FIRST")) {
            viewPager.setCurrentItem(0);// 默认页
            imSize.setImageResource(R.mipmap.size_weixuanzhong);
            imMode.setImageResource(R.mipmap.mode_weixuanzhong);
            imColour.setImageResource(R.mipmap.color_weixuanzhong);
            imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
            imState.setImageResource(R.mipmap.state_weixuanhong);
            imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab case moves the pager to its page and rebuilds all six icons: the tapped one
        // gets its xuanzhong image, the rest their unselected image. HeaterFra was added before
        // StateFra, so imHeater opens page 5 and imState opens page 6.
        switch (view.getId()) {
            case R.id.imSize://尺寸
                viewPager.setCurrentItem(1);
                imSize.setImageResource(R.mipmap.size_xuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                break;
            case R.id.imMode://模式
                viewPager.setCurrentItem(2);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_xuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                break;
            case R.id.imColour://颜色
                viewPager.setCurrentItem(3);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.colour_xuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                break;
            case R.id.imTimer://定时
                viewPager.setCurrentItem(4);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                break;
            case R.id.imState://状态
                viewPager.setCurrentItem(6);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_xuanzhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                break;
            case R.id.imHeater://加热
                viewPager.setCurrentItem(5);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_xuanzhong);
                break;
            case R.id.imShouye://首页
                // act is inherited from TitleFragment; this case only calls its finishSelf().
                act.finishSelf();
                break;
            case R.id.imGuzhang://故障
                Bundle bundle = new Bundle();
                // Sends sn under the key "productId". Because sn is filled only by a successful
                // detail reply, a tap before the first reply passes null.
                bundle.putString("productId", sn);
                ActivitySwitcher.startFragment(getActivity(), GuzhangTongzhiFra.class, bundle);
                break;
            case R.id.imKaiguan://开关
                // type must be set before controlProduct runs, since that method reads the field
                // and its success callback checks it again.
                type = "1";
                // The command is chosen from the last state read. For example, state "1" sends
                // data "0" and any other non-empty state sends "1". While StringUtil.isEmpty
                // reports state empty, the tap sends nothing.
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("1")) {//开
                        //关机产品控制
                        controlProduct("0", "", "");
                    } else {
                        //开机产品控制
                        controlProduct("1", "", "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs the
     * fragment. The delayed read in controlProduct runs there too.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // message 0 starts a refresh loop, and message 1 stops it.
            switch (message.what) {
                case 0://获取设备页接口
                    // Removing pending 0 messages first keeps the loop single. If two 0 messages
                    // were queued, handling one drops the other before the next tick is scheduled.
                    handler.removeMessages(0);
                    productRunDetail();
                    // Re-queues itself, so once started the read repeats every 10000 ms until
                    // message 1 arrives or onDestroyView clears the queue.
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 1:
                    // Stops only future ticks; a read already sent still completes and updates the
                    // views.
                    handler.removeMessages(0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设备详情接口
     */
    private void productRunDetail() {
        Map<String, Object> map = new HashMap<>();
        // userId and mOkHttpHelper come from TitleFragment.
        map.put("uid", userId);
        map.put("productId", productId);

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The reply can arrive after onDestroyView has unbound the views, so each callback
                // returns early when the fragment has no view.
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
                // The first read after opening, or after a control request, removes the loading
                // overlay, whether it succeeds, fails or errs.
                llLoding.setVisibility(View.GONE);
                sn = resultBean.sn;
                state = resultBean.state;
                online = resultBean.online;
                waterLevel = resultBean.waterLevel;

                // The reply is used as sent. For temp "22" and rh "40" the labels read "室内22℃" and
                // "湿度40%".
                tvShineiwendu.setText("室内" + resultBean.temp + "℃");
                tvShidu.setText("湿度" + resultBean.rh + "%");

                // Decision order: offline first, then an empty state changes nothing more, then
                // reason "1", then the normal cases split by state and waterLevel. The offline
                // branch disables all six tabs but leaves the current pager page in place.
                if (resultBean.online.equals("0")) {//离线
                    ToastUtil.show("当前设备不在线");

                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);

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

                } else {//在线
                    // When StringUtil.isEmpty reports state empty, the tabs and switch icon keep
                    // whatever the previous reply set.
                    if (!StringUtil.isEmpty(resultBean.state)) {//key为状态
                        if (!StringUtil.isEmpty(resultBean.reason)) {//异常状态(1故障模式)
                            // In the reason "1" case, all six tabs are disabled and the switch
                            // icon is left as it was. Any other non-empty reason falls through to
                            // the same normal handling as an empty reason.
                            if (resultBean.reason.equals("1")) {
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
                            } else { //正常情况

                                // This block is repeated below for an empty reason; a change to
                                // one copy must be made to the other.
                                if (resultBean.state.equals("1")) {//开1
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_guan);
                                    // With state "1", waterLevel "0" disables every tab, and any
                                    // other waterLevel enables all six. Enabling also resets their
                                    // images to unselected, even while the pager stays on a tab's
                                    // page.
                                    if (resultBean.waterLevel.equals("0")) {
                                        imSize.setEnabled(false);
                                        imMode.setEnabled(false);
                                        imColour.setEnabled(false);
                                        imTimer.setEnabled(false);
                                        imState.setEnabled(false);
                                        imHeater.setEnabled(false);

                                        imSize.setImageResource(R.mipmap.size_guanji);
                                        imMode.setImageResource(R.mipmap.mode_guanji);
                                        imColour.setImageResource(R.mipmap.color_guanji);
                                        imTimer.setImageResource(R.mipmap.timer_guanji);
                                        imState.setImageResource(R.mipmap.state_guanji);
                                        imHeater.setImageResource(R.mipmap.heater_guanji);
                                    } else {
                                        imSize.setEnabled(true);
                                        imMode.setEnabled(true);
                                        imColour.setEnabled(true);
                                        imTimer.setEnabled(true);
                                        imState.setEnabled(true);
                                        imHeater.setEnabled(true);

                                        imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                        imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                        imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                        imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                        imState.setImageResource(R.mipmap.state_weixuanhong);
                                        imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    }
                                } else {//关0
                                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                                    // With state other than "1", only the timer tab stays usable,
                                    // and only when waterLevel is not "0".
                                    if (resultBean.waterLevel.equals("0")) {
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
                                    } else {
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
                                    }
                                }
                            }
                        } else { //正常情况
                            // Same handling as the non-"1" reason branch above, for replies
                            // without a reason.
                            if (resultBean.state.equals("1")) {//开1
                                imKaiguan.setImageResource(R.mipmap.kaiguan_guan);
                                if (resultBean.waterLevel.equals("0")) {
                                    imSize.setEnabled(false);
                                    imMode.setEnabled(false);
                                    imColour.setEnabled(false);
                                    imTimer.setEnabled(false);
                                    imState.setEnabled(false);
                                    imHeater.setEnabled(false);

                                    imSize.setImageResource(R.mipmap.size_guanji);
                                    imMode.setImageResource(R.mipmap.mode_guanji);
                                    imColour.setImageResource(R.mipmap.color_guanji);
                                    imTimer.setImageResource(R.mipmap.timer_guanji);
                                    imState.setImageResource(R.mipmap.state_guanji);
                                    imHeater.setImageResource(R.mipmap.heater_guanji);
                                } else {
                                    imSize.setEnabled(true);
                                    imMode.setEnabled(true);
                                    imColour.setEnabled(true);
                                    imTimer.setEnabled(true);
                                    imState.setEnabled(true);
                                    imHeater.setEnabled(true);

                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                }
                            } else {//关0
                                imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                                if (resultBean.waterLevel.equals("0")) {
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
                                } else {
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
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 产品控制
     */
    private void controlProduct(String data, String phone, String code) {
        // sn comes from the last successful detail read, so a control request sent before any read
        // carries a null sn.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("type", type);
        map.put("data", data);
        map.put("phone", phone);
        map.put("code", code);

        // Only onSuccess acts: on failure or error the overlay stays hidden and no read-back is
        // scheduled, so the icons keep the state from before the tap.
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, map, new BaseCallback<ResultBean>() {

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
                if (getView() == null) {
                    return;
                }
                // Type "2" requests skip this step. Every other type shows the loading overlay and
                // re-reads the detail 1000 ms later. That read hides the overlay again, whether it
                // succeeds or fails.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    // Example: a switch tap with state "1" sends data "0". On success the overlay
                    // appears, and 1000 ms later a new detail read redraws the switch and tabs
                    // from the device's reported state.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields no longer refer to live views, which is why every
        // callback above checks getView() first.
        unbinder.unbind();
        // Drops the pending read-back and refresh, whose replies would find no views.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in initView, so the sticky subscriber receives nothing
        // while no view exists.
        EventBus.getDefault().unregister(this);
    }
}

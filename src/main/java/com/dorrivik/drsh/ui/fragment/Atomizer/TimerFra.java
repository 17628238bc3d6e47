/*
 * Edits a device's on/off timer. It reads the schedule from the server whenever the page becomes
 * visible and shows the on and off switches, the two times and the repeat days. Every switch
 * toggle, time pick or confirmed day selection sends the whole schedule back through
 * editProductAlarm. onState, offState, indexList and the time labels are the shared state each
 * save reads. keepDeviceState snapshots them after an accepted read or save, and showDeviceState
 * restores them when a save fails. Each user action restarts a 30-second idle timer that posts a
 * sticky FIRST event, and a successful save or control call is followed by a reread one second
 * later.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.TimerAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.bean.SendmessageBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.StringUtils;
import com.dorrivik.drsh.view.ActivityIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//雾化器 定时编辑
public class TimerFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvDays)
    TextView tvDays;//重复时间
    @BindView(R.id.llDingshiTime)
    LinearLayout llDingshiTime;
    @BindView(R.id.imKaiji)
    ImageView imKaiji;
    @BindView(R.id.tvKaijiTime)
    TextView tvKaijiTime;//开机时间
    @BindView(R.id.rlKaijiTime)
    RelativeLayout rlKaijiTime;
    @BindView(R.id.imGuanjiTime)
    ImageView imGuanjiTime;
    @BindView(R.id.tvGuanjiTime)
    TextView tvGuanjiTime;//关机时间
    @BindView(R.id.rlGuanjiTime)
    RelativeLayout rlGuanjiTime;
    @BindView(R.id.llTimer)
    LinearLayout llTimer;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    Unbinder unbinder;
    private TimePickerView pvTime;
    private PopupWindow popupWindow;
    private LinearLayout ll_sell;//重复时间
    /**
     * Tells the shared time picker which label to fill: "0" for the on time, "1" for the off time.
     * It is set by the row click just before pvTime.show().
     */
    private String timeType;
    /**
     * type is sent by controlProduct. When it is set and is not "2", a successful read sends
     * handler message 1.
     */
    private String productId, type, state, sn;
    /**
     * Timer switch flags held as strings, with "0" for off and "1" for on. A read that returns an
     * empty value falls back to "0".
     */
    private String onState = "0";
    private String offState = "0";
    /**
     * Zero-based indexes of the chosen repeat days, where 0 is 周一 and 6 is 周日. Saves send each
     * index plus one, so {0, 4} goes out as "1,5".
     */
    private List<Integer> indexList = new ArrayList<>();
    /**
     * The seven weekday rows of the day picker, from 周一 to 周日. A row's position is the index
     * stored in indexList, and the check flags hold the picker's unsaved state.
     */
    private List<DataListBean> listBeans = new ArrayList<>();


    @Override
    public String getTitleName() {
        return "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//弹出键盘时平移窗口内容
        rootView = inflater.inflate(R.layout.fra_timer, container, false);
        // Binding must come before initView, which attaches listeners to the bound views. The
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The fragment must be created with arguments; if getArguments() returns null, this line
        // throws.
        productId = getArguments().getString("productId");
        llDingshiTime.setOnClickListener(this);
        rlKaijiTime.setOnClickListener(this);
        imKaiji.setOnClickListener(this);
        imGuanjiTime.setOnClickListener(this);
        rlGuanjiTime.setOnClickListener(this);
        llLoding.setOnClickListener(this);
        // Clearing first keeps the list at exactly seven rows if initView runs again on a
        // recreated view, because listBeans outlives the view.
        listBeans.clear();

        DataListBean dataListBean = new DataListBean();
        dataListBean.title = "周一";
        dataListBean.check = false;
        listBeans.add(dataListBean);

        DataListBean dataListBean1 = new DataListBean();
        dataListBean1.title = "周二";
        dataListBean1.check = false;
        listBeans.add(dataListBean1);

        DataListBean dataListBean2 = new DataListBean();
        dataListBean2.title = "周三";
        dataListBean2.check = false;
        listBeans.add(dataListBean2);

        DataListBean dataListBean3 = new DataListBean();
        dataListBean3.title = "周四";
        dataListBean3.check = false;
        listBeans.add(dataListBean3);

        DataListBean dataListBean4 = new DataListBean();
        dataListBean4.title = "周五";
        dataListBean4.check = false;
        listBeans.add(dataListBean4);

        DataListBean dataListBean5 = new DataListBean();
        dataListBean5.title = "周六";
        dataListBean5.check = false;
        listBeans.add(dataListBean5);

        DataListBean dataListBean6 = new DataListBean();
        dataListBean6.title = "周日";
        dataListBean6.check = false;
        listBeans.add(dataListBean6);

        // A single picker serves both time rows. timeType, set by the click that opened it,
        // decides which label receives the chosen HH:mm.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 30 * 1000);//延迟30秒执行
                // Picking a time saves at once, together with the current flags and days.
                if (timeType.equals("0")) {
                    tvKaijiTime.setText(StringUtil.getDateStr(date, "HH:mm"));
                } else {
                    tvGuanjiTime.setText(StringUtil.getDateStr(date, "HH:mm"));
                }
                // Builds the days argument. For example, indexList {0, 2, 6} gives "1,3,7," and
                // the trailing comma is cut to "1,3,7". With no days chosen, an empty string is
                // sent.
                String result = "";
                for (int i = 0; i < indexList.size(); i++) {
                    result += (indexList.get(i) + 1) + ",";
                }
                if (StringUtil.isEmpty(result)) {
                    editProductAlarm("");
                } else {
                    editProductAlarm(result.substring(0, result.length() - 1));
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})//分别对应年月日时分秒，只显示时分
                .setRangDate(null, null)//不限起止，一天中任何时刻都可选
                .setCancelText("取消")
                .setSubmitText("确定")
                .isCenterLabel(false)
                .build();
        // Takes the starting flags and the layout's initial texts and images as the fallback until
        // the first read succeeds.
        keepDeviceState();
    }

    /**
     * The schedule the device last took, from a status read or an accepted save. A failed save
     * shows it again, so the switches, times and days never keep a change the device did not take.
     */
    private String deviceOnState, deviceOffState;
    /**
     * The drawables and texts are kept as the exact objects the views held, so showDeviceState can
     * put them back unchanged.
     */
    private Drawable deviceKaiji, deviceGuanji;
    private CharSequence deviceKaijiTime, deviceGuanjiTime, deviceDays;
    /**
     * Held as a copy, so later edits to indexList do not alter the kept days.
     */
    private List<Integer> deviceIndexList = new ArrayList<>();

    /**
     * Snapshots the flags, switch images, time labels, day text and a copy of indexList. It runs
     * at the end of initView, after each successful read and after each accepted save.
     */
    private void keepDeviceState() {
        deviceOnState = onState;
        deviceOffState = offState;
        deviceKaiji = imKaiji.getDrawable();
        deviceGuanji = imGuanjiTime.getDrawable();
        deviceKaijiTime = tvKaijiTime.getText();
        deviceGuanjiTime = tvGuanjiTime.getText();
        deviceDays = tvDays.getText();
        deviceIndexList = new ArrayList<>(indexList);
    }

    /**
     * Restores the snapshot. The flags and indexList are restored even with no view, so the next
     * save sends the kept values; the views are restored only while they exist.
     */
    private void showDeviceState() {
        onState = deviceOnState;
        offState = deviceOffState;
        indexList.clear();
        indexList.addAll(deviceIndexList);
        // Once the view is gone the bound fields may already be null after unbind, so the view
        // part is skipped.
        if (getView() == null) {
            return;
        }
        imKaiji.setImageDrawable(deviceKaiji);
        imGuanjiTime.setImageDrawable(deviceGuanji);
        tvKaijiTime.setText(deviceKaijiTime);
        tvGuanjiTime.setText(deviceGuanjiTime);
        tvDays.setText(deviceDays);
    }


    /**
     * 页面可见时查询设备状态
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            productRunDetail();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click counts as activity, so the 30-second idle event is pushed back before the
        // click is handled.
        timerHandler.removeCallbacks(runnable);
        timerHandler.postDelayed(runnable, 30 * 1000);//延迟30秒执行
        switch (view.getId()) {
            case R.id.llDingshiTime:
                // SelectTimer builds a new popup on every call and sets ll_sell, so it must run
                // before the animation starts and the popup is shown.
                SelectTimer();
                ll_sell.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));//加载动画
                // Offsets the popup by the navigation bar height only when that bar takes room;
                // with gesture navigation the offset is 0.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, getNavigationBarHeightIfRoom(getContext()));
                break;
            case R.id.rlKaijiTime:
                timeType = "0";
                pvTime.show();
                break;
            case R.id.rlGuanjiTime:
                timeType = "1";
                pvTime.show();
                break;
            case R.id.imGuanjiTime:
                // The flag and the image flip at once, and then the schedule is saved. If the save
                // fails, showDeviceState puts both back.
                if (offState.equals("0")) {
                    offState = "1";
                    imGuanjiTime.setImageResource(R.mipmap.kaishi_kai);
                } else {
                    offState = "0";
                    imGuanjiTime.setImageResource(R.mipmap.kaishi_guan);
                }
                // Same days string as in the picker callback: the one-based days joined with
                // commas, or an empty string when no day is chosen.
                String result = "";
                for (int i = 0; i < indexList.size(); i++) {
                    result += (indexList.get(i) + 1) + ",";
                }
                if (StringUtil.isEmpty(result)) {
                    editProductAlarm("");
                } else {
                    editProductAlarm(result.substring(0, result.length() - 1));
                }
                break;
            case R.id.imKaiji:
                // Same toggle-then-save steps as for the off switch, applied to the on switch.
                if (onState.equals("0")) {
                    onState = "1";
                    imKaiji.setImageResource(R.mipmap.kaishi_kai);
                } else {
                    onState = "0";
                    imKaiji.setImageResource(R.mipmap.kaishi_guan);
                }
                String res = "";
                for (int i = 0; i < indexList.size(); i++) {
                    res += (indexList.get(i) + 1) + ",";
                }
                if (StringUtil.isEmpty(res)) {
                    editProductAlarm("");
                } else {
                    editProductAlarm(res.substring(0, res.length() - 1));
                }
                break;
            case R.id.imKaiguan:
                type = "1";
                // Sends the opposite of the last read state: state "1" sends data "0", and any
                // other value sends "1". Nothing is sent before a read has supplied a state.
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("1")) {
                        controlProduct("0", "", "");
                    } else {
                        controlProduct("1", "", "");
                    }
                }
                break;

        }

    }

    /**
     * 查询设备状态
     */
    private void productRunDetail() {
        // The request carries the fragment's userId and AppConsts.productId. The reply's sn is
        // kept for the control and save calls.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("productId", AppConsts.productId);
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, param, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Replies can arrive after the view is destroyed, so returning early avoids
                // touching unbound views.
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
                // When type is set and is not "2", message 1 is sent, which removes any queued
                // message 0 reread.
                if (!StringUtil.isEmpty(type)) {
                    if (!type.equals("2")) {
                        handler.sendEmptyMessage(1);
                    }
                }
                // A reply hides the loading view that a save or control call showed.
                llLoding.setVisibility(View.GONE);
                sn = resultBean.sn;
                if (!StringUtil.isEmpty(resultBean.onState)) {
                    onState = resultBean.onState;
                } else {
                    onState = "0";
                }

                if (!StringUtil.isEmpty(resultBean.offState)) {
                    offState = resultBean.offState;
                } else {
                    offState = "0";
                }

                // state feeds the imKaiguan branch of onClick.
                state = resultBean.state;

                // A missing time is shown as "00:00", which a later save sends as "00:00:00".
                if (!StringUtil.isEmpty(resultBean.onTime)) {
                    tvKaijiTime.setText(resultBean.onTime);
                } else {
                    tvKaijiTime.setText("00:00");
                }
                if (!StringUtil.isEmpty(resultBean.offTime)) {
                    tvGuanjiTime.setText(resultBean.offTime);
                } else {
                    tvGuanjiTime.setText("00:00");
                }
                if (!StringUtil.isEmpty(resultBean.days)) {
                    // days is a comma list of one-based weekdays, for example "1,3,7". That gives
                    // indexList 0, 2, 6 and checks those rows. The label is built from
                    // numberToChinese of each number, with 七 replaced by 日.
                    String[] dayNumbers = resultBean.days.split(",");
                    indexList.clear();
                    String time = "";
                    for (int i = 0; i < dayNumbers.length; i++) {
                        indexList.add(Integer.parseInt(dayNumbers[i]) - 1);
                        listBeans.get(Integer.parseInt(dayNumbers[i]) - 1).check = true;
                        if (dayNumbers.length != 7) {
                            time += "周" + StringUtils.numberToChinese(Integer.parseInt(dayNumbers[i])) + ",";
                        }
                    }
                    // A schedule of all seven days gets a fixed full label instead of the built
                    // one.
                    if (dayNumbers.length == 7) {
                        tvDays.setText("周一，周二，周三，周四，周五，周六，周日");
                    } else {
                        tvDays.setText(time.substring(0, time.length() - 1).replace("七", "日"));
                    }


                } else {
                    // No saved days: a selection shown before the read, e.g. one whose save
                    // failed, goes.
                    indexList.clear();
                    tvDays.setText("");
                }
                // The images follow the reply: "0" or an empty value shows kaishi_guan, and any
                // other value shows kaishi_kai.
                if (!StringUtil.isEmpty(resultBean.onState)) {
                    if (resultBean.onState.equals("0")) {
                        imKaiji.setImageResource(R.mipmap.kaishi_guan);
                    } else {
                        imKaiji.setImageResource(R.mipmap.kaishi_kai);
                    }
                } else {
                    imKaiji.setImageResource(R.mipmap.kaishi_guan);
                }
                if (!StringUtil.isEmpty(resultBean.offState)) {
                    if (resultBean.offState.equals("0")) {
                        imGuanjiTime.setImageResource(R.mipmap.kaishi_guan);
                    } else {
                        imGuanjiTime.setImageResource(R.mipmap.kaishi_kai);
                    }
                } else {
                    imGuanjiTime.setImageResource(R.mipmap.kaishi_guan);
                }
                // The reply is what the device now holds, so it becomes the fallback for a failed
                // save.
                keepDeviceState();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (getView() == null) {
                    return;
                }
                // An error only hides the loading view; the schedule on screen stays as it was.
                llLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 开关机
     *
     * @param data
     * @param phone
     * @param code
     */
    private void controlProduct(String data, String phone, String code) {

        // type must be set before this call, because onSuccess compares it. The imKaiguan branch
        // sets it to "1".
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("sn", sn);
        param.put("type", type);
        param.put("data", data);
        param.put("phone", phone);
        param.put("code", code);
        mOkHttpHelper.post_json(getContext(), Url.controlProduct, param, new BaseCallback<ResultBean>() {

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
                // Except for type "2", success shows the loading view and rereads after one
                // second. The reread is posted on timerHandler, so onDestroyView cancels it.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    timerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //execute the task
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

    /**
     * Message 0 rereads the state and schedules itself again 10 seconds later, removing any queued
     * 0 first so only one loop runs. Message 1 stops that loop.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    productRunDetail();
                    handler.sendEmptyMessageDelayed(0, 10 * 1000);
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
            }
        }
    };


    /**
     * 获取导航栏占用的高度，开启全屏手势时为0
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        // With gesture navigation there is no bar to leave room for.
        if (navigationGestureEnabled(context)) {
            return 0;
        }
        // The cast requires the context to be an Activity.
        return getCurrentNavigationBarHeight((Activity) context);
    }

    /**
     * 判断是否开启全屏手势
     *
     * @param context
     * @return
     */
    public static boolean navigationGestureEnabled(Context context) {
        // Reads a global setting whose key depends on the device brand. An absent setting reads as
        // 0, which means gesture navigation is off.
        return Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0) != 0;
    }

    /**
     * 不同厂商全屏手势适配
     *
     * @return
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        // Brands are compared case-insensitively. An empty or unlisted brand gets the default key.
        if (TextUtils.isEmpty(brand)) return "navigationbar_is_min";

        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    /**
     * @param activity
     * @return
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        // The bar height counts only while the bar's view is visible.
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * @param activity
     * @return
     */
    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟键的view,为空或者不可见时是隐藏状态
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        // If the window has no navigation bar background view, no bar is drawn.
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        if (visible == View.GONE || visible == View.INVISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取虚拟键的高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's navigation_bar_height dimension. getIdentifier returns 0 when it
        // is missing, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void SelectTimer() {
        // Builds a full-screen popup on every call. It takes focus and is dismissed by a touch
        // outside it.
        popupWindow = new PopupWindow(getContext());
        View view = getLayoutInflater().inflate(R.layout.popup_selectsite, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);//当为true的时候popupwindows挡不住手机底部的虚拟按键
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        RecyclerView rySite = view.findViewById(R.id.rySite);
        TextView tvXiayibu = view.findViewById(R.id.tvXiayibu);
        TextView tvQuxiao = view.findViewById(R.id.tvQuxiao);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        //设置属性
        tvTitle.setVisibility(View.GONE);
        tvXiayibu.setText("确定");

        // Marks the days held in indexList as checked and no others, so toggles left by a cancel
        // are dropped.
        for (int j = 0; j < listBeans.size(); j++) {
            // Clears every check first; the loop below then checks only the days held in
            // indexList.
            listBeans.get(j).check = false;
        }
        for (int i = 0; i < indexList.size(); i++) {
            for (int j = 0; j < listBeans.size(); j++) {
                if (j == indexList.get(i)) {
                    listBeans.get(j).check = true;
                }
            }
        }
        rySite.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares listBeans, so a tap changes the rows directly. The change stays
        // unsaved until confirm.
        TimerAdapter timerAdapter = new TimerAdapter(getContext(), listBeans);
        rySite.setAdapter(timerAdapter);
        timerAdapter.setOnItemClickListener(new TimerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (listBeans.get(position).check) {
                    listBeans.get(position).check = false;
                } else {
                    listBeans.get(position).check = true;
                }
                timerAdapter.notifyDataSetChanged();

            }
        });


        tvXiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm rebuilds indexList from the checked rows in list order, so the days are
                // always ascending from 周一. The label joins the titles with spaces.
                indexList.clear();
                String time = "";
                for (int i = 0; i < listBeans.size(); i++) {

                    if (listBeans.get(i).check) {
                        indexList.add(i);
                        time += listBeans.get(i).title + " ";
                    }

                }
                time = time.replace("七", "日");
                tvDays.setText(time);
                String result = "";
                for (int i = 0; i < indexList.size(); i++) {
                    result += (indexList.get(i) + 1) + ",";
                }
                // The chosen days are saved with the current switches and times.
                if (StringUtil.isEmpty(result)) {
                    editProductAlarm("");
                } else {
                    editProductAlarm(result.substring(0, result.length() - 1));
                }
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 30 * 1000);//延迟30秒执行
                popupWindow.dismiss();
                ll_sell.clearAnimation();


            }
        });

        // Cancel only closes the popup. Rows toggled in it stay changed in listBeans until
        // SelectTimer resets them on the next open.
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 30 * 1000);//延迟30秒执行
                popupWindow.dismiss();
                ll_sell.clearAnimation();


            }
        });
    }

    private void lighton() {

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 延时发送 FIRST 粘性事件
     */
    private Handler timerHandler = new Handler();
    /**
     * Posts a sticky SendmessageBean of type FIRST. Each click, time pick or popup button pushes
     * it back 30 seconds, so it fires only after 30 idle seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendmessageBean sendmessageBean = new SendmessageBean();
            sendmessageBean.type = "FIRST";
            EventBus.getDefault().postSticky(sendmessageBean);
        }
    };

    /**
     * 编辑时间
     *
     * @param days
     */
    private void editProductAlarm(String days) {

        // Sends the whole schedule at once, with both flags and both times, even when only one of
        // them changed.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("sn", sn);
        param.put("days", days);
        param.put("onState", onState);
        param.put("offState", offState);
        // A picked time reads HH:mm, five characters, and gets ":00" appended, so "07:30" becomes
        // "07:30:00". An eight-character HH:mm:ss value from a read is sent as it is.
        if (tvKaijiTime.getText().toString().length() == 8) {
            param.put("onTime", tvKaijiTime.getText().toString());
        } else {
            param.put("onTime", tvKaijiTime.getText().toString() + ":00");
        }
        if (tvGuanjiTime.getText().toString().length() == 8) {
            param.put("offTime", tvGuanjiTime.getText().toString());
        } else {
            param.put("offTime", tvGuanjiTime.getText().toString() + ":00");
        }
        mOkHttpHelper.post_json(getContext(), Url.editProductAlarm, param, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed save shows the schedule the device last took and rereads the state.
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
                // The save was accepted, so what is on screen becomes the fallback before the
                // reread.
                keepDeviceState();
                // After a save, show the loading view and reread the state after 1 s.
                // productRunDetail hides the loading view when it replies.
                llLoding.setVisibility(View.VISIBLE);
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //execute the task
                        productRunDetail();
                    }
                }, 1000);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A server error is handled like a failure: the kept schedule is restored and the
                // state is reread.
                showDeviceState();
                productRunDetail();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending idle runnable and reread so neither runs after the view is gone. The
        // fields are released only after that.
        timerHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}

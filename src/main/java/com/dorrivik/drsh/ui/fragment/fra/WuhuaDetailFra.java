/*
 * Shows one device's live status and sends its controls. productRunDetail posts the product id and
 * copies the reply into fields and views. It then picks the bottom panel from buttonSize and the
 * online and power flags, and snapshots the result with keepDeviceState. Controls post
 * controlProduct, editProductColour, editProductHumiture or editProductAlarm, most after first
 * updating their own views. A success retakes the snapshot and reloads the status a second later;
 * an error or failure calls showDeviceState to put the snapshot back. The handler runs a
 * ten-second status poll while refilling, and two popups collect a drain confirmation code and the
 * repeat days.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.TimerAdapter;
import com.dorrivik.drsh.bean.DataListBean;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.StringUtils;
import com.dorrivik.drsh.utils.TimeUtil;
import com.dorrivik.drsh.utils.TimerUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Uses rootView, userId, userPhone, mOkHttpHelper, act and mContext from TitleFragment. The
 * fragment is its own click listener for every control registered in initView, so one switch on
 * view ids in onClick handles all of them. The dials, the humidity bar, the time picker and the
 * popup buttons have their own anonymous listeners instead.
 */
public class WuhuaDetailFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imSizeKongzhi)
    ImageView imSizeKongzhi;//控制火焰大小按钮
    @BindView(R.id.imStateKongzhi)
    ImageView imStateKongzhi;//控制火焰状态按钮

    @BindView(R.id.llLoding)
    LinearLayout llLoding;

    @BindView(R.id.veAll)
    View veAll;
    @BindView(R.id.ve50)
    View ve50;
    @BindView(R.id.ve0)
    View ve0;
    @BindView(R.id.llWater)
    LinearLayout llWater;//水量布局
    @BindView(R.id.imwater)
    ImageView imwater;//水量radiobutton
    @BindView(R.id.imSize)
    ImageView imSize;//火焰大小radiobutton
    @BindView(R.id.imMode)
    ImageView imMode;//模式radiobutton
    @BindView(R.id.imColour)
    ImageView imColour;//烟色radiobutton
    @BindView(R.id.imTimer)
    ImageView imTimer;//定时radiobutton
    @BindView(R.id.imState)
    ImageView imState;//设置radiobutton
    @BindView(R.id.imHeater)
    ImageView imHeater;//加热radiobutton
    @BindView(R.id.imUv)
    ImageView imUv;//UV radiobutton
    @BindView(R.id.tvWater0)
    TextView tvWater0;//水位0
    @BindView(R.id.tvWater50)
    TextView tvWater50;//水位50
    @BindView(R.id.tvWater100)
    TextView tvWater100;//水位100
    @BindView(R.id.llSize)
    LinearLayout llSize;//火焰大小布局
    @BindView(R.id.tvUv)
    TextView tvUv;//UV文字
    @BindView(R.id.imUvControl)
    ImageView imUvControl;//UV操作
    @BindView(R.id.llTimer)
    LinearLayout llTimer;//定时布局
    @BindView(R.id.tvKaijiTime)
    TextView tvKaijiTime;//开机时间
    @BindView(R.id.rlKaijiTime)
    RelativeLayout rlKaijiTime;//选择开机时间
    @BindView(R.id.imKaiji)
    ImageView imKaiji;//定时开机
    @BindView(R.id.rlGuanjiTime)
    RelativeLayout rlGuanjiTime;//选择关机时间
    @BindView(R.id.tvGuanjiTime)
    TextView tvGuanjiTime;//关机时间
    @BindView(R.id.imGuanjiTime)
    ImageView imGuanjiTime;//定时关机
    @BindView(R.id.tvDays)
    TextView tvDays;//天数
    @BindView(R.id.llDingshiTime)
    LinearLayout llDingshiTime;//定时选择
    @BindView(R.id.llColour)
    LinearLayout llColour;//烟色布局
    @BindView(R.id.imColourDangwei)
    ImageView imColourDangwei;//烟色档位数字
    @BindView(R.id.tvHuoyan)
    TextView tvHuoyan;//火焰大小
    @BindView(R.id.tvHuoyanDangwei)
    TextView tvHuoyanDangwei;//火焰模式档位显示
    @BindView(R.id.tvyanse)
    TextView tvyanse;//烟色
    @BindView(R.id.tvZhuangtai)
    TextView tvZhuangtai;//状态
    @BindView(R.id.tvWendu)
    TextView tvWendu;//温度值
    @BindView(R.id.tvShidu)
    TextView tvShidu;//湿度值
    @BindView(R.id.tvHuoyantext)
    TextView tvHuoyantext;
    @BindView(R.id.tvNaozhong)
    TextView tvNaozhong;
    @BindView(R.id.llHeater)
    LinearLayout llHeater;//加热布局
    @BindView(R.id.llGonglv)
    RelativeLayout llGonglv;//功率布局
    @BindView(R.id.im750)
    ImageView im750;//750W加热功率图片
    @BindView(R.id.im1500)
    ImageView im1500;//1500W加热功率图片
    @BindView(R.id.tv500)
    TextView tv500;//750W加热功率
    @BindView(R.id.tv1500)
    TextView tv1500;//1500W加热功率
    @BindView(R.id.llShidu)
    LinearLayout llShidu;//湿度布局
    @BindView(R.id.wenduseek)
    SeekBar wenduseek;//湿度调节
    @BindView(R.id.tvWnduzhi)
    TextView tvWnduzhi;//湿度值
    @BindView(R.id.llWenduzhi)
    LinearLayout llWenduzhi;//湿度值布局
    @BindView(R.id.tvCaozuoWendu)
    TextView tvCaozuoWendu;//操作温度显示
    @BindView(R.id.tvHeaterGonglv)
    TextView tvHeaterGonglv;//加热功率
    @BindView(R.id.tvHeaterWendu)
    TextView tvHeaterWendu;//加热温度
    @BindView(R.id.tvHeaterShidu)
    TextView tvHeaterShidu;//湿度
    @BindView(R.id.rlJiazhu)
    RelativeLayout rlJiazhu;//加注按钮
    @BindView(R.id.imwaterDangwei)
    ImageView imwaterDangwei;//水位显示
    @BindView(R.id.imHeateWendu)
    ImageView imHeateWendu;//加热温度显示
    @BindView(R.id.imModejianbian)
    ImageView imModejianbian;//模式渐变
    @BindView(R.id.imModeBianse)
    ImageView imModeBianse;//模式变色
    @BindView(R.id.rlJianbian)
    RelativeLayout rlJianbian;//模式渐变布局
    @BindView(R.id.rlHuoyan)
    RelativeLayout rlHuoyan;//模式火焰布局
    @BindView(R.id.llMode)
    LinearLayout llMode;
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
    @BindView(R.id.vi_huoyan1)
    View viHuoyan1;
    @BindView(R.id.vi_huoyan2)
    View viHuoyan2;
    @BindView(R.id.vi_huoyan3)
    View viHuoyan3;
    @BindView(R.id.vi_huoyan4)
    View viHuoyan4;
    @BindView(R.id.vi_huoyan5)
    View viHuoyan5;
    @BindView(R.id.imGuzhang)
    ImageView imGuzhang;
    @BindView(R.id.imShouye)
    ImageView imShouye;
    @BindView(R.id.modehuoyan)
    ImageView modehuoyan;
    @BindView(R.id.imModeDangwei)
    ImageView imModeDangwei;//模式档位显示
    @BindView(R.id.rlModeDangwei)
    RelativeLayout rlModeDangwei;//模式档位布局
    @BindView(R.id.tvWater)
    TextView tvWater;//水量档位
    @BindView(R.id.llWendu)
    RelativeLayout llWendu;//温度布局
    @BindView(R.id.llState)
    LinearLayout llState;
    @BindView(R.id.viState0)
    View viState0;//状态布局
    @BindView(R.id.viState1)
    View viState1;
    @BindView(R.id.viState2)
    View viState2;
    @BindView(R.id.viState3)
    View viState3;
    @BindView(R.id.viState4)
    View viState4;
    @BindView(R.id.rlBianse)
    RelativeLayout rlBianse;
    @BindView(R.id.tvShineiwendu)
    TextView tvShineiwendu;//烟色页面室内温度
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.dlRmv)
    DLRoundMenuView dlRmv;
    @BindView(R.id.dlRmvWendu)
    DLRoundMenuView dlRmvWendu;
    @BindView(R.id.viSize_0)
    View viSize0;//火焰大小各个档位
    @BindView(R.id.viSize_1)
    View viSize1;
    @BindView(R.id.viSize_2)
    View viSize2;
    @BindView(R.id.viSize_3)
    View viSize3;
    @BindView(R.id.viSize_4)
    View viSize4;
    @BindView(R.id.llMoren)
    LinearLayout llMoren;//默认页面布局
    @BindView(R.id.llUV)
    RelativeLayout llUV;
    @BindView(R.id.rlPaishui)
    RelativeLayout rlPaishui;//一键排水
    @BindView(R.id.kaiguan)
    TextView kaiguan;
    @BindView(R.id.imKaiguan)
    ImageView imKaiguan;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView after the handler is
     * cleared.
     */
    Unbinder unbinder;
    private String productId;
    private String sn;
    /**
     * Sent with every controlProduct call and read again in that call's success callback and at
     * the top of productRunDetail, so it always holds the kind of the last command sent, not of
     * the reply being handled. It stays null until the first command.
     */
    private String type;//操作类型 1-开关;2-加注;3-火焰大小;4-状态;5-加热功率;6-紫外消毒;8-排水
    /**
     * Power state string copied from each status reply; "1" selects the on branch of the panel
     * layout and makes the power button send "0". Until the first reply it is null and the power
     * button does nothing.
     */
    private String state;
    /**
     * Flame size step 0 to 4, set by the five size views and by the fire field of each status
     * reply.
     */
    private int sizedangwei = 0;
    /**
     * Temperature as the decimal string the dial and reply use, e.g. "27.8"; editProductHumiture
     * gets it times ten as a whole number, "278". An empty reply value is replaced by "20".
     */
    private String temp;//温度
    /**
     * Humidity string set only from a status reply, "0" when the reply has none. The temperature
     * dial sends it back times ten together with the new temperature.
     */
    private String rh;//湿度
    /**
     * Shared by both popups: Drainage and SelectTimer each replace it with a freshly built window
     * before onClick shows it, so it only ever refers to the latest one.
     */
    private PopupWindow popupWindow;
    /**
     * Code button of the most recent drain popup; a successful SMS reply hands it to TimerUtil.
     */
    private TextView tvGetCode;
    private RelativeLayout ll_all;
    private int modedangwei = 0;//模式档位
    /**
     * A status reply never changes this flag; only the refill button and showDeviceState do, so it
     * records what this screen last asked for.
     */
    private String jiazhuState = "0";//加注按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN keeps the layout at full size when the keyboard opens and pans the window so
        // the focused field stays in view, instead of resizing this screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_wuhua, container, false);
        // ButterKnife fills every @BindView field from rootView here; initView has to run after
        // this line because it touches nearly all of those fields.
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    /**
     * Wires the controls to onClick, builds the seven weekday entries, installs the two round
     * dials, the humidity bar and the shared time picker, then snapshots the views as laid out and
     * asks for the first status. Runs once per created view.
     */
    public void initView() {

        // The arguments must carry productId. It is only used for the status request; the fault
        // screen gets the sn.
        productId = getArguments().getString("productId");
        imwater.setOnClickListener(this);//水量
        imSize.setOnClickListener(this);
        veAll.setOnClickListener(this);
        ve50.setOnClickListener(this);
        ve0.setOnClickListener(this);
        rlPaishui.setOnClickListener(this);
        imMode.setOnClickListener(this);
        imColour.setOnClickListener(this);
        imTimer.setOnClickListener(this);
        llDingshiTime.setOnClickListener(this);
        imSizeKongzhi.setOnClickListener(this);
        imModeDangwei.setOnClickListener(this);
        imState.setOnClickListener(this);
        viState0.setOnClickListener(this);
        viState1.setOnClickListener(this);
        viState2.setOnClickListener(this);
        viState3.setOnClickListener(this);
        viState4.setOnClickListener(this);
        imHeater.setOnClickListener(this);
        tvHeaterGonglv.setOnClickListener(this);
        tvHeaterWendu.setOnClickListener(this);
        tvHeaterShidu.setOnClickListener(this);
        im750.setOnClickListener(this);
        im1500.setOnClickListener(this);
        imUv.setOnClickListener(this);
        imGuzhang.setOnClickListener(this);
        rlJiazhu.setOnClickListener(this);
        imUvControl.setOnClickListener(this);
        rlJianbian.setOnClickListener(this);
        rlHuoyan.setOnClickListener(this);
        rlBianse.setOnClickListener(this);
        imShouye.setOnClickListener(this);
        rlKaijiTime.setOnClickListener(this);
        imKaiji.setOnClickListener(this);
        imGuanjiTime.setOnClickListener(this);
        imKaiguan.setOnClickListener(this);
        viSize0.setOnClickListener(this);
        viSize1.setOnClickListener(this);
        viSize2.setOnClickListener(this);
        viSize3.setOnClickListener(this);
        viSize4.setOnClickListener(this);
        viMode0.setOnClickListener(this);
        viMode1.setOnClickListener(this);
        viMode2.setOnClickListener(this);
        viMode3.setOnClickListener(this);
        viMode4.setOnClickListener(this);
        viMode5.setOnClickListener(this);
        rlGuanjiTime.setOnClickListener(this);
        viHuoyan5.setOnClickListener(this);
        viHuoyan4.setOnClickListener(this);
        viHuoyan3.setOnClickListener(this);
        viHuoyan2.setOnClickListener(this);
        viHuoyan1.setOnClickListener(this);
        // Giving the loading overlay a listener makes it clickable, so while llLoding is visible
        // it takes the taps meant for the controls under it; onClick has no case for it, so those
        // taps are simply absorbed.
        llLoding.setOnClickListener(this);

        // listBeans index i is weekday i, Monday at 0 through Sunday at 6. The server numbers days
        // one higher, so a reply day "1" checks index 0, and every schedule send turns index i
        // into i + 1.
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

        // The temperature dial has twelve positions. Position 6 is 20 and the values climb by 1.2
        // to 24.8 at position 10, then 25 at 11, and wrap to 26.6 at 0 up to 30 at 5. Each
        // position also sets its own image in imHeateWendu, matching the ranges productRunDetail
        // uses for the reply.
        dlRmvWendu.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int position) {
                Log.e("TAG", "点击了：" + position);
                switch (position) {
                    case 0:
                        imHeateWendu.setImageResource(R.mipmap.wendu6);
                        temp = "26.6";
                        break;
                    case 1:
                        imHeateWendu.setImageResource(R.mipmap.wendu7);
                        temp = "27.8";
                        break;
                    case 2:
                        imHeateWendu.setImageResource(R.mipmap.wendu8);
                        temp = "28";
                        break;
                    case 3:
                        imHeateWendu.setImageResource(R.mipmap.wendu9);
                        temp = "28.5";
                        break;
                    case 4:
                        imHeateWendu.setImageResource(R.mipmap.wendu10);
                        temp = "29";
                        break;
                    case 5:
                        imHeateWendu.setImageResource(R.mipmap.wendu11);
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
                        imHeateWendu.setImageResource(R.mipmap.wendu12);
                        temp = "25";
                        break;
                }
                // BigDecimal scales the decimal strings exactly before intValue drops any
                // fraction: position 1 with rh "45.55" sends "278" and "455". A position outside 0
                // to 11 leaves temp and the image as they were and still sends them. The image is
                // set before the request, so a failure restores the snapshot image.
                editProductHumiture(new BigDecimal(temp).multiply(new BigDecimal(10)).intValue() + "", new BigDecimal(rh).multiply(new BigDecimal(10)).intValue() + "");

            }
        });

        // The colour dial has sixteen positions, each with its own image; the image changes before
        // the request and a failed request restores the snapshot image through showDeviceState.
        dlRmv.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int position) {
                Log.e("TAG", "点击了：" + position);
                switch (position) {
                    case 0:
                        imColourDangwei.setImageResource(R.mipmap.color1);
                        break;
                    case 1:
                        imColourDangwei.setImageResource(R.mipmap.color2);
                        break;
                    case 2:
                        imColourDangwei.setImageResource(R.mipmap.color3);
                        break;
                    case 3:
                        imColourDangwei.setImageResource(R.mipmap.color4);
                        break;
                    case 4:
                        imColourDangwei.setImageResource(R.mipmap.color5);
                        break;
                    case 5:
                        imColourDangwei.setImageResource(R.mipmap.color6);
                        break;
                    case 6:
                        imColourDangwei.setImageResource(R.mipmap.color7);
                        break;
                    case 7:
                        imColourDangwei.setImageResource(R.mipmap.color8);
                        break;
                    case 8:
                        imColourDangwei.setImageResource(R.mipmap.color9);
                        break;
                    case 9:
                        imColourDangwei.setImageResource(R.mipmap.color10);
                        break;
                    case 10:
                        imColourDangwei.setImageResource(R.mipmap.color11);
                        break;
                    case 11:
                        imColourDangwei.setImageResource(R.mipmap.color16);
                        break;
                    case 12:
                        imColourDangwei.setImageResource(R.mipmap.color12);
                        break;
                    case 13:
                        imColourDangwei.setImageResource(R.mipmap.color13);
                        break;
                    case 14:
                        imColourDangwei.setImageResource(R.mipmap.color14);
                        break;
                    case 15:
                        imColourDangwei.setImageResource(R.mipmap.color15);
                        break;
                }

                // Sends mode "1" with the dial position as the colour index and common "0",
                // leaving brightness, jianbian and subian empty. Position 11 goes out as "11"
                // although it shows color16, the same pairing productRunDetail applies when the
                // reply comes back.
                editProductColour("1", "", position + "", "", "", "0");

            }
        });

        // Moves the percentage label with the thumb and, after its first call, sends each new
        // humidity value together with the current temperature.
        wenduseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the raw progress with no scaling, so progress 45 reads "45%".
                tvWnduzhi.setText(progress + "%");
                // Both measure passes use UNSPECIFIED specs, so labelWidth is the label's natural
                // width whatever room its parent has. barWidth is the bar's width from its last
                // layout pass; the second measure works on llWenduzhi again and does not change
                // it. Before the bar is first laid out that width is 0 and the margin comes out
                // negative.
                int intHeight = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int intWidth = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                llWenduzhi.measure(intHeight, intWidth);
                int labelWidth = llWenduzhi.getMeasuredWidth();
                int intHeighte = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int intWidthe = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                llWenduzhi.measure(intHeighte, intWidthe);
                int barWidth = wenduseek.getMeasuredWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llWenduzhi.getLayoutParams();
                // Slides the percentage label along the bar: margin = progress / max × (barWidth −
                // labelWidth). With max 100, progress 50, a 600 px bar and an 80 px label, the
                // margin is 260. At progress = max the label's right edge meets the end of the bar.
                layoutParams.leftMargin = (int) ((double) progress / wenduseek.getMax() * barWidth - (double) labelWidth * progress / wenduseek.getMax());
                llWenduzhi.setLayoutParams(layoutParams);
                // isDefulet makes only the very first call skip the request. From then on every
                // progress change sends, whether the user dragged the thumb or setProgress moved
                // it: temp times ten and progress times ten, so temp "25" and 50 % send "250" and
                // "500".
                if (isDefulet) {
                    editProductHumiture(new BigDecimal(temp).multiply(new BigDecimal(10)).intValue() + "", new BigDecimal(progress).multiply(new BigDecimal(10)).intValue() + "");
                }
                isDefulet = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //时间选择器
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            // timeType, set by the row that opened the picker, picks which label gets the chosen
            // HH:mm. The whole schedule is then sent with indexList turned into 1-based days, e.g.
            // [0, 2, 4] becomes "1,3,5". The picker shows only hours and minutes and starts its
            // range at the current moment.
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeType.equals("0")) {
                    tvKaijiTime.setText(StringUtil.getDateStr(date, "HH:mm"));
                } else {
                    tvGuanjiTime.setText(StringUtil.getDateStr(date, "HH:mm"));
                }
                String s = "";
                for (int i = 0; i < indexList.size(); i++) {
                    s = s + (indexList.get(i) + 1) + ",";
                }
                // The substring drops the trailing comma; the isEmpty check keeps an empty day
                // list from cutting one character before the start, so no selected days sends an
                // empty string.
                editProductAlarm(s.isEmpty() ? s : s.substring(0, s.length() - 1));
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setRangDate(Calendar.getInstance(), null)
                .setCancelText("取消")
                .setSubmitText("确定")
                .isCenterLabel(false)
                .build();

        // Snapshot taken before any reply, so a command that fails before the first status arrives
        // restores the views as the layout built them and the field defaults.
        keepDeviceState();
        // First status load; its reply, error or failure hides llLoding again.
        productRunDetail();
    }

    /**
     * What the device last took, from a status reply or an accepted command. A failed command or
     * setting shows it again, so no control keeps a change the device did not take. The humidity
     * bar is left out: moving it sends a setting.
     */
    private int deviceGonglv;
    private String deviceUvState, deviceOnState, deviceOffState, deviceJiazhuState;
    private boolean deviceIsPaishui;
    /**
     * Kept as a separate list because showDeviceState clears indexList and refills it from this
     * one; if both fields named one list the clear would empty the source too.
     */
    private List<Integer> deviceIndexList = new ArrayList<>();
    /**
     * The Drawable objects themselves are kept rather than resource ids, so showDeviceState can
     * set back exactly what each image view showed.
     */
    private Drawable device750, device1500, deviceWendu, deviceColour, deviceSize, deviceState, deviceUv,
            deviceJianbian, deviceBianse, deviceHuoyan, deviceKaiji, deviceGuanji;
    private ColorStateList device500Colour, device1500Colour;
    private int deviceHuoyanText;
    private CharSequence deviceUvText, deviceKaijiTime, deviceGuanjiTime, deviceDays;

    /**
     * Called once from initView, at the end of each status reply, and on every successful command
     * or setting. It reads the fields and what the views show at that moment, so whatever a
     * control changed before its request succeeded becomes the new restore point.
     */
    private void keepDeviceState() {
        deviceGonglv = gonglv;
        deviceUvState = uvState;
        deviceOnState = onState;
        deviceOffState = offState;
        deviceJiazhuState = jiazhuState;
        deviceIsPaishui = isPaishui;
        deviceIndexList = new ArrayList<>(indexList);
        device750 = im750.getDrawable();
        device1500 = im1500.getDrawable();
        device500Colour = tv500.getTextColors();
        device1500Colour = tv1500.getTextColors();
        deviceWendu = imHeateWendu.getDrawable();
        deviceColour = imColourDangwei.getDrawable();
        deviceSize = imSizeKongzhi.getDrawable();
        deviceState = imStateKongzhi.getDrawable();
        deviceUv = imUvControl.getDrawable();
        deviceUvText = tvUv.getText();
        deviceJianbian = imModejianbian.getDrawable();
        deviceBianse = imModeBianse.getDrawable();
        deviceHuoyan = modehuoyan.getDrawable();
        deviceHuoyanText = tvHuoyantext.getVisibility();
        deviceKaiji = imKaiji.getDrawable();
        deviceGuanji = imGuanjiTime.getDrawable();
        deviceKaijiTime = tvKaijiTime.getText();
        deviceGuanjiTime = tvGuanjiTime.getText();
        deviceDays = tvDays.getText();
    }

    /**
     * Called from the error and failure callbacks of controlProduct, editProductColour,
     * editProductHumiture and editProductAlarm. Plain fields are restored before the view check so
     * the next click starts from the last accepted values even after the view is gone; the image
     * and text views are only touched while getView is non-null.
     */
    private void showDeviceState() {
        gonglv = deviceGonglv;
        uvState = deviceUvState;
        onState = deviceOnState;
        offState = deviceOffState;
        jiazhuState = deviceJiazhuState;
        isPaishui = deviceIsPaishui;
        // Cleared and refilled in place, so indexList stays the same list object that SelectTimer
        // and the schedule senders read.
        indexList.clear();
        indexList.addAll(deviceIndexList);
        if (getView() == null) {
            return;
        }
        im750.setImageDrawable(device750);
        im1500.setImageDrawable(device1500);
        tv500.setTextColor(device500Colour);
        tv1500.setTextColor(device1500Colour);
        imHeateWendu.setImageDrawable(deviceWendu);
        imColourDangwei.setImageDrawable(deviceColour);
        imSizeKongzhi.setImageDrawable(deviceSize);
        imStateKongzhi.setImageDrawable(deviceState);
        imUvControl.setImageDrawable(deviceUv);
        tvUv.setText(deviceUvText);
        imModejianbian.setImageDrawable(deviceJianbian);
        imModeBianse.setImageDrawable(deviceBianse);
        modehuoyan.setImageDrawable(deviceHuoyan);
        tvHuoyantext.setVisibility(deviceHuoyanText);
        imKaiji.setImageDrawable(deviceKaiji);
        imGuanjiTime.setImageDrawable(deviceGuanji);
        tvKaijiTime.setText(deviceKaijiTime);
        tvGuanjiTime.setText(deviceGuanjiTime);
        tvDays.setText(deviceDays);
    }

    /**
     * Tab cases only swap panels and set buttonSize, which productRunDetail reads to show the same
     * panel after each reload. Command cases set type where controlProduct follows, change fields
     * and images, then send. Each case ends with break; a new id needs its own case and a
     * setOnClickListener call in initView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the power button that is already chosen sends "0"; otherwise it sends that
            // button's code, 2 for this one. The images and text colours below mark this button as
            // chosen even when "0" was sent; the reload a second later redraws both images from
            // the reply's power field.
            case R.id.im750://加热功率档位选择
                type = "5";
                if (gonglv == 2) {
                    gonglv = 0;
                    controlProduct("0", "", "");
                } else {
                    gonglv = 2;
                    controlProduct("2", "", "");
                }
                im750.setImageResource(R.mipmap.gonglv_xuanzhong);
                im1500.setImageResource(R.mipmap.gonglv_weixuanzhong);
                tv500.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                tv1500.setTextColor(getActivity().getResources().getColor(R.color.txt_99));
                break;
            // Same rule as the other power button, with code 3.
            case R.id.im1500://加热功率档位选择
                type = "5";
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
            // sn is null until the first status reply, so a tap before then passes null under the
            // productId key.
            case R.id.imGuzhang://故障
                Bundle bundle = new Bundle();
                bundle.putString("productId", sn);
                ActivitySwitcher.startFragment(getActivity(), GuzhangTongzhiFra.class, bundle);
                break;
            // The three heater labels only swap which of llGonglv, llWendu and llShidu is visible
            // and restyle the three labels; nothing is sent.
            case R.id.tvHeaterGonglv://加热功率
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
            case R.id.tvHeaterWendu://加热温度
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
            case R.id.tvHeaterShidu://加热湿度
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
            case R.id.imShouye://首页
                act.finishSelf();
                break;
            // Each bottom tab shows its own panel, hides the other eight including llMoren, and
            // sets its own selected image with every other tab unselected. buttonSize records the
            // tab for productRunDetail: 1 llWater, 2 llSize, 3 llMode, 4 llColour, 5 llTimer, 6
            // llState, 7 llHeater, 8 llUV.
            case R.id.imColour://颜色radiobutton
                buttonSize = 4;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.VISIBLE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.colour_xuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imSize://大小radiobutton
                buttonSize = 2;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.VISIBLE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_xuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imUv://uv radiobutton
                buttonSize = 8;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.VISIBLE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_xuanzhong);
                break;
            case R.id.imMode://模式radiobutton

                buttonSize = 3;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.VISIBLE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_xuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imTimer://定时器radiobutton
                buttonSize = 5;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.VISIBLE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imState://设置radiobutton
                buttonSize = 6;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.VISIBLE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_xuanzhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            case R.id.imHeater://加热radiobutton
                buttonSize = 7;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.VISIBLE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_weixuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_xuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Sends the opposite of the last reported state: "1" sends "0", any other value sends
            // "1". With no reply yet state is empty and the tap does nothing. The button image is
            // not changed here; the reply a second later redraws it along with the whole panel
            // layout.
            case R.id.imKaiguan://开关
                type = "1";
                if (!StringUtil.isEmpty(state)) {
                    if (state.equals("1")) {
                        controlProduct("0", "", "");
                    } else {
                        controlProduct("1", "", "");
                    }
                }
                break;
            case R.id.imwater://水量radiobutton
                buttonSize = 1;
                llMoren.setVisibility(View.GONE);
                llWater.setVisibility(View.VISIBLE);
                llSize.setVisibility(View.GONE);
                llMode.setVisibility(View.GONE);
                llColour.setVisibility(View.GONE);
                llTimer.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                llHeater.setVisibility(View.GONE);
                llUV.setVisibility(View.GONE);
                imwater.setImageResource(R.mipmap.water_xuanzhong);
                imSize.setImageResource(R.mipmap.size_weixuanzhong);
                imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                imColour.setImageResource(R.mipmap.color_weixuanzhong);
                imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                imState.setImageResource(R.mipmap.state_weixuanhong);
                imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                break;
            // Each size view sets sizedangwei to its step and sends it with type "3". The image
            // number is one higher than the step, so viSize_2 shows size3. tvHuoyan keeps the old
            // step until the reload rewrites it.
            case R.id.viSize_0:
                type = "3";
                sizedangwei = 0;
                imSizeKongzhi.setImageResource(R.mipmap.size1);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_1:
                type = "3";
                sizedangwei = 1;
                imSizeKongzhi.setImageResource(R.mipmap.size2);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_2:
                type = "3";
                sizedangwei = 2;
                imSizeKongzhi.setImageResource(R.mipmap.size3);
                controlProduct(sizedangwei + "", "", "");
                break;
            case R.id.viSize_3:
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
            // The five state views send 0 to 4 with type "4" and show the matching stateN image.
            // Some set the image before sending and some after; both happen within the same click,
            // before any reply.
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
            // uvState comes from the status reply; "0" flips to "1" and any other value to "0",
            // and the new value is what gets sent. kaiguan is not changed here; only a reply sets
            // its ON or OFF text.
            case R.id.imUvControl://UV控制开关
                type = "6";
                if (uvState.equals("0")) {
                    uvState = "1";

                    imUvControl.setImageResource(R.mipmap.uv_kai);
                    tvUv.setText("关闭紫外消毒");
                } else {
                    uvState = "0";

                    imUvControl.setImageResource(R.mipmap.uv_guanbi);
                    tvUv.setText("开启紫外消毒");
                }
                controlProduct(uvState, "", "");
                break;
            // The two mode buttons send mode "2" or "3" with common "0" and every other field
            // empty, and swap which of imModejianbian and imModeBianse looks selected.
            case R.id.rlJianbian://渐变
                editProductColour("2", "", "", "", "", "0");
                rlModeDangwei.setVisibility(View.GONE);
                imModejianbian.setImageResource(R.mipmap.mode_jianbian_xuanzhong);
                imModeBianse.setImageResource(R.mipmap.mode_bianse);
                break;
            case R.id.rlBianse://变色
                editProductColour("3", "", "", "", "", "0");
                imModejianbian.setImageResource(R.mipmap.mode_jianbian);
                imModeBianse.setImageResource(R.mipmap.mode_bianse_xuanzhong);
                break;
            // The five flame views send mode "0" with brightness 0 to 4 and common "1". Only
            // brightness 0 shows tvHuoyantext, the same rule productRunDetail applies to the
            // reply's brightness.
            case R.id.vi_huoyan1://火焰亮度0
                editProductColour("0", "0", "", "", "", "1");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                tvHuoyantext.setVisibility(View.VISIBLE);

                break;
            case R.id.vi_huoyan2://火焰亮度1
                editProductColour("0", "1", "", "", "", "1");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan2);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan3://火焰亮度2
                editProductColour("0", "2", "", "", "", "1");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan3);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan4://火焰亮度3
                editProductColour("0", "3", "", "", "", "1");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan4);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan5://火焰亮度4
                editProductColour("0", "4", "", "", "", "1");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan5);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            // Flips onState between "0" and "1", switches its image, and sends the whole schedule
            // with the current days, built the same way as in the time picker.
            case R.id.imKaiji://开机
                if (onState.equals("0")) {
                    onState = "1";
                    imKaiji.setImageResource(R.mipmap.huadong_kai);
                } else {
                    onState = "0";
                    imKaiji.setImageResource(R.mipmap.huadong_guan);
                }
                String s = "";
                for (int i = 0; i < indexList.size(); i++) {
                    s = s + (indexList.get(i) + 1) + ",";
                }
                editProductAlarm(s.isEmpty() ? s : s.substring(0, s.length() - 1));
                break;
            // timeType tells the shared picker which label to fill: "0" for the on time here, "1"
            // for the off time.
            case R.id.rlKaijiTime://设置开机时间
                timeType = "0";
                pvTime.show();
                break;
            // Same as the on toggle, for offState; both flags always travel together in
            // editProductAlarm.
            case R.id.imGuanjiTime://定时关机
                if (offState.equals("0")) {
                    offState = "1";
                    imGuanjiTime.setImageResource(R.mipmap.huadong_kai);
                } else {
                    offState = "0";
                    imGuanjiTime.setImageResource(R.mipmap.huadong_guan);
                }
                String s1 = "";
                for (int i = 0; i < indexList.size(); i++) {
                    s1 = s1 + (indexList.get(i) + 1) + ",";
                }
                editProductAlarm(s1.isEmpty() ? s1 : s1.substring(0, s1.length() - 1));
                break;
            case R.id.rlGuanjiTime://设置关机时间
                timeType = "1";
                pvTime.show();
                break;
            // While isPaishui is true the next tap sends "0" straight away. Otherwise the
            // confirmation popup opens and only its confirm button sends "1", together with the
            // phone and the typed code. A status reply never sets isPaishui.
            case R.id.rlPaishui://一键排水
                type = "8";
                if (isPaishui) {
                    isPaishui = false;
                    controlProduct("0", "", "");
                } else {
                    // Drainage has to run first: it builds popupWindow and ll_all_item, which the
                    // next two lines animate and show.
                    Drainage();
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));//设置动画
                    // Anchored to the fragment root; the popup fills the screen, so the bottom
                    // gravity only places its content.
                    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

                }
                break;
            case R.id.llDingshiTime://选择重复日期
                // SelectTimer builds the new popup and ll_sell first. The y offset is the
                // navigation bar height, or 0 when the gesture setting is on or no bar is shown.
                SelectTimer();
                ll_sell.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));//设置动画
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, getNavigationBarHeightIfRoom(getContext()));

                break;
            // Refill toggles on the local jiazhuState flag, not on server state. "0" sends data 1 and
            // starts the 10 s poll; "1" sends data 0 and stops it. Refill replies skip the 1 s
            // reload in controlProduct, so while refilling this poll is the only thing that
            // updates the water level.
            case R.id.rlJiazhu://加注按钮
                type = "2";
                if (jiazhuState.equals("0")) {
                    jiazhuState = "1";
                    controlProduct("1", "", "");
                    handler.sendEmptyMessage(0);
                } else {
                    jiazhuState = "0";
                    controlProduct("0", "", "");
                    handler.sendEmptyMessage(1);
                }
                break;

        }
    }

    /**
     * 获取设备运行状态
     */
    private void productRunDetail() {
        // Posts uid and productId; the reply fills fields and views in one pass and ends in
        // keepDeviceState. It runs on create, one second after each accepted command or setting,
        // and every ten seconds while the refill poll runs.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("productId", productId);
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // The reply can arrive after onDestroyView; the bound views are gone by then, so
                // it returns before touching any of them.
                if (getView() == null) {
                    return;
                }
                // After any command other than refill, message 1 removes a queued poll. After a
                // refill command, or while no command has been sent and type is empty, a running
                // poll is left alone.
                if (!StringUtil.isEmpty(type) && !type.equals("2")) {
                    handler.sendEmptyMessage(1);
                }
                llLoding.setVisibility(View.GONE);
                // sn from this reply is what every command and setting sends afterwards.
                sn = result.sn;
                uvState = result.uvState;
                power = result.power;
                brightness = result.brightness;
                colour = result.colour;
                jianbian = result.jianbian;
                subian = result.subian;
                // Missing schedule flags count as "0", so the toggle buttons always have a string
                // to compare.
                if (StringUtil.isEmpty(result.onState)) {
                    onState = "0";
                } else {
                    onState = result.onState;
                }
                if (StringUtil.isEmpty(result.offState)) {
                    offState = "0";
                } else {
                    offState = result.offState;
                }
                state = result.state;
                temp = result.temp;
                tvCaozuoWendu.setText(temp + "℃");
                // An empty temp becomes "20", the lowest dial value. Otherwise the ranges follow
                // the dial values: exactly 20 gets wendu0, 20 up to 21.2 wendu1, and so on; 25.7
                // falls in 25 to 26.6 and gets wendu6, and exactly 30 gets wendu12. Values below
                // 20 or above 30 keep the previous image.
                if (StringUtil.isEmpty(temp)) {
                    temp = "20";
                    imHeateWendu.setImageResource(R.mipmap.wendu0);
                } else {
                    if (Double.parseDouble(temp) == 20.0) {
                        imHeateWendu.setImageResource(R.mipmap.wendu0);
                    } else if (20.0 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 21.2) {
                        imHeateWendu.setImageResource(R.mipmap.wendu1);
                    } else if (21.2 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 22.4) {
                        imHeateWendu.setImageResource(R.mipmap.wendu2);
                    } else if (22.4 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 23.6) {
                        imHeateWendu.setImageResource(R.mipmap.wendu3);
                    } else if (23.6 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 24.8) {
                        imHeateWendu.setImageResource(R.mipmap.wendu4);
                    } else if (24.8 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 25.0) {
                        imHeateWendu.setImageResource(R.mipmap.wendu5);
                    } else if (25.0 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 26.6) {
                        imHeateWendu.setImageResource(R.mipmap.wendu6);
                    } else if (26.6 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 27.8) {
                        imHeateWendu.setImageResource(R.mipmap.wendu7);
                    } else if (27.8 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 28.0) {
                        imHeateWendu.setImageResource(R.mipmap.wendu8);
                    } else if (28.0 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 28.5) {
                        imHeateWendu.setImageResource(R.mipmap.wendu9);
                    } else if (28.5 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 29.0) {
                        imHeateWendu.setImageResource(R.mipmap.wendu10);
                    } else if (29.0 <= Double.parseDouble(temp) && Double.parseDouble(temp) < 30.0) {
                        imHeateWendu.setImageResource(R.mipmap.wendu11);
                    } else if (Double.parseDouble(temp) == 30.0) {
                        imHeateWendu.setImageResource(R.mipmap.wendu12);
                    }
                }
                // A missing on or off time shows "00:00". editProductAlarm later sends
                // eight-character text as it is and adds ":00" to anything shorter.
                if (!StringUtil.isEmpty(result.onTime)) {
                    tvKaijiTime.setText(result.onTime);
                } else {
                    tvKaijiTime.setText("00:00");
                }
                if (!StringUtil.isEmpty(result.offTime)) {
                    tvGuanjiTime.setText(result.offTime);
                } else {
                    tvGuanjiTime.setText("00:00");
                }
                // days is a 1-based comma list: "1,3,5" makes indexList [0, 2, 4], checks those
                // listBeans, and shows each number through StringUtils.numberToChinese after the
                // weekday prefix. All seven days show the every-day text instead.
                if (!StringUtil.isEmpty(result.days)) {
                    String[] split = result.days.split(",");
                    indexList.clear();
                    String s = "";
                    for (int i = 0; i < split.length; i++) {
                        indexList.add(Integer.parseInt(split[i]) - 1);
                        listBeans.get(Integer.parseInt(split[i]) - 1).check = true;
                        // The day text is only built when fewer than seven days are given; with
                        // seven, s stays empty and the substring below is never reached.
                        if (split.length != 7) {
                            s = s + "周" + StringUtils.numberToChinese(Integer.parseInt(split[i])) + ",";
                        }
                    }

                    if (split.length == 7) {
                        tvDays.setText("每天");
                    } else {
                        tvDays.setText(s.substring(0, s.length() - 1));
                    }

                }
                // The toggle images follow the reply's own flags, with an empty flag shown as off,
                // the same default the fields get above.
                if (!StringUtil.isEmpty(result.onState)) {
                    if (result.onState.equals("0")) {
                        imKaiji.setImageResource(R.mipmap.kaishi_guan);
                    } else {
                        imKaiji.setImageResource(R.mipmap.kaishi_kai);
                    }
                } else {
                    imKaiji.setImageResource(R.mipmap.kaishi_guan);
                }
                if (!StringUtil.isEmpty(result.offState)) {
                    if (result.offState.equals("0")) {
                        imGuanjiTime.setImageResource(R.mipmap.kaishi_guan);
                    } else {
                        imGuanjiTime.setImageResource(R.mipmap.kaishi_kai);
                    }
                } else {
                    imGuanjiTime.setImageResource(R.mipmap.kaishi_guan);
                }

                // result.temp and result.rh go straight into these labels, unlike the temp field
                // above, which falls back to "20".
                tvShineiwendu.setText("室内" + result.temp + "℃");//烟色页面室内温度
                tvShidu.setText("湿度" + result.rh + "%");
                if (!StringUtil.isEmpty(result.waterLevel)) {
                    // Levels 0 to 4 show as 0 to 100 in steps of 25, so "3" shows 75/100, each with
                    // its own image as in WaterFra. Any other value leaves text and image
                    // unchanged.
                    switch (result.waterLevel) {
                        case "0":
                            imwaterDangwei.setImageResource(R.mipmap.water_0);
                            tvWater.setText("0/100");
                            break;
                        case "1":
                            imwaterDangwei.setImageResource(R.mipmap.water_25);
                            tvWater.setText("25/100");
                            break;
                        case "2":
                            imwaterDangwei.setImageResource(R.mipmap.water_50);
                            tvWater.setText("50/100");
                            break;
                        case "3":
                            imwaterDangwei.setImageResource(R.mipmap.water_75);
                            tvWater.setText("75/100");
                            break;
                        case "4":
                            imwaterDangwei.setImageResource(R.mipmap.water_100);
                            tvWater.setText("100/100");
                            break;
                    }
                }
                // fire 0 to 4 sets the size label to n/4, the image to size(n+1) and sizedangwei
                // to n; any other value changes none of them.
                if (!StringUtil.isEmpty(result.fire)) {
                    switch (result.fire) {
                        case "0":
                            tvHuoyan.setText("0/4");
                            imSizeKongzhi.setImageResource(R.mipmap.size1);
                            sizedangwei = 0;
                            break;
                        case "1":
                            tvHuoyan.setText("1/4");
                            imSizeKongzhi.setImageResource(R.mipmap.size2);
                            sizedangwei = 1;
                            break;
                        case "2":
                            tvHuoyan.setText("2/4");
                            imSizeKongzhi.setImageResource(R.mipmap.size3);
                            sizedangwei = 2;
                            break;
                        case "3":
                            tvHuoyan.setText("3/4");
                            imSizeKongzhi.setImageResource(R.mipmap.size4);
                            sizedangwei = 3;
                            break;
                        case "4":
                            tvHuoyan.setText("4/4");
                            imSizeKongzhi.setImageResource(R.mipmap.size5);
                            sizedangwei = 4;
                            break;
                    }
                }
                // modeType 0 to 3 sets the text to n/5; any other value leaves it as it was.
                if (!StringUtil.isEmpty(result.modeType)) {
                    switch (result.modeType) {
                        case "0":
                            tvHuoyanDangwei.setText("火焰0/5");
                            break;
                        case "1":
                            tvHuoyanDangwei.setText("火焰1/5");
                            break;
                        case "2":
                            tvHuoyanDangwei.setText("火焰2/5");
                            break;
                        case "3":
                            tvHuoyanDangwei.setText("火焰3/5");
                            break;
                    }
                }
                // tvyanse shows the raw colour index string from the reply.
                tvyanse.setText(result.colour);
                tvWendu.setText(result.temp + "℃");

                if (!StringUtil.isEmpty(result.brightness)) {
                    switch (result.brightness) {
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
                // fireState 0 to 4 sets the number text and the matching stateN image; other
                // values leave both.
                if (!StringUtil.isEmpty(result.fireState)) {
                    switch (result.fireState) {
                        case "0":
                            tvZhuangtai.setText("0");
                            imStateKongzhi.setImageResource(R.mipmap.state0);
                            break;
                        case "1":
                            tvZhuangtai.setText("1");
                            imStateKongzhi.setImageResource(R.mipmap.state1);
                            break;
                        case "2":
                            tvZhuangtai.setText("2");
                            imStateKongzhi.setImageResource(R.mipmap.state2);
                            break;
                        case "3":
                            tvZhuangtai.setText("3");
                            imStateKongzhi.setImageResource(R.mipmap.state3);
                            break;
                        case "4":
                            tvZhuangtai.setText("4");
                            imStateKongzhi.setImageResource(R.mipmap.state4);
                            break;
                    }
                }

                // "0" and "1" also set kaiguan to OFF or ON. Any other value leaves all three
                // views alone, while the uvState field above already holds it.
                if (!StringUtil.isEmpty(result.uvState)) {
                    switch (result.uvState) {
                        case "0":
                            imUvControl.setImageResource(R.mipmap.uv_guanbi);
                            tvUv.setText("开启紫外消毒");
                            kaiguan.setText("OFF");
                            break;
                        case "1":
                            imUvControl.setImageResource(R.mipmap.uv_kai);
                            tvUv.setText("关闭紫外消毒");
                            kaiguan.setText("ON");
                            break;
                    }
                }
                // power "0", "2" or "3" sets gonglv and redraws both images; any other value
                // leaves them. The text colours that onClick sets are not touched here.
                if (!StringUtil.isEmpty(result.power)) {
                    switch (result.power) {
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
                if (!StringUtil.isEmpty(result.colour)) {
                    // Server colour indexes map as the dial sets them: 0 to 10 to color1 to color11,
                    // 11 to color16 and 12 to 15 to color12 to color15.
                    switch (result.colour) {
                        case "0":
                            imColourDangwei.setImageResource(R.mipmap.color1);
                            break;
                        case "1":
                            imColourDangwei.setImageResource(R.mipmap.color2);
                            break;
                        case "2":
                            imColourDangwei.setImageResource(R.mipmap.color3);
                            break;
                        case "3":
                            imColourDangwei.setImageResource(R.mipmap.color4);
                            break;
                        case "4":
                            imColourDangwei.setImageResource(R.mipmap.color5);
                            break;
                        case "5":
                            imColourDangwei.setImageResource(R.mipmap.color6);
                            break;
                        case "6":
                            imColourDangwei.setImageResource(R.mipmap.color7);
                            break;
                        case "7":
                            imColourDangwei.setImageResource(R.mipmap.color8);
                            break;
                        case "8":
                            imColourDangwei.setImageResource(R.mipmap.color9);
                            break;
                        case "9":
                            imColourDangwei.setImageResource(R.mipmap.color10);
                            break;
                        case "10":
                            imColourDangwei.setImageResource(R.mipmap.color11);
                            break;
                        case "11":
                            imColourDangwei.setImageResource(R.mipmap.color16);
                            break;
                        case "12":
                            imColourDangwei.setImageResource(R.mipmap.color12);
                            break;
                        case "13":
                            imColourDangwei.setImageResource(R.mipmap.color13);
                            break;
                        case "14":
                            imColourDangwei.setImageResource(R.mipmap.color14);
                            break;
                        case "15":
                            imColourDangwei.setImageResource(R.mipmap.color15);
                            break;
                    }
                }
                // An empty rh resets the bar, its text and the rh field to zero without moving the
                // label. Otherwise the bar takes the integer part, so "45.7" shows 45 while rh
                // keeps "45.7" for the temperature dial's next send.
                if (StringUtil.isEmpty(result.rh)) {
                    wenduseek.setProgress(0);
                    tvWnduzhi.setText("0%");
                    rh = "0";
                } else {
                    // setProgress calls the bar listener when the value changes; that listener
                    // places the label and, after its first call, sends a humidity setting. The
                    // placement below then sets the same margin again.
                    wenduseek.setProgress(new BigDecimal(result.rh).intValue());
                    rh = result.rh;
                    tvWnduzhi.setText(new BigDecimal(result.rh).intValue() + "%");

                    int intHeight = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int intWidth = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    llWenduzhi.measure(intHeight, intWidth);
                    int labelWidth = llWenduzhi.getMeasuredWidth();

                    int intHeighte = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int intWidthe = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    llWenduzhi.measure(intHeighte, intWidthe);
                    int barWidth = wenduseek.getMeasuredWidth();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llWenduzhi.getLayoutParams();
                    layoutParams.leftMargin = (int) ((double) new BigDecimal(result.rh).intValue() / wenduseek.getMax() * barWidth - (double) labelWidth * new BigDecimal(result.rh).intValue() / wenduseek.getMax());
                    llWenduzhi.setLayoutParams(layoutParams);
                }

                // online "0" wins over state: the toast shows, every tab is greyed and disabled,
                // llMoren is shown and the panels hidden. buttonSize goes back to 0 so llWater is
                // the panel shown when the device is on again.
                if (result.online.equals("0")) {
                    ToastUtil.show("当前设备不在线");
                    buttonSize = 0;
                    llMoren.setVisibility(View.VISIBLE);
                    imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
                    imwater.setImageResource(R.mipmap.water_guanji);
                    // A disabled tab no longer reaches onClick, so no panel can be opened until a
                    // reply enables the tabs again.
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
                    llWater.setVisibility(View.GONE);
                    llSize.setVisibility(View.GONE);
                    llMode.setVisibility(View.GONE);
                    llColour.setVisibility(View.GONE);
                    llTimer.setVisibility(View.GONE);
                    llState.setVisibility(View.GONE);
                    llHeater.setVisibility(View.GONE);
                    llUV.setVisibility(View.GONE);
                } else {
                    // With the device online, state "1" enables the tabs and shows the panel
                    // chosen by buttonSize, with 0 and 1 both meaning llWater. Any other non-empty
                    // state gives the same greyed layout as offline, without the toast; an empty
                    // state changes nothing.
                    if (!StringUtil.isEmpty(result.state)) {
                        if (result.state.equals("1")) {
                            imKaiguan.setImageResource(R.mipmap.kaiguan_guan);

                            imwater.setImageResource(R.mipmap.water_xuanzhong);
                            llWater.setVisibility(View.VISIBLE);
                            llMoren.setVisibility(View.GONE);
                            imwater.setEnabled(true);
                            imSize.setEnabled(true);
                            imMode.setEnabled(true);
                            imColour.setEnabled(true);
                            imTimer.setEnabled(true);
                            imState.setEnabled(true);
                            imHeater.setEnabled(true);
                            imUv.setEnabled(true);
                            switch (buttonSize) {
                                case 0:
                                case 1:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.VISIBLE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_xuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 2:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.VISIBLE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_xuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 3:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.VISIBLE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_xuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 4:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.VISIBLE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.colour_xuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 5:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.VISIBLE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_xuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 6:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.VISIBLE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_xuanzhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 7:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.VISIBLE);
                                    llUV.setVisibility(View.GONE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_xuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_weixuanzhong);
                                    break;
                                case 8:
                                    llMoren.setVisibility(View.GONE);
                                    llWater.setVisibility(View.GONE);
                                    llSize.setVisibility(View.GONE);
                                    llMode.setVisibility(View.GONE);
                                    llColour.setVisibility(View.GONE);
                                    llTimer.setVisibility(View.GONE);
                                    llState.setVisibility(View.GONE);
                                    llHeater.setVisibility(View.GONE);
                                    llUV.setVisibility(View.VISIBLE);
                                    imwater.setImageResource(R.mipmap.water_weixuanzhong);
                                    imSize.setImageResource(R.mipmap.size_weixuanzhong);
                                    imMode.setImageResource(R.mipmap.mode_weixuanzhong);
                                    imColour.setImageResource(R.mipmap.color_weixuanzhong);
                                    imTimer.setImageResource(R.mipmap.timer_weixuanzhong);
                                    imState.setImageResource(R.mipmap.state_weixuanhong);
                                    imHeater.setImageResource(R.mipmap.heater_weixuanzhong);
                                    imUv.setImageResource(R.mipmap.uv_xuanzhong);
                                    break;
                            }
                        } else {
                            buttonSize = 0;
                            llMoren.setVisibility(View.VISIBLE);
                            imKaiguan.setImageResource(R.mipmap.kaiguan_kai);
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
                            llWater.setVisibility(View.GONE);
                            llSize.setVisibility(View.GONE);
                            llMode.setVisibility(View.GONE);
                            llColour.setVisibility(View.GONE);
                            llTimer.setVisibility(View.GONE);
                            llState.setVisibility(View.GONE);
                            llHeater.setVisibility(View.GONE);
                            llUV.setVisibility(View.GONE);
                        }
                    }
                }

                // Snapshot after every view is updated, so a failed command returns the screen to
                // exactly this reply.
                keepDeviceState();
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed status load only hides the overlay; fields and views keep their last
                // values and nothing is retried here. A running refill poll still goes on, because
                // its next message 0 was queued before this request.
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

    /**
     * Posts uid, sn, the current type and data, with phone and code empty except for the drain
     * confirmation. The reply body is never read: any success counts as accepted and any error or
     * failure restores the snapshot.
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
            public void onSuccess(Response response, ResultBean result) {
                if (getView() == null) {
                    return;
                }
                // Snapshot first, so what the click changed stays even if the following reload
                // fails.
                keepDeviceState();
                // Every reply except refill shows the loading overlay and reloads the status one
                // second later. That reload hides the overlay again, whether it succeeds or not.
                if (!type.equals("2")) {
                    llLoding.setVisibility(View.VISIBLE);
                    // Posted through handler, so onDestroyView removes the reload if the screen
                    // closes within that second.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            productRunDetail();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showDeviceState();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showDeviceState();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * In the calls from this class mode decides which field matters: "1" carries colour, "0"
     * carries brightness with common "1", and "2" or "3" carry only the mode. Unlike
     * controlProduct, every success here shows the overlay and reloads.
     */
    private void editProductColour(String mode, String value, String colour, String jianbian, String subian, String common) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("mode", mode);
        map.put("brightness", value);
        map.put("colour", colour);
        map.put("jianbian", jianbian);
        map.put("subian", subian);
        map.put("common", common);
        mOkHttpHelper.post_json(getContext(), Url.editProductColour, map, new BaseCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (getView() == null) {
                    return;
                }
                keepDeviceState();
                llLoding.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productRunDetail();
                    }
                }, 1000);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showDeviceState();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showDeviceState();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Both arguments arrive already multiplied by ten as integer strings and shadow the temp and
     * rh fields, so the fields keep their decimal form.
     */
    private void editProductHumiture(String temp, String rh) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("temp", temp);
        map.put("rh", rh);
        mOkHttpHelper.post_json(getContext(), Url.editProductHumiture, map, new BaseCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (getView() == null) {
                    return;
                }
                keepDeviceState();
                llLoding.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productRunDetail();
                    }
                }, 1000);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showDeviceState();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showDeviceState();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Sends the whole schedule every time: days, both on/off flags, and both times taken from the
     * text views. Toggling one flag therefore also sends any day selection confirmed since the
     * last send. days must be the 1-based comma list built by the callers.
     */
    private void editProductAlarm(String days) {
        // onState and offState are read here, not passed in, so a toggle must change them before
        // calling; the days string is the only thing the caller builds.
        Map map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("days", days);
        map.put("onState", onState);
        map.put("offState", offState);
        // Times from a reply may already be HH:mm:ss, eight characters, and go as they are; the
        // picker writes HH:mm, which gets ":00", so 07:30 is sent as "07:30:00".
        if (tvKaijiTime.getText().toString().length() == 8) {
            map.put("onTime", tvKaijiTime.getText().toString());
        } else {
            map.put("onTime", tvKaijiTime.getText().toString() + ":00");
        }
        if (tvGuanjiTime.getText().toString().length() == 8) {
            map.put("offTime", tvGuanjiTime.getText().toString());
        } else {
            map.put("offTime", tvGuanjiTime.getText().toString() + ":00");
        }

        mOkHttpHelper.post_json(getContext(), Url.editProductAlarm, map, new BaseCallback<ResultBean>() {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (getView() == null) {
                    return;
                }
                keepDeviceState();
                llLoding.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productRunDetail();
                    }
                }, 1000);
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showDeviceState();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showDeviceState();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    /**
     * Content panel of the drain popup; its empty click listener takes taps on the panel so they
     * do not reach ll_all, whose listener closes the popup.
     */
    private LinearLayout ll_all_item;

    /**
     * Builds a new full-screen drain popup each time and dims the activity window to alpha 0.6.
     * Confirm, cancel, tapping ll_all and any other dismiss all end in lighton, bringing alpha
     * back to 1. The caller animates and shows the popup.
     */
    public void Drainage() {
        popupWindow = new PopupWindow(getContext());
        // Asks for the keyboard to stay hidden when the window gains focus; nothing here sets the
        // mode back after the popup closes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        View layout = getLayoutInflater().inflate(R.layout.popup_drainage, null);
        ll_all_item = layout.findViewById(R.id.ll_all_item);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background drawable is what lets outside taps and the back key dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(layout);
        popupWindow.setAnimationStyle(R.style.ani_bottom);
        ll_all = layout.findViewById(R.id.ll_all);//关闭弹窗按钮
        TextView tvCancel = layout.findViewById(R.id.tvCancel);//取消按钮
        TextView tvConfirm = layout.findViewById(R.id.tvConfirm);//确定按钮
        TextView tvPhone = layout.findViewById(R.id.tvPhone);//手机号码
        tvPhone.setText(userPhone);
        tvGetCode = layout.findViewById(R.id.tvGetCode);//获取验证码
        EditText etCode = layout.findViewById(R.id.etCode);//验证码输入框
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code goes to userPhone, the same number shown in the popup and sent on
                // confirm.
                sendSms(userPhone);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked locally; the typed code itself is sent with the phone
                // through controlProduct.
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }

                // type is still "8" from the tap that opened the popup. isPaishui is set before
                // the answer arrives, and a failed request restores it from the snapshot through
                // showDeviceState.
                isPaishui = true;
                controlProduct("1", userPhone, etCode.getText().toString());
                // dismiss also fires the dismiss listener, so lighton runs twice; both calls only
                // set alpha to 1.
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_all.clearAnimation();
                lighton();
            }
        });

        ll_all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });

    }

    /**
     * Posts the phone, a timestamp and a signature: an MD5 of that timestamp followed by a fixed
     * suffix. The time is formatted to whole seconds in the default time zone and handed to
     * TimeUtil.dateToStamp. A ParseException leaves both keys out and the request is sent anyway.
     */
    private void sendSms(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        long timeStamp = System.currentTimeMillis();
        String times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);
        try {
            map.put("timestamp", TimeUtil.dateToStamp(times));
            map.put("sign", Md5.encode(TimeUtil.dateToStamp(times) + "YOUR_SIGN_SALT"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mOkHttpHelper.post_json(mContext, Url.sendSms, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Result "0" hands tvGetCode to TimerUtil and shows the sent message; any other
                // result shows the server's note.
                if (result.getResult().equals("0")) {
                    new TimerUtil(tvGetCode).timers();
                    ToastUtil.show("验证码已发送，请注意查收");
                } else {
                    ToastUtil.show(result.getResultNote());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }


    /**
     * Which label the picker fills: "0" for tvKaijiTime, anything else for tvGuanjiTime. Only the
     * two time rows open the picker, and each sets this first.
     */
    private String timeType;
    private LinearLayout ll_sell;
    private TimePickerView pvTime;
    /**
     * From each status reply; the UV button compares it with "0" and sends its opposite.
     */
    private String uvState;
    /**
     * Schedule flags, "0" or "1" as the toggles set them, defaulting to off before any reply.
     */
    private String onState = "0";
    private String offState = "0";
    /**
     * Heater power code: 0 for none, 2 and 3 for the two buttons. Only the power buttons, the
     * reply's power field and showDeviceState set it.
     */
    private int gonglv;
    /**
     * 0 means no panel chosen, 1 to 8 the tabs as set in onClick; productRunDetail reads it to
     * show the same panel after each reload.
     */
    private int buttonSize = 0;//切换底部按钮
    /**
     * 0-based weekday indexes of the confirmed repeat days: in weekday order when SelectTimer
     * builds it, in the reply's order when built from days.
     */
    private List<Integer> indexList = new ArrayList<>();
    /**
     * The check flags are the working selection of the day popup; they change as items are tapped
     * and stay changed even when the popup is cancelled.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private String power;
    private String brightness;
    private String colour;
    private String jianbian;
    private String subian;
    /**
     * Drives the refill status poll. Message 0 first drops any queued 0, then reloads the status
     * and queues the next 0 ten seconds later. However often it is sent, only one poll chain runs.
     * Message 1 only cancels the queued 0, which ends the chain. It also runs the one-second
     * reloads after a command; onDestroyView drops them all.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    removeMessages(0);
                    productRunDetail();
                    // Queued right after the request goes out, not after it answers, so polls
                    // start ten seconds apart however long each reply takes.
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
                case 1:
                    removeMessages(0);
                    break;
            }
        }
    };
    /**
     * False only until the bar listener's first call.
     */
    private boolean isDefulet = false;
    /**
     * Set true on drain confirm and false when the next drain tap sends "0"; a failed request
     * restores it from the snapshot.
     */
    private boolean isPaishui = false;

    //选择开机重复时间
    public void SelectTimer() {
        // Builds a new day popup each time over the shared listBeans. Confirm rebuilds indexList
        // and tvDays from the ticks; cancel keeps indexList but leaves any tick changes in
        // listBeans.
        popupWindow = new PopupWindow(getContext());
        View layout = getLayoutInflater().inflate(R.layout.popup_selectsite, null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With clipping off the popup window may extend past the screen edges.
        popupWindow.setClippingEnabled(false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(layout);
        ll_sell = layout.findViewById(R.id.ll_sell);
        RecyclerView rySite = layout.findViewById(R.id.rySite);//重复日期列表
        TextView tvNext = layout.findViewById(R.id.tvXiayibu);//确定按钮
        TextView tvCancel = layout.findViewById(R.id.tvQuxiao);//取消按钮
        TextView tvTitle = layout.findViewById(R.id.tvTitle);//title
        tvTitle.setVisibility(View.GONE);
        tvNext.setText("确定");

        // Only sets checks for days in indexList and clears none, so ticks left from an earlier
        // cancelled session still show.
        for (int i = 0; i < indexList.size(); i++) {
            for (int j = 0; j < listBeans.size(); j++) {
                if (j == indexList.get(i)) {
                    listBeans.get(j).check = true;
                }
            }
        }

        rySite.setLayoutManager(new LinearLayoutManager(getContext()));
        TimerAdapter timerAdapter = new TimerAdapter(getContext(), listBeans);
        rySite.setAdapter(timerAdapter);

        timerAdapter.setOnItemClickListener(new TimerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Toggles the tapped day and redraws the whole list.
                if (listBeans.get(position).check) {
                    listBeans.get(position).check = false;
                } else {
                    listBeans.get(position).check = true;
                }
                timerAdapter.notifyDataSetChanged();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds indexList from the ticks in weekday order and joins the titles with
                // spaces for tvDays. Nothing is sent here; the days go out with the next schedule
                // send.
                indexList.clear();
                String s = "";
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).check) {
                        indexList.add(i);
                        s = s + listBeans.get(i).title + " ";
                    }
                }
                tvDays.setText(s.replace("七", "日"));
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
    }


    /**
     * Returns 0 when the brand's gesture setting is on, otherwise the bar height if a bar is
     * shown. The context has to be an Activity because of the cast; onClick passes the fragment's
     * context.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        }
        return getCurrentNavigationBarHeight(((Activity) context));
    }

    public static boolean navigationGestureEnabled(Context context) {
        // A missing setting reads as the default 0, which counts as gestures off.
        return Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0) != 0;
    }

    /**
     * Picks the setting key from Build.BRAND, ignoring case. Four brands are matched; two of them
     * share one key, and one uses the same key as an empty or unknown brand.
     */
    public static String getDeviceInfo() {
        String brand = android.os.Build.BRAND;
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
     * 获取当前屏幕底部虚拟按键高度
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * 判断当前屏幕是否有虚拟按键
     */
    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟键的view,为空或者不可见时是隐藏状态
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        // No bar background view, or one that is GONE or INVISIBLE, counts as no bar shown.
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
     * 获得虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's navigation_bar_height dimension by name; an id of 0 means it was
        // not found, and the height stays 0 px.
        int resourceid = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceid > 0) {
            result = context.getResources().getDimensionPixelSize(resourceid);
        }
        return result;
    }

    private void lighton() {
        // Sets the activity window alpha back to 1, undoing the 0.6 dim that Drainage applied.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending reloads and the refill poll before unbinding, so no queued message runs
        // after the views are unbound. Requests already in flight still call back, and their
        // getView checks stop them from touching views.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "雾化壁炉";
    }
}

/*
 * Drives one device's light settings: the round colour menu, five level taps and two mode toggles
 * each post an edit, and productRunDetail() pulls the device's current values back. The tap
 * handlers and the network callbacks share the toggles, the level and colour images, and the
 * fields sn and brightness. keepDeviceState() snapshots the screen after each successful read or
 * accepted edit, and showDeviceState() puts that snapshot back when an edit fails. ButterKnife
 * must bind the views before initView() runs, and onDestroyView() cancels pending delayed reads
 * before unbinding.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener;
import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.view.ActivityIndicatorView;
import com.dorrivik.drsh.view.DLRoundMenuView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen for a device's colour and mode. Every user action posts an edit request; when it
 * succeeds, the loading overlay is shown and the device state is read back 1000 ms later. That
 * read hides the overlay, also when it fails, and redraws the screen from the server's values. A
 * failed edit reads the device back at once.
 */
public class MoColorFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.imColourDangwei)
    ImageView imColourDangwei;
    @BindView(R.id.dlRmv)
    DLRoundMenuView dlRmv;
    @BindView(R.id.llColour)
    LinearLayout llColour;
    @BindView(R.id.activity_indicator)
    ActivityIndicatorView activityIndicator;
    @BindView(R.id.llLoding)
    LinearLayout llLoding;
    @BindView(R.id.imModejianbian)
    ImageView imModejianbian;
    @BindView(R.id.rlJianbian)
    RelativeLayout rlJianbian;
    @BindView(R.id.modehuoyan)
    ImageView modehuoyan;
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
    @BindView(R.id.rlModeDangwei)
    RelativeLayout rlModeDangwei;
    @BindView(R.id.llMode)
    LinearLayout llMode;
    Unbinder unbinder;

    /**
     * Read from the fragment arguments in initView(); the device read sends AppConsts.productId,
     * not this field.
     */
    private String productId;
    private String productids;
    /**
     * Level sent with colour picks and mode toggles. It starts at "0" and each successful read
     * replaces it; the level taps do not change it and send their own fixed values instead.
     */
    private String brightness = "0";
    /**
     * Device serial from the last successful read; it is null until one arrives, and every edit
     * sends it as it stands.
     */
    private String sn;
    /**
     * Created on the looper of the thread that constructs the fragment and used only for the 1000
     * ms read after an accepted edit; onDestroyView() clears its queue.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pans the activity window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_mocolour, container, false);
        // Binding must come before initView(), which reads the bound views at once; the returned
        // Unbinder is released in onDestroyView().
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    /**
     * Reads the arguments, wires the click targets and the colour ring, and takes the first
     * snapshot; getArguments() must not be null or the first line throws.
     */
    public void initView() {
        productId = getArguments().getString("productId");
        productids = getArguments().getString("productids");
        // The loading overlay gets a listener with no matching case in onClick(). That makes it
        // clickable, so touches landing on it are consumed there and do nothing.
        llLoding.setOnClickListener(this);
        rlJianbian.setOnClickListener(this);
        rlBianse.setOnClickListener(this);
        viHuoyan5.setOnClickListener(this);
        viHuoyan4.setOnClickListener(this);
        viHuoyan3.setOnClickListener(this);
        viHuoyan2.setOnClickListener(this);
        viHuoyan1.setOnClickListener(this);
        // Seeds the snapshot with the layout's own images before any read, so an edit that fails
        // before the first read returns the screen to these.
        keepDeviceState();
        dlRmv.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int position) {
                // Positions 0 to 15 each pick an image: position 11 uses color16, and 12 to 15 use
                // color12 to color15, the same order the read-back uses for colour "11" to "15".
                // Any other position leaves the image as it is but still sends the edit.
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
                // Sends mode "1" with the current brightness, the position as the colour string
                // and common "1"; for example, position 3 shows color4 and sends colour "3".
                editProductColour("1", brightness, position + "", "", "", "1");
            }
        });

    }

    /**
     * Reads the device each time the fragment becomes visible; apart from the edit callbacks, this
     * is the only place a read starts. It can run before onCreateView(), so the read's callbacks
     * check getView() before touching views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            productRunDetail();
        }
    }

    /**
     * Local toggle state for mode 2 and mode 3. A tap flips it before the edit is sent, and a read
     * or a failed edit overwrites it.
     */
    private boolean jianbian = false;
    private boolean subian = false;
    /**
     * What the device last took, from a read-back or an accepted edit. A failed edit shows it
     * again, so the toggles and the level and colour images never keep a tap the device did not
     * take.
     */
    private boolean deviceJianbian, deviceSubian;
    private Drawable deviceLevel, deviceColour;
    private int deviceLevelTextVisibility;

    /**
     * Keeps the drawable objects now shown, not resource ids, so later setImageResource() calls,
     * which install new drawables, leave the snapshot as it was.
     */
    private void keepDeviceState() {
        deviceJianbian = jianbian;
        deviceSubian = subian;
        deviceLevel = modehuoyan.getDrawable();
        deviceLevelTextVisibility = tvHuoyantext.getVisibility();
        deviceColour = imColourDangwei.getDrawable();
    }

    /**
     * Restores the toggles even when the view is gone, since they are plain fields. The image and
     * text writes need bound views, so they are skipped whenever getView() is null. The level row
     * that a level tap hides and the two mode images are not part of the snapshot.
     */
    private void showDeviceState() {
        jianbian = deviceJianbian;
        subian = deviceSubian;
        if (getView() == null) {
            return;
        }
        modehuoyan.setImageDrawable(deviceLevel);
        tvHuoyantext.setVisibility(deviceLevelTextVisibility);
        imColourDangwei.setImageDrawable(deviceColour);
    }

    /**
     * Level taps send mode "0" with a fixed brightness and update the screen at once. Toggle taps
     * only flip a flag and send the mode, leaving the mode images to the next read.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vi_huoyan1:
                // vi_huoyan1 to vi_huoyan5 send brightness "0" to "4", and only level "0" shows
                // the level text; for example, vi_huoyan3 sends "2", shows mode_huoyan3 and hides
                // the text.
                editProductColour1("0", "0", "", "", "");
                // Hides the level row after each pick; no code here makes it visible again.
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                tvHuoyantext.setVisibility(View.VISIBLE);
                break;
            case R.id.vi_huoyan2:
                editProductColour1("0", "1", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan2);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan3:
                editProductColour1("0", "2", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan3);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan4:
                editProductColour1("0", "3", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan4);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.vi_huoyan5:
                editProductColour1("0", "4", "", "", "");
                rlModeDangwei.setVisibility(View.GONE);
                modehuoyan.setImageResource(R.mipmap.mode_huoyan5);
                tvHuoyantext.setVisibility(View.GONE);
                break;
            case R.id.rlJianbian:
                // Turning gradient on sends mode "2", and turning it off sends mode "0" with the
                // stored brightness. subian is left as it is, and the next read sets both flags
                // from the device.
                if (jianbian) {
                    jianbian = false;
                    editProductColour1("0", brightness, "", "", "");
                } else {
                    jianbian = true;
                    editProductColour1("2", brightness, "", "", "");
                }
                break;
            case R.id.rlBianse:
                // Same pattern for colour change: on sends mode "3" and off sends mode "0". A tap
                // here while jianbian is true still sends "3".
                if (subian) {
                    subian = false;
                    editProductColour1("0", brightness, "", "", "");
                } else {
                    subian = true;
                    editProductColour1("3", brightness, "", "", "");
                }
                break;
        }
    }

    /**
     * 读取设备
     */
    private void productRunDetail() {
        // Sends the user id and AppConsts.productId; the answer supplies sn and brightness, which
        // every later edit sends.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("productId", AppConsts.productId);
        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed or error read only clears the overlay; the screen and the snapshot keep
                // their last values.
                if (getView() == null) {
                    return;
                }
                llLoding.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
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
                // Hides the overlay that the edit callbacks show, as a failed or error read does.
                llLoding.setVisibility(View.GONE);
                // Stored before the image switches, so edits sent after this carry the device's
                // serial and level even when colour or mode is empty.
                sn = resultBean.sn;
                brightness = resultBean.brightness;
                // An empty colour keeps the current colour image, and so does an unlisted value
                // such as "16".
                if (!StringUtil.isEmpty(resultBean.colour)) {
                    switch (resultBean.colour) {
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
                //      0手动 1同步彩灯 2渐变模式 3变色模式
                if (!StringUtil.isEmpty(resultBean.modeType)) {
                    switch (resultBean.modeType) {
                        case "0":
                            imModejianbian.setImageResource(R.mipmap.mode_jianbian);
                            imModeBianse.setImageResource(R.mipmap.mode_bianse);

                            // Manual mode clears both toggles and shows the level from brightness:
                            // "0" shows mode_huoyan with its text, and "1" to "4" show
                            // mode_huoyan2 to mode_huoyan5 with the text hidden.
                            jianbian = false;
                            subian = false;
                            if (!StringUtil.isEmpty(resultBean.brightness)) {
                                switch (resultBean.brightness) {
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
                        // Mode "1", which the colour ring sends, resets the level image to its
                        // level-0 look and shows the text.
                        case "1":
                            imModejianbian.setImageResource(R.mipmap.mode_jianbian);
                            imModeBianse.setImageResource(R.mipmap.mode_bianse);
                            modehuoyan.setImageResource(R.mipmap.mode_huoyan);
                            tvHuoyantext.setVisibility(View.VISIBLE);
                            jianbian = false;
                            subian = false;
                            break;
                        case "2":
                            // For example, modeType "2" sets jianbian to true, so the next
                            // gradient tap sends mode "0".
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
                // The snapshot is taken last, after every image for this answer is set; a modeType
                // outside "0" to "3" still snapshots the unchanged screen.
                keepDeviceState();
            }
        });
    }

    /**
     * @参数 modeType               0手动 1同步彩灯 2渐变模式 3变色模式
     * @参数 brightness             0-4
     * @参数 colour                 16种
     * @参数 jianbian
     * @参数 subian
     */
    private void editProductColour1(String modeType, String brightness, String colour, String jianbian, String subian) {
        // Posts every value as given, with no common key; every call in onClick() passes "" for
        // colour, jianbian and subian.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("mode", modeType);
        map.put("brightness", brightness);
        map.put("colour", colour);
        map.put("jianbian", jianbian);
        map.put("subian", subian);
        mOkHttpHelper.post_json(getContext(), Url.editProductColour, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The tap already changed the screen; show what the device last took and read it again.
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // An error answer is handled like a network failure: restore the snapshot, then
                // read again, which also clears any overlay that an earlier accepted edit left up.
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // The accepted edit's screen becomes the snapshot before the read, so a later
                // failed edit falls back to it and not to the screen from before this tap.
                keepDeviceState();
                // The overlay stays visible until the delayed productRunDetail() answers.
                llLoding.setVisibility(View.VISIBLE);
                //参数1是Runnable接口,run方法里面的代码是延迟后执行的代码
                //参数2是延迟的时间
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //这里的代码在指定的毫秒数后开始执行
                        productRunDetail();
                    }
                }, 1000);


            }
        });
    }
    /**
     * Same request as editProductColour1() plus the common field; only the colour ring calls it,
     * with mode "1" and common "1".
     */
    private void editProductColour(String modeType, String brightness, String colour, String jianbian, String subian, String common) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("sn", sn);
        map.put("mode", modeType);
        map.put("brightness", brightness);
        map.put("colour", colour);
        map.put("jianbian", jianbian);
        map.put("subian", subian);
        map.put("common", common);
        mOkHttpHelper.post_json(getContext(), Url.editProductColour, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // The tap already changed the screen; show what the device last took and read it again.
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showDeviceState();
                productRunDetail();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // As in editProductColour1(), the picked colour becomes the snapshot before the
                // overlay and the delayed read.
                keepDeviceState();
                llLoding.setVisibility(View.VISIBLE);
                //参数1是Runnable接口,run方法里面的代码是延迟后执行的代码
                //参数2是延迟的时间
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //这里的代码在指定的毫秒数后开始执行
                        productRunDetail();
                    }
                }, 1000);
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
        // Drops pending delayed reads so none starts after the views are released; requests
        // already sent still answer and rely on their own getView() checks.
        handler.removeCallbacksAndMessages(null);
        // Nulls the bound fields, so any code that reaches them afterwards must check getView()
        // first.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }
}

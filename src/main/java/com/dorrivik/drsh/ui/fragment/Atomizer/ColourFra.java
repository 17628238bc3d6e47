/*
 * Shows a device's current colour as an image and lets the user pick one of sixteen colours on a
 * round menu, sending each pick to the server and then re-reading the device status. When the page
 * becomes visible it calls productRunDetail, and the reply sets sn, brightness and the image. A
 * menu click shows the picked image at once, restarts a 30-second timer and calls
 * editProductColour with the stored sn and brightness. An accepted change keeps the new image and
 * refetches one second later behind the loading overlay; a failed one puts back deviceColour and
 * refetches at once.
 */
package com.dorrivik.drsh.ui.fragment.Atomizer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ColourFra extends TitleFragment implements View.OnClickListener {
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
    /**
     * Sent unchanged with every colour pick; it stays "0" until a status read replaces it with the
     * server's value.
     */
    private String brightness="0";
    /**
     * Device serial from the last status read; it is null until a read succeeds, and a pick made
     * before then sends it as null.
     */
    private String sn;
    /** The image of the colour the device last took, from a status read or an accepted change. */
    private Drawable deviceColour;
    private String productId;
    Unbinder unbinder;
    /**
     * Created on the thread that constructs the fragment, so its tasks run on that thread's
     * looper; it holds both the 30-second FIRST task and the one-second refetch, and onDestroyView
     * empties it.
     */
    private Handler timerHandler = new Handler();
    /**
     * Posts a sticky SendmessageBean of type FIRST; EventBus keeps the last sticky event of each
     * type, so subscribers that register later still receive it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SendmessageBean sendmessageBean=new SendmessageBean();
            sendmessageBean.type="FIRST";
            EventBus.getDefault().postSticky(sendmessageBean);
        }
    };

    @Override
    public String getTitleName() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移窗口
        rootView = inflater.inflate(R.layout.fra_colour, container, false);
        // The returned Unbinder is the generated ColourFra_ViewBinding, which fills the five bound
        // fields here and nulls them in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // getArguments() returns null when the fragment was created without arguments, and this
        // line then throws, so whoever creates the fragment must supply a bundle.
        productId=getArguments().getString("productId");
        // Giving the overlay a click listener makes it clickable, so while it is shown it consumes
        // taps instead of passing them to views beneath it.
        llLoding.setOnClickListener(this);
        // The fallback image starts as whatever the layout shows, so a failed pick before the
        // first status read restores that image.
        deviceColour = imColourDangwei.getDrawable();
        dlRmv.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int index) {
                Log.e("TAG", "点击了：" + index);
                // Removing before posting keeps only one FIRST task pending and restarts its count
                // on every click: picks at 0 s and 20 s give a single post at 50 s.
                timerHandler.removeCallbacks(runnable);
                timerHandler.postDelayed(runnable, 30 * 1000);
                // Shows the pick before the server answers. The menu index maps to the same image
                // as the matching colour string in productRunDetail, e.g. index 11 and "11" both
                // show color16; an index outside 0–15 leaves the image as it is but is still sent.
                switch (index) {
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
                // Sends the index as a decimal string, so index 3 becomes "3"; mode and common are
                // fixed at "1" and the other two values are empty.
                editProductColour("1", brightness, index+"", "", "", "1");
            }
        });

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            productRunDetail();
        }
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Asks the server for the device status, using the stored user id and AppConsts.productId.
     * When the view still exists, each outcome hides the loading overlay that a successful change
     * shows.
     */
    private void productRunDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("productId", AppConsts.productId);

        mOkHttpHelper.post_json(getContext(), Url.productRunDetail, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // After onDestroyView the bound fields are null, so touching llLoding here would
                // throw; the null view check returns first.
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
                llLoding.setVisibility(View.GONE);
                // Both values are taken exactly as the reply gives them, and the next
                // editProductColour call reuses them.
                sn = resultBean.sn;
                brightness=resultBean.brightness;
                // An empty colour, or one outside "0"–"15", matches no case and leaves the image
                // unchanged.
                if (!StringUtil.isEmpty(resultBean.colour)){
                    switch (resultBean.colour){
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
                // Read after the switch, so when no case matched, the fallback becomes whatever
                // image is showing, even an unconfirmed pick.
                deviceColour = imColourDangwei.getDrawable();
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
     * Posts one colour change for the device that sn identifies; the brightness parameter hides
     * the field of the same name, though the only caller passes that field.
     */
    private void editProductColour(String mode,String brightness, String colour, String jianbian, String subian, String common ) {
        Map<String, Object> params = new HashMap<>();

        params.put("uid", userId);
        params.put("sn",sn);
        params.put("mode", mode);
        params.put("brightness", brightness);
        params.put("colour", colour);
        params.put("jianbian", jianbian);
        params.put("subian", subian);
        params.put("common", common);

        mOkHttpHelper.post_json(getContext(), Url.editProductColour, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Puts back the last confirmed image, then refetches even when the view is gone,
                // since productRunDetail's callbacks check the view themselves.
                if (getView() != null) {
                    imColourDangwei.setImageDrawable(deviceColour);
                }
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
                // The picked image now counts as confirmed, so a later failure falls back to it.
                deviceColour = imColourDangwei.getDrawable();
                // Shows the overlay and refetches after 1000 ms; the refetch hides it again. A
                // failed or refused change shows the colour the device last took and refetches at
                // once.
                llLoding.setVisibility(View.VISIBLE);
                // Posted on timerHandler so that onDestroyView can cancel it along with the FIRST
                // task.
                timerHandler.postDelayed(new Runnable(){
                    public void run() {
                        productRunDetail();
                    }
                }, 1000);

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Same fallback as onFailure: restore the last confirmed image and refetch.
                if (getView() != null) {
                    imColourDangwei.setImageDrawable(deviceColour);
                }
                productRunDetail();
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
        // Cancels a pending FIRST post and refetch so neither runs after the view is gone.
        timerHandler.removeCallbacksAndMessages(null);
        // Nulls the bound fields; a second call throws IllegalStateException, because the binding
        // clears its target on the first call.
        unbinder.unbind();
    }
}

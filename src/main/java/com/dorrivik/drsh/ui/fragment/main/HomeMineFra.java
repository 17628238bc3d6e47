/*
 * Shows the user's profile page and routes each of its entries to another screen. On every resume
 * it fetches the account from the server and fills the avatar, name, phone, customer-service
 * number, VIP status and learning-page address. State flows from userInfo into the views and the
 * url field, and onClick reads it back from there: the VIP button's label picks the purchase or
 * renewal screen, the customer-service text is the number dialled, and url is the learning page.
 * Order shortcuts open one order list with different state codes, and the agreement entries fetch
 * their text before opening it.
 */
package com.dorrivik.drsh.ui.fragment.main;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.CachableFrg;
import com.dorrivik.drsh.ui.fragment.fra.AddressFra;
import com.dorrivik.drsh.ui.fragment.fra.MessageFra;
import com.dorrivik.drsh.ui.fragment.fra.OrderFra;
import com.dorrivik.drsh.ui.fragment.fra.TextFra;
import com.dorrivik.drsh.ui.fragment.fra.TousuFra;
import com.dorrivik.drsh.ui.fragment.fra.UserFra;
import com.dorrivik.drsh.ui.fragment.fra.VipFra;
import com.dorrivik.drsh.ui.fragment.fra.XufeiVipFra;
import com.dorrivik.drsh.ui.fragment.system.WebFra;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.TellUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HomeMineFra extends CachableFrg implements View.OnClickListener {
    @BindView(R.id.riIcon)
    RoundedImageView riIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMotto)
    TextView tvMotto;
    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.tvQuanbu)
    TextView tvQuanbu;
    @BindView(R.id.llDaipaigong)
    LinearLayout llDaipaigong;
    @BindView(R.id.llDaifuwu)
    LinearLayout llDaifuwu;
    @BindView(R.id.llDaipingjia)
    LinearLayout llDaipingjia;
    @BindView(R.id.llYiwancheng)
    LinearLayout llYiwancheng;
    @BindView(R.id.llXuexi)
    LinearLayout llXuexi;
    @BindView(R.id.llFuwudizhi)
    LinearLayout llFuwudizhi;
    @BindView(R.id.llTousu)
    LinearLayout llTousu;
    @BindView(R.id.llCall)
    LinearLayout llCall;
    @BindView(R.id.llYonghu)
    LinearLayout llYonghu;
    @BindView(R.id.llYinsi)
    LinearLayout llYinsi;
    /**
     * Holds the customer-service number from the last userInfo success; pmsSuccess dials whatever
     * text it shows.
     */
    @BindView(R.id.tvKefudianhua)
    TextView tvKefudianhua;
    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * Its label is set by userInfo from the VIP flag, and that label also chooses the screen its
     * click opens.
     */
    @BindView(R.id.tvKaitong)
    TextView tvKaitong;
    @BindView(R.id.imMessage)
    ImageView imMessage;
    /**
     * Learning-page address from the last userInfo success. It is null until the first one arrives
     * and may lack a scheme.
     */
    private String url;

    @Override
    protected int rootLayout() {
        return R.layout.fra_mine;
    }

    @Override
    protected void initView() {
        // Each clickable entry routes to onClick; views not registered here, such as the avatar
        // and name, do nothing when tapped.
        llUser.setOnClickListener(this);
        llFuwudizhi.setOnClickListener(this);
        llTousu.setOnClickListener(this);
        llXuexi.setOnClickListener(this);
        llCall.setOnClickListener(this);
        llYonghu.setOnClickListener(this);
        llYinsi.setOnClickListener(this);
        llDaipaigong.setOnClickListener(this);
        llDaifuwu.setOnClickListener(this);
        llYiwancheng.setOnClickListener(this);
        llDaipingjia.setOnClickListener(this);
        tvQuanbu.setOnClickListener(this);
        tvKaitong.setOnClickListener(this);
        imMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One bundle per click; only the branches that open a parameterised screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llUser:
                ActivitySwitcher.startFragment(getActivity(), UserFra.class);
                break;
            case R.id.llCall:
                // Dialling needs CALL_PHONE. If it is already granted the call starts at once;
                // otherwise an in-app dialog explains the request before the system prompt.
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (XXPermissions.isGranted(getContext(), perms)) {
                    pmsSuccess();
                } else {
                    NormalDialog dialog = new NormalDialog(getContext(), "使用拨打电话功能需要电话权限，是否请求权限？", "取消", "确定", true);
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        // Cancelling leaves the permission ungranted and does nothing else.
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {
                            // The system permission request only starts after the user confirms
                            // the dialog.
                            XXPermissions.with(getContext()).permission(perms).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // With a single permission requested, a grant callback means
                                    // CALL_PHONE is now held.
                                    pmsSuccess();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // The library's default denial handling runs first, then the
                                    // user is shown a toast.
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                    ToastUtil.show("权限被拒绝");
                                }
                            });


                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.imMessage:
                ActivitySwitcher.startFragment(getActivity(), MessageFra.class);
                break;
            case R.id.llDaifuwu:
                // OrderFra receives the tab as a state string: 1 for llDaipaigong, 2 for
                // llDaifuwu, 3 for llDaipingjia, 4 for llYiwancheng and 0 for tvQuanbu.
                bundle.putString("state","2");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class,bundle);

                break;
            case R.id.llDaipaigong:
                bundle.putString("state","1");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class,bundle);
                break;
            case R.id.llDaipingjia:
                bundle.putString("state","3");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class,bundle);
                break;
            case R.id.llFuwudizhi:
                ActivitySwitcher.startFragment(getActivity(), AddressFra.class);
                break;
            case R.id.llTousu:
                ActivitySwitcher.startFragment(getActivity(), TousuFra.class);
                break;
            case R.id.llXuexi:
                // Until userInfo has given the learning page's address there is nothing to open.
                if (url == null) {
                    break;
                }
                bundle.putString("title", "学习");
                if (!url.contains("http")) {
                    bundle.putString("url", "http://" + url);
                } else {
                    bundle.putString("url", url);
                }
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                break;
            case R.id.llYonghu:
                // Agreement id 1 is shown under the user-agreement title and id 2 under the
                // privacy-policy title; see agreement.
                agreement("1");
                break;
            case R.id.llYinsi:
                agreement("2");
                break;
            case R.id.llYiwancheng:
                bundle.putString("state","4");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class,bundle);
                break;
            case R.id.tvQuanbu:
                bundle.putString("state","0");
                ActivitySwitcher.startFragment(getActivity(), OrderFra.class,bundle);
                break;
            case R.id.tvKaitong:
                // Dispatch depends on the exact label userInfo wrote. Any other text, such as the
                // layout's own before the first fetch succeeds, opens nothing.
                String name = tvKaitong.getText().toString();
                switch (name) {
                    case "立即开通":
                        ActivitySwitcher.startFragment(getActivity(), VipFra.class);
                        break;
                    case "立即续费":
                        ActivitySwitcher.startFragment(getActivity(), XufeiVipFra.class);
                        break;

                }
                break;
        }
    }

    /**
     * Fetches agreement id from the server and opens it in TextFra on success. Failure and error
     * callbacks are empty, so in those cases nothing opens; OkHttpHelper tells the user why.
     */
    private void agreement(final String id) {
        Map<String, Object> map = new HashMap<>();
        // The id travels as a string, the same value later compared in onSuccess to pick the
        // title.
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.agreement, map, new BaseCallback<ResultBean>() {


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
                // The response can arrive after the view is gone, in which case no screen is
                // started.
                if (getView() == null) {
                    return;
                }
                // Only "1" gets the user-agreement title; every other id, in practice 2, gets the
                // privacy title.
                if (id.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "用户协议");
                    // The server's content is handed to TextFra under the key url, in whatever
                    // form the server sent it.
                    bundle.putString("url", resultBean.content);
                    ActivitySwitcher.startFragment(getActivity(), TextFra.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "隐私政策");
                    bundle.putString("url", resultBean.content);
                    ActivitySwitcher.startFragment(getActivity(), TextFra.class, bundle);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }


        });
    }


    /**
     * Dials the text of tvKefudianhua, which is the server's customerPhone after a userInfo
     * success and the layout's own text before one. Called from both the already-granted branch
     * and the grant callback.
     */
    public void pmsSuccess() {
        TellUtil.tell(getContext(), tvKefudianhua.getText().toString());
    }

    private void userInfo() {
        Map<String, Object> map = new HashMap<>();
        // The uid stored in SharedPreferences; when absent it is sent as null and the request
        // still goes out.
        String uid = SharePrefUtil.getString(getContext(), "uid", null);
        map.put("uid", uid);
        mOkHttpHelper.post_json(getContext(), Url.userInfo, map, new BaseCallback<ResultBean>() {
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
                // Skips the update when the view has been destroyed, since the bound views then
                // belong to a layout no longer shown.
                if (getView() == null) {
                    return;
                }
                // Default options show the bundled touxiang image while loading and when the icon
                // cannot be loaded.
                Glide.with(getContext()).applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.touxiang).placeholder(R.mipmap.touxiang)).load(resultBean.icon).into(riIcon);
                tvName.setText(resultBean.nickname);
                tvMotto.setText(resultBean.phone);
                // The phone is also stored under the key phone in SharedPreferences, where other
                // screens can read it.
                SharePrefUtil.saveString(getContext(), "phone", resultBean.phone);
                tvKefudianhua.setText(resultBean.customerPhone);
                url = resultBean.url;
                // A vip value of exactly 0 means no membership: the button opens the purchase
                // screen and no end date is shown. Any other value shows endDate and makes the
                // button open renewal.
                if (resultBean.vip.equals("0")) {
                    tvKaitong.setText("立即开通");
                    tvTime.setText("尚未加入会员");
                } else {
                    tvKaitong.setText("立即续费");
                    tvTime.setText("会员到期时间" + resultBean.endDate);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        // userInfo runs on every resume, including the first display, so the header, VIP state and
        // url are re-read from the server whenever the fragment returns to the foreground.
        super.onResume();
        userInfo();
    }
}

/*
 * Drives the login screen, where the user picks SMS-code or password login, must tick the
 * agreement checkbox, and taps login. The login tap first asks the server whether the phone is
 * registered. An unregistered number is offered a jump to registration; a registered one goes on
 * to userLogin. A successful login stores the returned uid in preferences and in AppConsts.userId,
 * then opens MainActivity. WeChat login runs in two UMeng steps: OAuth verification, then a
 * profile fetch whose openid, name and icon are posted to the third-party login endpoint. The
 * flags logintype and check are set by the click handler and read later when requests are built.
 */
package com.dorrivik.drsh.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.biz.EventCenter;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.activity.MainActivity;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.ui.fragment.fra.TextFra;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.StringUtils;
import com.dorrivik.drsh.utils.TimeUtil;
import com.dorrivik.drsh.utils.TimerUtil;
import com.dorrivik.drsh.utils.ToastUtil;
import com.dorrivik.drsh.view.NormalDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录
 */
public class LoginFra extends TitleFragment implements View.OnClickListener, EventCenter.EventListener {
    /**
     * Bound from fra_login by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so network callbacks must confirm getView() is non-null
     * before touching them.
     */
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llDuanxin)
    LinearLayout llDuanxin;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.tvWangjimima)
    TextView tvWangjimima;
    @BindView(R.id.tvLoginType)
    TextView tvLoginType;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.ckPassword)
    ImageView ckPassword;
    @BindView(R.id.impasswordtype)
    ImageView impasswordtype;
    @BindView(R.id.imWechat)
    ImageView imWechat;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvYonghu)
    TextView tvYonghu;
    @BindView(R.id.tvYinsi)
    TextView tvYinsi;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    /**
     * False, the starting state, means SMS mode with llDuanxin shown and the code sent; true means
     * password mode with llPassword shown and the hashed password sent.
     */
    private boolean logintype = false;//是否密码登录
    /**
     * Tracks whether etPassword currently shows plain text; flipped by the impasswordtype icon.
     */
    private boolean passwordtype = false;//切换密码是否明文
    /**
     * Starts false, so the user must tap ckPassword before the WeChat or login buttons do
     * anything; userLogin checks it again.
     */
    private boolean check = false;//是否同意协议

    /**
     * Assigned in initView and used by umOauthListener to fetch the profile after OAuth succeeds.
     */
    private UMShareAPI mShareAPI;
    private String threeLoginType = "0";
    /**
     * Filled by umAuthListener.onComplete from the keys openid, name and iconurl, then passed to
     * thirdLogin.
     */
    private String thirdUid;//第三方登录id
    private String nickName;
    private String userIcon;

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, keeping the
        // focused input visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        // Binding has to happen before initView, because initView attaches listeners to the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    public void initView() {
        act.hindNaviBar();
        // UMShareAPI instance for this context, kept for the second step of WeChat login.
        mShareAPI = UMShareAPI.get(mContext);
        tvLoginType.setOnClickListener(this);
        tvWangjimima.setOnClickListener(this);
        impasswordtype.setOnClickListener(this);
        imWechat.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvYonghu.setOnClickListener(this);
        tvYinsi.setOnClickListener(this);
        ckPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view registered in initView, and it dispatches on
        // the view id.
        switch (v.getId()) {
            case R.id.ckPassword:
                if (check) {
                    check = false;
                    ckPassword.setImageResource(R.drawable.ck_weixuan);
                } else {
                    check = true;
                    ckPassword.setImageResource(R.drawable.ck_yixuan);
                }
                break;
            case R.id.imWechat:
                // The agreement is checked before the WeChat install check, so an unticked box is
                // reported even when WeChat is missing.
                if (!check) {
                    ToastUtil.show("请阅读并同意用户协议和隐私政策");
                    return;
                }
                if (!isWeixinAvilible(getContext())) {
                    ToastUtil.show("请安装微信客户端");
                    return;
                }
                ToastUtil.show("正在跳转微信登录...");
                // The OAuth result arrives in umOauthListener, which depends on onActivityResult
                // being forwarded to UMShareAPI.
                UMShareAPI.get(getContext()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);
                break;
            case R.id.impasswordtype:
                // PasswordTransformationMethod masks the text; HideReturnsTransformationMethod
                // shows it plainly. The icon changes to match.
                if (passwordtype) {
                    impasswordtype.setImageResource(R.mipmap.biyan);
                    passwordtype = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    impasswordtype.setImageResource(R.mipmap.yanjing);
                    passwordtype = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tvGetCode:
                // The shared static helper sends the code; the countdown on tvGetCode starts only
                // after the server accepts the request.
                sendSms(this, etPhone.getText().toString(), tvGetCode);
                break;
            case R.id.tvLogin:
                if (!check) {
                    ToastUtil.show("请阅读并同意用户协议和隐私政策");
                    return;
                }
                // checkPhone validates the number and checks registration before any credentials
                // are posted.
                checkPhone();
                break;

            case R.id.tvLoginType:
                // The label always names the other mode. From the starting false, one tap sets
                // true, shows the password panel and "forgot password", and sets the label to
                // switch back to SMS.
                if (logintype) {
                    logintype = false;
                    tvLoginType.setText("使用密码登录");
                    tvWangjimima.setVisibility(View.GONE);
                    llPassword.setVisibility(View.GONE);
                    llDuanxin.setVisibility(View.VISIBLE);
                } else {
                    logintype = true;
                    tvLoginType.setText("使用短信登录");
                    tvWangjimima.setVisibility(View.VISIBLE);
                    llPassword.setVisibility(View.VISIBLE);
                    llDuanxin.setVisibility(View.GONE);
                }
                break;
            case R.id.tvWangjimima:
                ActivitySwitcher.startFragment(act, RestFra.class);
                break;
            case R.id.tvYinsi:
                // The agreement endpoint takes "2" for the privacy policy and "1" for the user
                // agreement; the matching title is chosen in agreement().
                agreement("2");
                break;
            case R.id.tvYonghu:
                agreement("1");
                break;
        }
    }

    /**
     * 检查手机号码
     */
    private void checkPhone() {
        // The number is trimmed, then checked for emptiness before the mobile-format check, so
        // each case gets its own toast.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        mOkHttpHelper.post_json(getContext(), Url.checkPhone, map, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after the view is destroyed; without this return, the
                // bound fields below would be null.
                if (getView() == null) {
                    return;
                }
                // A state of "0" means the number is not registered. A dialog offers registration;
                // any other state goes on to the real login.
                if (resultBean.state.equals("0")) {
                    NormalDialog dialog = new NormalDialog(getContext(), etPhone.getText().toString().trim() + "的手机号未注册，现在去注册？？", "取消", "确定", true);
                    dialog.show();
                    dialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {
                        }

                        @Override
                        public void OnRightClick() {
                            // The typed phone number is handed to ZhuceFra, and the hosting
                            // activity is finished so back does not return to login.
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", etPhone.getText().toString());
                            ActivitySwitcher.startFragment(act, ZhuceFra.class, bundle);
                            act.finish();
                        }
                    });
                } else {
                    userLogin();
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Only onError shows a message; onFailure and the other hooks are left empty.
                ToastUtil.show(getString(R.string.httperror));
            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * 获取验证码: sends an SMS code to phone and counts tvGetCode down once it is sent.
     */
    static void sendSms(TitleFragment fra, String phone, final TextView tvGetCode) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The seconds-precision pattern drops the milliseconds, so the value given to
        // TimeUtil.dateToStamp comes from whole seconds of the current time.
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = format.format(time);
        try {
            map.put("timestamp", TimeUtil.dateToStamp(dateTime));
            // The sign is the Md5 of that same timestamp string followed by a fixed suffix. If
            // dateToStamp throws ParseException, the trace is printed and the request still goes
            // out with only phone.
            map.put("sign", Md5.encode(TimeUtil.dateToStamp(dateTime) + "SIGN_SALT_PLACEHOLDER"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        fra.mOkHttpHelper.post_json(fra.mContext, Url.sendSms, map, new SpotsCallBack<ResultBean>(fra.getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A result of "0" starts the TimerUtil countdown on tvGetCode; otherwise the
                // server's resultNote is shown as a toast.
                if (resultBean.getResult().equals("0")) {
                    TimerUtil timerUtil = new TimerUtil(tvGetCode);
                    timerUtil.timers();
                    ToastUtil.show("验证码已发送，请注意查收");
                } else {
                    ToastUtil.show(resultBean.getResultNote());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 正常登录
     */
    private void userLogin() {
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        // The mode decides the single credential key. The password is sent as an Md5 hash, while
        // the SMS code is sent exactly as typed.
        if (logintype) {//密码登录
            if (StringUtil.isEmpty(etPassword.getText().toString())) {
                ToastUtil.show("请输入密码");
                return;
            }
            map.put("password", Md5.encode(etPassword.getText().toString()));
        } else {//短信登录
            if (StringUtil.isEmpty(etCode.getText().toString())) {
                ToastUtil.show("请输入短信验证码");
                return;
            }
            map.put("code", etCode.getText().toString());
        }
        // The agreement check runs after the field checks, so a missing field is reported first.
        if (!check) {
            ToastUtil.show("请阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        mOkHttpHelper.post_json(mContext, Url.userLogin, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // The uid is kept both in preferences and in the static AppConsts.userId before
                // MainActivity opens; the phone is saved alongside it.
                SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                AppConsts.userId = resultBean.uid;
                SharePrefUtil.saveString(mContext, "phone", etPhone.getText().toString());
                ActivitySwitcher.start(act, MainActivity.class);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 三方登录
     */
    private void thirdLogin(String openid, String nickname, String icon) {
        // Posts the WeChat profile values unchanged; the server reply decides between binding a
        // phone and logging in.
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("icon", icon);
        mOkHttpHelper.post_json(mContext, Url.thirdLogin, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (getView() == null) {
                    return;
                }
                // An isBindPhone of "0" means the account has no linked phone, so the openid, icon
                // and nickname are carried to BindPhoneFra. Otherwise the same session storage as
                // userLogin runs.
                if (resultBean.isBindPhone.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openid);
                    bundle.putString("icon", icon);
                    bundle.putString("nickname", nickname);
                    ActivitySwitcher.startFragment(act, BindPhoneFra.class, bundle);
                } else {
                    SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                    AppConsts.userId = resultBean.uid;
                    SharePrefUtil.saveString(mContext, "phone", etPhone.getText().toString());
                    ActivitySwitcher.start(act, MainActivity.class);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 协议
     * 1-用户协议，2-隐私政策
     */
    private void agreement(String id) {
        // Fetches the agreement text by id and opens it in TextFra, with the server's content
        // passed under the key "url".
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        mOkHttpHelper.post_json(getContext(), Url.agreement, map, new BaseCallback<ResultBean>() {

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
                // Only "1" gets the user-agreement title; any other id, including "2", opens with
                // the privacy-policy title.
                if (id.equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "用户协议");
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

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /*判断是否有微信*/
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for an exact match on the WeChat package name. It returns
        // false when the list is null or nothing matches. Flags 0 requests no extra package
        // details.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 微信QQ登录
     */
    private UMAuthListener umOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(getContext()).setShareConfig(config);
            if (SHARE_MEDIA.QQ.equals(platform)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, umAuthListener);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("onError", "onError: 授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("onCancel", "onCancel: 授权取消");

        }
    };
    /**
     * Second step: it reads name, iconurl and openid from the profile map into the fields and
     * calls thirdLogin with them.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("onStart", "onStart: ");

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            nickName = data.get("name");
            userIcon = data.get("iconurl");
            thirdUid = data.get("openid");
            thirdLogin(thirdUid, nickName, userIcon);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("onError", "onError: 授權失敗");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("onCancel", "onCancel: 授權取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to deliver OAuth and profile callbacks to the
        // listeners above.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after super.onDestroyView; from here on every bound view field is null.
        unbinder.unbind();
    }

}

/*
 * Registers the phone number passed in the arguments, using an SMS code and a password the user
 * types. The phone is fixed when the view is built and shown in a TextView, so the same value is
 * used for requesting the code and for the registration request. After the code and password pass
 * an empty check, the password goes through Md5.encode and the request is posted. On success the
 * new uid and the phone are stored, as BindPhoneFra stores them, and MainActivity opens.
 */
package com.dorrivik.drsh.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.activity.MainActivity;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 注册 for the "phone" argument: SMS code and password; the new user is logged in on the main
 * screen.
 */
public class ZhuceFra extends TitleFragment implements View.OnClickListener {
    /**
     * Trimmed copy of the "phone" argument. It is set once in initView and used for both the code
     * request and the registration.
     */
    private String phone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetCode;

    @Override
    public String getTitleName() {
        return "注册";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fra_zhuce, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        // The fragment must be started with a "phone" argument; without one, getString returns
        // null and trim throws.
        phone = getArguments().getString("phone").trim();
        ((TextView) rootView.findViewById(R.id.tvPhone)).setText(phone);
        etCode = rootView.findViewById(R.id.etCode);
        etPassword = rootView.findViewById(R.id.etPassword);
        tvGetCode = rootView.findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike BindPhoneFra and RestFra, there is no format check here, because the phone is not
        // typed on this screen.
        if (v.getId() == R.id.tvGetCode) {
            LoginFra.sendSms(this, phone, tvGetCode);
            return;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.show("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.show("请输入密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", etCode.getText().toString());
        map.put("password", Md5.encode(etPassword.getText().toString()));
        mOkHttpHelper.post_json(mContext, Url.regist, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The uid is saved to preferences and to AppConsts.userId together, matching the
                // two places the logout in UserFra clears.
                SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                AppConsts.userId = resultBean.uid;
                SharePrefUtil.saveString(mContext, "phone", phone);
                ActivitySwitcher.start(act, MainActivity.class);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}

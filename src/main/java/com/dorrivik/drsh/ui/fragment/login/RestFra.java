/*
 * Resets a forgotten password using the phone, an SMS code and a new password. The get-code button
 * hands the trimmed phone to LoginFra.sendSms without any check. Submitting checks, in order, that
 * the phone is present and well formed, that the code is not empty and that the password is not
 * empty, and each failure shows its own toast. On success the server's note is shown and the
 * screen closes, with no change to the stored login.
 */
package com.dorrivik.drsh.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.Md5;
import com.dorrivik.drsh.utils.StringUtils;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 忘记密码: phone, SMS code and a new password; back to the login screen once it is reset.
 */
public class RestFra extends TitleFragment implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetCode;

    @Override
    public String getTitleName() {
        return "忘记密码";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fra_rest, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        etPhone = rootView.findViewById(R.id.etPhone);
        etCode = rootView.findViewById(R.id.etCode);
        etPassword = rootView.findViewById(R.id.etPassword);
        tvGetCode = rootView.findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGetCode) {
            LoginFra.sendSms(this, etPhone.getText().toString().trim(), tvGetCode);
            return;
        }
        String phone = etPhone.getText().toString().trim();
        // An empty phone gets its own message before the format check, so the user sees 请输入手机号
        // rather than a format error.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtil.show("输入的手机号格式不正确");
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
        // The new password is passed through Md5.encode rather than sent as typed. It is not
        // trimmed, so spaces count.
        map.put("password", Md5.encode(etPassword.getText().toString()));
        mOkHttpHelper.post_json(mContext, Url.resetPassword, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The toast text is whatever note the server returned. onError does nothing here,
                // and the form stays as it was filled.
                ToastUtil.show(resultBean.getResultNote());
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}

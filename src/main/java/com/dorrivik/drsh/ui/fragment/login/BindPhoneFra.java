/*
 * Links the identity passed in through the arguments to a phone number verified by an SMS code.
 * Requesting the code is delegated to LoginFra.sendSms. Submitting checks the phone format and
 * that a code was entered, then posts the identity together with the phone and code. On success
 * the returned uid is stored in preferences and in AppConsts.userId, and the phone is stored for
 * later use, before MainActivity starts.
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
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.StringUtils;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 绑定手机号 for a WeChat identity ("openid", "icon", "nickname" arguments): phone and SMS code;
 * then logged in on the main screen, as a bound WeChat login is.
 */
public class BindPhoneFra extends TitleFragment implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;

    @Override
    public String getTitleName() {
        return "绑定手机号";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fra_bingphone, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        etPhone = rootView.findViewById(R.id.etPhone);
        etCode = rootView.findViewById(R.id.etCode);
        tvGetCode = rootView.findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the branch so both buttons use the same trimmed value. The format check
        // below does not guard the code request, which passes this value unchecked to
        // LoginFra.sendSms.
        final String phone = etPhone.getText().toString().trim();
        if (v.getId() == R.id.tvGetCode) {
            LoginFra.sendSms(this, phone, tvGetCode);
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtil.show("输入的手机号格式不正确");
            return;
        }
        // The code is only checked for being empty, and it is sent untrimmed.
        if (TextUtils.isEmpty(etCode.getText().toString())) {
            ToastUtil.show("请输入短信验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The three identity values come straight from the arguments, so a missing key puts null
        // into the map.
        map.put("openid", getArguments().getString("openid"));
        map.put("nickname", getArguments().getString("nickname"));
        map.put("icon", getArguments().getString("icon"));
        map.put("phone", phone);
        map.put("code", etCode.getText().toString());
        mOkHttpHelper.post_json(mContext, Url.bindPhone, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                SharePrefUtil.saveString(mContext, "uid", resultBean.uid);
                AppConsts.userId = resultBean.uid;
                // The saved phone is the value HomeFra.openDevice later passes on to the device
                // screens.
                SharePrefUtil.saveString(mContext, "phone", phone);
                ActivitySwitcher.start(act, MainActivity.class);
                // finishSelf closes this screen's host after MainActivity has been started.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}

/*
 * Loads the logged-in user's profile when the view is built and lets the user change the avatar or
 * nickname, or log out. An avatar change runs as two requests in a row: the picked image is
 * uploaded, then the returned path is saved as the icon through editUserInfo, which also handles
 * nickname edits. The views change only after the server accepts a change, and the error callbacks
 * here do nothing. Logging out clears the stored and in-memory user id before switching to the
 * login screen.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.drsh.AppConsts;
import com.dorrivik.drsh.GlobalBeans;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.biz.EventCenter;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.imageloader.GlideEngine;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.ui.fragment.login.LoginFra;
import com.dorrivik.drsh.utils.SharePrefUtil;
import com.dorrivik.drsh.utils.StringUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 个人信息: avatar (picked from the gallery and uploaded), nickname, phone; and logging out.
 */
public class UserFra extends TitleFragment implements View.OnClickListener {
    /**
     * Set in initView and read later by showIcon, the nickname dialog and editUserInfo.
     */
    private ImageView ivHead;
    private TextView tvName;

    @Override
    public String getTitleName() {
        return "个人信息";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fra_user, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        ivHead = rootView.findViewById(R.id.ivHead);
        tvName = rootView.findViewById(R.id.tvName);
        ivHead.setOnClickListener(this);
        rootView.findViewById(R.id.llNickName).setOnClickListener(this);
        rootView.findViewById(R.id.llLogout).setOnClickListener(this);
        Map<String, Object> map = new HashMap<>();
        // The profile is fetched for the current userId. The icon, name and phone are filled only
        // on success, so after an error the views keep whatever the layout shows.
        map.put("uid", userId);
        mOkHttpHelper.post_json(mContext, Url.userInfo, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                showIcon(resultBean.icon);
                tvName.setText(resultBean.nickname);
                ((TextView) rootView.findViewById(R.id.tvPhone)).setText(resultBean.phone);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void showIcon(String icon) {
        // The default avatar is both the placeholder and the error image, so a missing or failing
        // URL still shows it.
        Glide.with(mContext).applyDefaultRequestOptions(new RequestOptions()
                .error(R.mipmap.touxiang).placeholder(R.mipmap.touxiang)).load(icon).into(ivHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                // Opens the gallery for a single image with no camera entry. The chosen image
                // comes back to onActivityResult under request code 188, which must stay equal to
                // the check there.
                PictureSelector.create(getActivity())
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .isDisplayCamera(false)
                        .forResult(188);
                break;
            case R.id.llNickName:
                // The edit box starts with the name now shown. The trimmed input is sent only if
                // it is not empty, and tvName changes only after editUserInfo succeeds.
                final EditText etName = new EditText(mContext);
                etName.setText(tvName.getText());
                new AlertDialog.Builder(mContext).setTitle("修改昵称").setView(etName)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = etName.getText().toString().trim();
                                if (!StringUtil.isEmpty(name)) {
                                    editUserInfo("nickname", name);
                                }
                            }
                        }).show();
                break;
            case R.id.llLogout:
                // The uid is removed from preferences and from AppConsts before EVT_LOGOUT is
                // sent. After that LoginFra opens and this screen's host is finished.
                SharePrefUtil.saveString(mContext, "uid", null);
                AppConsts.userId = null;
                GlobalBeans.getSelf().getEventCenter().sendEvent(EventCenter.EventType.EVT_LOGOUT);
                ActivitySwitcher.startFragment(act, LoginFra.class);
                act.finishSelf();
                break;
        }
    }

    /** Saves one field ("nickname" or "icon") and shows it once the server has it. */
    private void editUserInfo(final String key, final String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put(key, value);
        mOkHttpHelper.post_json(mContext, Url.editUserInfo, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Any key other than "icon" is shown as the nickname.
                if (key.equals("icon")) {
                    showIcon(value);
                } else {
                    tvName.setText(value);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and a cancelled picker, are ignored.
        if (requestCode != 188 || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
        // An empty selection, or an image without a real file path, ends here and no request is
        // sent.
        if (selectList.isEmpty() || StringUtil.isEmpty(selectList.get(0).getRealPath())) {
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(new File(selectList.get(0).getRealPath()));
        Map<String, List<File>> map = new HashMap<>();
        // The upload sends the single picked file under the form key "file".
        map.put("file", files);
        mOkHttpHelper.post_file(mContext, Url.uploadFile, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The returned url is prefixed with Url.HOST, so "/a.jpg" becomes Url.HOST +
                // "/a.jpg". The new avatar appears only once editUserInfo also succeeds.
                editUserInfo("icon", Url.HOST + resultBean.url);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}

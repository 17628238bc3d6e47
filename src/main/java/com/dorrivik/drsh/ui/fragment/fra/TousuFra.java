/*
 * Builds a complaint and suggestion form with name, phone, text and up to six images, and posts it
 * as JSON. Images flow through one list, mBannerSelectPath, which the grid adapter displays.
 * onActivityResult takes the gallery picker's result, uploadImage compresses and uploads it, and
 * the server URLs are appended ahead of an add-image placeholder entry kept last. select_number
 * tracks how many more images the picker may return. On submit, onClick drops the placeholder,
 * joins the URLs into images and addFeedback sends them, while failures restore the placeholder
 * through putAddTileBack.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.actlink.NaviRightListener;
import com.dorrivik.drsh.adapter.PostArticleImgAdapter;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.biz.ActivitySwitcher;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.SpotsCallBack;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.imageloader.GlideEngine;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.AppUtils;
import com.dorrivik.drsh.utils.ListUtil;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

/**
 * 投诉建议
 */
public class TousuFra extends TitleFragment implements View.OnClickListener, NaviRightListener {
    Unbinder unbinder;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvTijiao)
    TextView tvTijiao;
    /**
     * Shared with postArticleImgAdapter, which renders it; it holds uploaded image URLs followed
     * by the placeholder, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> mBannerSelectPath = new ArrayList<>();

    /**
     * Set once in initView; list entries count as the placeholder when they contain the
     * glide_plus_icon_string text.
     */
    String plusPath;

    public static final int IMAGE_SIZE = 6;//默认最多选择6张图片

    PostArticleImgAdapter postArticleImgAdapter;
    private ArrayList<String> imagelist = new ArrayList<>();//用来获取根据路径获取图片
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Starts at six and is recomputed as IMAGE_SIZE minus the image count, so the picker never
     * lets the total pass six.
     */
    private int select_number = IMAGE_SIZE;    //选择图片张数
    private ItemTouchHelper itemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_tousu, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        postArticleImgAdapter = new PostArticleImgAdapter(getContext(), mBannerSelectPath);
        ryImage.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        ryImage.setAdapter(postArticleImgAdapter);
        postArticleImgAdapter.setOnItemClickListener(new PostArticleImgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // With [a, b, c, placeholder] and c removed, size is 3 and 6 - (3 - 1) = 4 slots
                // remain for the two images left.
                mBannerSelectPath.remove(position);
                postArticleImgAdapter.notifyDataSetChanged();
                select_number = IMAGE_SIZE-(mBannerSelectPath.size()-1);
            }

            @Override
            public void Onbig(int position) {
                // Opens the gallery picker, asking for image read permission first unless it is
                // already granted.
                String[] permission = {Permission.READ_MEDIA_IMAGES};

                if (XXPermissions.isGranted(getContext(), permission)) {
                    pmsSuccess();
                } else {
                    XXPermissions.with(getContext()).permission(permission).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            pmsSuccess();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On denial the picker is not opened; only a toast is shown.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            ToastUtil.show("权限被拒绝");
                        }
                    });
                }
            }
        });
        // Joins the string resource, the package name and the mipmap resource id into one path
        // string.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.shangchuantupian;
        // Added at the end, so a fresh list holds only the placeholder.
        mBannerSelectPath.add(plusPath);
        tvTijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTijiao:
                // Each check stops at the first empty field with a toast, so nothing is sent until
                // all three texts are filled.
                if (StringUtil.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入您的姓名");
                    return;
                }
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入您的手机号");
                    return;
                }
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    ToastUtil.show("请尽量详细的描述您遇到的问题");
                    return;
                }

                // Drops the placeholder so only uploaded URLs go into the request.
                for (int i = 0; i < mBannerSelectPath.size(); i++) {
                    if (mBannerSelectPath.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        mBannerSelectPath.remove(i);
                    }
                }
                // Reset before joining so an earlier submit's value does not carry over; each URL
                // gets a trailing "|", so a and b give "a|b|".
                images = "";
                for (int i = 0; i < mBannerSelectPath.size(); i++) {
                    images += mBannerSelectPath.get(i) + "|";
                }
                addFeedback();
                break;
        }
    }

    /**
     * Written by onClick just before addFeedback reads it.
     */
    private String images;

    private void addFeedback() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("username", etName.getText().toString());
        map.put("phone", etPhone.getText().toString());
        map.put("content", etContent.getText().toString());
        // Strips the final "|", so "a|b|" becomes "a|b"; with no images the string is empty and ""
        // is sent.
        if (!StringUtil.isEmpty(images)) {
            map.put("images", images.substring(0, images.length() - 1));
        } else
            map.put("images", "");
        // onSuccess opens the feedback list and finishes this activity; a failure puts the
        // add-image placeholder back.
        mOkHttpHelper.post_json(getContext(), Url.addFeedback, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                putAddTileBack();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // If the view was destroyed while the request ran, the reply is ignored.
                if (getView() == null) {
                    return;
                }
                ActivitySwitcher.startFragment(getActivity(),WodefankuiFra.class);
                act.finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                putAddTileBack();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /** Puts back the add-image placeholder that a failed upload or submit dropped, once. */
    private void putAddTileBack() {
        // The contains check keeps a second placeholder out when one is already in the list.
        if (!mBannerSelectPath.contains(plusPath)) {
            mBannerSelectPath.add(plusPath);
        }
        postArticleImgAdapter.notifyDataSetChanged();
    }

    /**
     * Compresses the chosen files with Luban and uploads them. On success it appends the server
     * URLs and then the placeholder again; on failure only the placeholder.
     */
    private void uploadImage(List<String> filePath) {


        // Removes any placeholder entry from the picked paths before compression.
        for (int i = 0; i < filePath.size(); i++) {
            if (filePath.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                filePath.remove(i);
            }
        }


        //压缩
        List<String> files = new ArrayList<>();

        files.addAll(filePath);

        List<File> results = new ArrayList<>();

        try {
            // get() returns the compressed files directly, so compression finishes before the
            // upload starts.
            results.addAll(Luban.with(getContext())
                    .load(files)
                    .get());
        } catch (IOException e) {
            // On IOException nothing is sent, the user is told and the add-image placeholder is put
            // back.
            e.printStackTrace();
            ToastUtil.show("图片压缩失败");
            putAddTileBack();
            return;
        }

        Map<String, List<File>> map = new HashMap<>();
        // With no compressed files the map stays empty and the upload is still posted.
        if (!ListUtil.isEmpty(results)) {
            map.put("file", results);
        }

        mOkHttpHelper.post_file(mContext, Url.uploadFiles, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                List<String> datas = new ArrayList<>();

                // Each returned url is prefixed with Url.HOST, so "a.jpg" becomes Url.HOST +
                // "a.jpg".
                for (int i = 0; i < resultBean.urls.size(); i++) {
                    datas.add(Url.HOST + resultBean.urls.get(i));
                }
                mBannerSelectPath.addAll(datas);
                mBannerSelectPath.add(plusPath);

                Log.i("TAG", "onSuccess:------- " + mBannerSelectPath);

                // The placeholder is last again, so size - 1 is the image count; two images give 6
                // - 2 = 4.
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
                postArticleImgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                putAddTileBack();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                putAddTileBack();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 188 matches forResult(188) in pmsSuccess.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> realPaths = new ArrayList<>();
            // Reads the picker's chosen media from the result intent.
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // For each item the first non-empty of real path, sandbox path and plain path is used;
            // items with none are skipped.
            for (int i = 0; i < selectList.size(); i++) {
                if (!StringUtil.isEmpty(selectList.get(i).getRealPath())) {
                    realPaths.add(selectList.get(i).getRealPath());
                } else if (!StringUtil.isEmpty(selectList.get(i).getSandboxPath())) {
                    realPaths.add(selectList.get(i).getSandboxPath());
                } else if (!StringUtil.isEmpty(selectList.get(i).getPath())) {
                    realPaths.add(selectList.get(i).getPath());
                }
            }

            if (!realPaths.isEmpty()) {
                // Only the first path is checked for existence before the whole list is uploaded.
                if (new File(realPaths.get(0)).exists()) {
                    if (mBannerSelectPath.size() != 0) {
                        // This removes the last entry, which is the placeholder, before uploading.
                        // uploadImage adds it back, whether the upload succeeds or fails.
                        mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
                    }
                    uploadImage(realPaths);
                }
            }

        }
    }

    @Override
    public String getTitleName() {
        return "投诉建议";
    }

    public void pmsSuccess() {
        // The limit is select_number, so with four images already set the picker allows two more;
        // the camera is hidden, three show per row, and the result returns to onActivityResult
        // with code 188.
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .setMaxSelectNum(select_number)                             // 最大图片选择数量
                .setMinSelectNum(1)                                      // 最小选择数量
                .setImageSpanCount(3)                                   // 每行显示个数
                .isDisplayCamera(false)                                 // 是否显示拍照按钮
                .forResult(188);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second unbind would throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {
        // Opens the feedback list without finishing this screen, unlike a successful submit.
        ActivitySwitcher.startFragment(getActivity(),WodefankuiFra.class);
    }

    @Override
    public String rightText() {
        return "我的反馈";
    }
}

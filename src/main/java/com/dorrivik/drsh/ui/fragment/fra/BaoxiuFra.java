/*
 * Runs a repair-request form. On start it loads the user's addresses to preselect the one with
 * state "1", and it fetches a hint for the description box. The user picks a device through
 * SelectShebeiFra (request 111), an address through AddressFra (request 222), a service time
 * through a date picker, and images through PictureSelector (request 188). Picked images are
 * compressed with Luban and uploaded, and the returned URLs fill mBannerSelectPath, a list that
 * always ends with the add tile plusPath while idle. Submitting checks address, device and
 * description, strips the tile, joins the URLs with "|" and posts the repair order; success closes
 * the host.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.adapter.BaoxiuEquipmentAdapter;
import com.dorrivik.drsh.adapter.PostArticleImgAdapter;
import com.dorrivik.drsh.adapter.UploadImageAdapter;
import com.dorrivik.drsh.bean.DataListBean;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class BaoxiuFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.llSelectSite)
    LinearLayout llSelectSite;
    /**
     * Each address update shows llSite with the chosen address and hides the tvXuanzesite prompt,
     * or the reverse when no address is known.
     */
    @BindView(R.id.llSite)
    LinearLayout llSite;
    @BindView(R.id.tvXuanzesite)
    TextView tvXuanzesite;

    @Override
    public String getTitleName() {
        return "报修维修";
    }


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.tvMiaoshu)
    EditText tvMiaoshu;
    @BindView(R.id.tvTijiao)
    TextView tvTijiao;
    @BindView(R.id.tvYuyueTime)
    TextView tvYuyueTime;
    @BindView(R.id.lBaoxiu)
    LinearLayout lBaoxiu;
    @BindView(R.id.llYuyue)
    LinearLayout llYuyue;
    @BindView(R.id.ryEquipment)
    RecyclerView ryEquipment;
    private BaoxiuEquipmentAdapter baoxiuEquipmentAdapter;
    /**
     * Holds at most one device. A picked device replaces the list contents, and removing it
     * through the adapter also clears productId.
     */
    private List<DataListBean> listBeans = new ArrayList<>();
    private ItemTouchHelper itemTouchHelper;
    Unbinder unbinder;
    @BindView(R.id.ryImage)
    RecyclerView ryImage;
    private List<String> imagelist = new ArrayList<>();
    private UploadImageAdapter uploadImageAdapter;
    TimePickerView pvTime;
    /**
     * Grid contents for ryImage: uploaded image URLs followed by the add tile. Upload and submit
     * remove the tile, and upload success or putAddTileBack appends it again, so size minus one is
     * the number of real images.
     */
    private ArrayList<String> mBannerSelectPath = new ArrayList<>();
    /**
     * Built once in initView from a string resource, the package name and a mipmap id. The same
     * resource prefix is what submit and uploadImage search for to tell the tile apart from real
     * images.
     */
    String plusPath;
    PostArticleImgAdapter postArticleImgAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the host activity's window so the soft keyboard pans the content instead of
        // resizing it. The setting applies to the whole activity window, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_baoxiu, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Set only from a device returned for request 111 and reset to null when that device is
     * removed. Submission is refused while it is empty.
     */
    private String productId;

    public void initView() {
        ryEquipment.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        baoxiuEquipmentAdapter = new BaoxiuEquipmentAdapter(getContext(), listBeans);
        ryEquipment.setAdapter(baoxiuEquipmentAdapter);
        baoxiuEquipmentAdapter.setOnItemClickListener(new BaoxiuEquipmentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // Removing the device also clears productId, so the form cannot be submitted until
                // another device is picked.
                listBeans.remove(position);
                productId = null;
                baoxiuEquipmentAdapter.notifyDataSetChanged();
            }
        });
        postArticleImgAdapter = new PostArticleImgAdapter(getContext(), mBannerSelectPath);
        ryImage.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        ryImage.setAdapter(postArticleImgAdapter);
        postArticleImgAdapter.setOnItemClickListener(new PostArticleImgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                mBannerSelectPath.remove(position);
                postArticleImgAdapter.notifyDataSetChanged();
                // Recomputes how many more images the picker may return, discounting the add tile.
                // Example: with [url1, tile], 6 - (2 - 1) = 5.
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
            }

            @Override
            public void Onbig(int position) {
                // Opens the gallery through pmsSuccess when READ_MEDIA_IMAGES is held; otherwise
                // it requests the permission first. A denial only shows a toast.
                String[] permission = new String[]{Permission.READ_MEDIA_IMAGES};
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
                            OnPermissionCallback.super.onDenied(permissions, never);
                            ToastUtil.show("权限被拒绝");
                        }
                    });
                }
            }
        });
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName
                + "/mipmap/" + R.mipmap.shangchuantupian;
        // The list starts holding only the tile, which matches select_number's initial value of
        // IMAGE_SIZE.
        mBannerSelectPath.add(plusPath);

        // Only times from now onward can be picked. The chosen time is shown in tvYuyueTime and is
        // sent with the order as serviceTime.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvYuyueTime.setText(StringUtil.getDateStr(date, "yyyy-MM-dd HH:mm:ss"));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, true})
                .setRangDate(Calendar.getInstance(), null)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .isCenterLabel(false) //是否显示为居中样式
                .build();


        // All four clickable areas route to onClick, which switches on the view id.
        llYuyue.setOnClickListener(this);
        llSelectSite.setOnClickListener(this);
        lBaoxiu.setOnClickListener(this);
        tvTijiao.setOnClickListener(this);
        // Both requests run asynchronously. Their results are applied only if the view still
        // exists when they arrive.
        addressList();

        getRepairTips();

    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is made per click; only the address branch puts anything in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llYuyue:
                pvTime.show();
                break;
            case R.id.lBaoxiu:
                // The chosen device comes back in onActivityResult under request 111 with result
                // code 111.
                ActivitySwitcher.startFrgForResult(getActivity(), SelectShebeiFra.class, bundle, 111);
                break;
            case R.id.tvTijiao:
                // The checks run in order address, device, description, and the first missing item
                // shows a toast and stops submission.
                if (StringUtil.isEmpty(addressid)) {
                    ToastUtil.show("请选择地址");
                    return;
                }
                if (StringUtil.isEmpty(productId)) {
                    ToastUtil.show("请选择报修设备");
                    return;
                }
                if (StringUtil.isEmpty(tvMiaoshu.getText().toString())) {
                    ToastUtil.show("请简明扼要描述机器故障");
                    return;
                }
                // Removes tile entries from the shared list itself, so the grid loses its add
                // tile. Only a failed submit puts it back through putAddTileBack, since success
                // closes the host.
                for (int i = 0; i < mBannerSelectPath.size(); i++) {
                    if (mBannerSelectPath.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        mBannerSelectPath.remove(i);
                    }
                }
                // Joins the URLs with a trailing "|" that the call below cuts off. Example: [a, b]
                // becomes "a|b|" and is sent as "a|b". With no images, an empty string is sent.
                String images = "";
                if (mBannerSelectPath.size() != 0) {
                    for (int i = 0; i < mBannerSelectPath.size(); i++) {
                        images += mBannerSelectPath.get(i) + "|";
                    }
                }
                if (StringUtil.isEmpty(images)) {
                    addRepairOrder("");
                } else {
                    addRepairOrder(images.substring(0, images.length() - 1));
                }
                break;
            case R.id.llSelectSite:
                bundle.putString("type", "0");
                // Type "0" is passed to AddressFra, and the picked address returns under request
                // 222 with result code 111.
                ActivitySwitcher.startFrgForResult(getActivity(), AddressFra.class, bundle, 222);
                break;
        }
    }

    private String addressid;

    /**
     * Posts the user id. On success it copies the entry whose state is "1" into addressid and the
     * name, phone and address views. If several entries match, the last one wins. If none match,
     * addressid keeps its previous value.
     */
    private void addressList() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.addressList, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean data) {
                // The response can arrive after onDestroyView has unbound the views, so it is
                // dropped once the fragment has no view.
                if (getView() == null) {
                    return;
                }
                for (int i = 0; i < data.dataList.size(); i++) {
                    if (data.dataList.get(i).state.equals("1")) {
                        addressid = data.dataList.get(i).id;
                        tvName.setText(data.dataList.get(i).username);
                        tvPhone.setText(data.dataList.get(i).phone);
                        tvSite.setText(data.dataList.get(i).province + data.dataList.get(i).city + data.dataList.get(i).district + data.dataList.get(i).content);
                    }
                }
                // Chooses between the address panel and the select-address prompt according to
                // whether any address is known now.
                if (StringUtil.isEmpty(addressid)) {
                    llSite.setVisibility(View.GONE);
                    tvXuanzesite.setVisibility(View.VISIBLE);
                } else {
                    llSite.setVisibility(View.VISIBLE);
                    tvXuanzesite.setVisibility(View.GONE);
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

    /**
     * Posts an empty body. A non-empty content from the server becomes the description hint;
     * otherwise a built-in hint text is used.
     */
    private void getRepairTips() {
        HashMap<String, Object> params = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getRepairTips, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean data) {
                if (getView() == null) {
                    return;
                }
                if (StringUtil.isEmpty(data.content)) {
                    tvMiaoshu.setHint("正常报修后36小时内维修师傅会在早 8点-晚8 点时间段电话联系您 ，与您沟通维修事宜，如以上时间有不妥当或者预约其他时间请留言备注 。的（点击文字可以写备注信息 ）如您遇紧急情况可在提交维修记录后拨打紧急电话 13800000000报修");
                } else {
                    tvMiaoshu.setHint(data.content);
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

    /**
     * Sends the order fields. serviceTime is whatever text tvYuyueTime holds, so it carries the
     * picked time or the view's existing text if none was picked. images is the "|"-joined URL
     * string, possibly empty.
     */
    private void addRepairOrder(String images) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("addressId", addressid);
        params.put("productId", productId);
        params.put("content", tvMiaoshu.getText().toString());
        params.put("images", images);
        params.put("serviceTime", tvYuyueTime.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.addRepairOrder, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure and error both restore the add tile that submit removed, so the user can
                // retry with the same images.
                putAddTileBack();
            }

            // Success shows the server note and closes the host. A failure puts the add tile back.
            @Override
            public void onSuccess(Response response, ResultBean data) {
                ToastUtil.show(data.resultNote);
                act.finishSelf();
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

    /** Puts back the add tile that a failed upload or submit dropped, once. */
    private void putAddTileBack() {
        // The contains check keeps a repeated failure from adding a second tile. The adapter is
        // refreshed either way.
        if (!mBannerSelectPath.contains(plusPath)) {
            mBannerSelectPath.add(plusPath);
        }
        postArticleImgAdapter.notifyDataSetChanged();
    }

    //进行压缩返回服务图片
    private void uploadImage(List<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                strings.remove(i);
            }
        }
        List<String> imgList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        imgList.addAll(strings);
        try {
            // Luban compresses the images. On IOException nothing is sent, the user is told and the
            // add tile is put back.
            fileList.addAll(Luban.with(getContext()).load(imgList).get());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show("图片压缩失败");
            putAddTileBack();
            return;
        }
        Map<String, List<File>> params = new HashMap<>();
        // If compression yields no files, the upload is sent without a "file" entry.
        if (!ListUtil.isEmpty(fileList))
            params.put("file", fileList);

        mOkHttpHelper.post_file(mContext, Url.uploadFiles, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Upload failure and error restore the add tile that onActivityResult removed
                // before the upload.
                putAddTileBack();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                putAddTileBack();
            }

            @Override
            public void onSuccess(Response response, ResultBean data) {
                List<String> list = new ArrayList();
                // The server returns relative paths, which are stored with Url.HOST prefixed.
                // Example: "a.jpg" is stored as Url.HOST + "a.jpg".
                for (int i = 0; i < data.urls.size(); i++) {
                    list.add(Url.HOST + data.urls.get(i));
                }
                mBannerSelectPath.addAll(list);
                // The tile goes back at the end after the new URLs, keeping it last, and the
                // remaining picker capacity is recomputed from the new size.
                mBannerSelectPath.add(plusPath);
                Log.i("TAG", "onSuccess:------- " + mBannerSelectPath);

                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
                postArticleImgAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code that pmsSuccess gives the gallery.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> strings = new ArrayList<>();
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // For each picked item it prefers the real path, then the sandbox path, then the plain
            // path. Items with none of these are skipped.
            for (int i = 0; i < selectList.size(); i++) {
                if (!StringUtil.isEmpty(selectList.get(i).getRealPath())) {
                    strings.add(selectList.get(i).getRealPath());
                } else if (!StringUtil.isEmpty(selectList.get(i).getSandboxPath())) {
                    strings.add(selectList.get(i).getSandboxPath());
                } else if (!StringUtil.isEmpty(selectList.get(i).getPath())) {
                    strings.add(selectList.get(i).getPath());
                }
            }
            //上传图片
            if (!strings.isEmpty() && new File(strings.get(0)).exists()) {
                if (mBannerSelectPath.size() != 0) {
                    // Removes the trailing add tile. uploadImage's success handler appends it
                    // again after the new URLs, and a failure puts it back.
                    mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
                }
                uploadImage(strings);
            }
        }
        // An address from AddressFra arrives as the serializable extra "data" with result code
        // 111. It replaces the current address and shows the address panel.
        if (requestCode == 222 && resultCode == 111) {
            if (data != null) {
                DataListBean address = (DataListBean) data.getSerializableExtra("data");
                addressid = address.id;
                tvName.setText(address.username);
                tvPhone.setText(address.phone);
                tvSite.setText(address.province + address.city + address.district + address.content);
                llSite.setVisibility(View.VISIBLE);
                tvXuanzesite.setVisibility(View.GONE);
            }
        }
        // A device from SelectShebeiFra replaces any earlier device, so the list never holds more
        // than one.
        if (requestCode == 111 && resultCode == 111) {
            if (data != null) {
                DataListBean bean = (DataListBean) data.getSerializableExtra("data");
                productId = bean.productId;
                listBeans.clear();
                listBeans.add(bean);
                baoxiuEquipmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maximum number of images the next picker session may return. It starts at IMAGE_SIZE and is
     * lowered as images are uploaded.
     */
    private int select_number = IMAGE_SIZE;
    public static final int IMAGE_SIZE = 6; // 图片选择的张数
    /**
     * Opens the gallery for images only, without a camera entry, in three columns. It requires at
     * least one pick and allows at most select_number, and the result comes back under request
     * 188.
     */
    public void pmsSuccess() {
        PictureSelector.create(getActivity())
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(select_number)
                .setMinSelectNum(1)
                .setImageSpanCount(3)
                .isDisplayCamera(false)
                .forResult(188);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, which is why the network callbacks check
        // getView() before touching views.
        unbinder.unbind();
    }
}

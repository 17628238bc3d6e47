/*
 * Shows an order's details once the view is created and waits for the submit tap. onClick checks
 * that the comment is not empty before addRepairOrderComment posts it with the orderId from the
 * arguments. A successful answer shows the server's note and closes the screen. The other callback
 * hooks are empty, so a failed send leaves the screen open with the text kept. showOrder is static
 * so ServerLookPingjiaFra can fill the same views.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.drsh.R;
import com.dorrivik.drsh.bean.ResultBean;
import com.dorrivik.drsh.http.BaseCallback;
import com.dorrivik.drsh.http.Url;
import com.dorrivik.drsh.ui.fragment.TitleFragment;
import com.dorrivik.drsh.utils.StringUtil;
import com.dorrivik.drsh.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Comment on a serviced repair order: shows the device, address and fault from the arguments
 * (orderId, productTitle, productImage, productModel, address, content) and sends the comment.
 */
public class ServerPingjiaFra extends TitleFragment implements View.OnClickListener {

    /**
     * Kept as a field because both onClick and the request read its text.
     */
    private EditText etContent;

    @Override
    public String getTitleName() {
        return "评价";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_serverdetailpingjia, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        showOrder(rootView, getArguments());
        etContent = rootView.findViewById(R.id.etContent);
        // The only click source, which is why onClick does not check the view id.
        rootView.findViewById(R.id.tvTijiao).setOnClickListener(this);
    }

    /** Fills the device, address and fault views of an evaluation screen from its arguments. */
    static void showOrder(View root, Bundle args) {
        // R.mipmap.logo shows while the image loads and also when the load fails, for example for
        // a null or unreachable productImage.
        Glide.with(root.getContext()).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo))
                .load(args.getString("productImage")).into((ImageView) root.findViewById(R.id.riShebeiIcon));
        ((TextView) root.findViewById(R.id.tvShebeiName)).setText(args.getString("productTitle"));
        ((TextView) root.findViewById(R.id.tvShebeiXinghao)).setText(args.getString("productModel"));
        ((TextView) root.findViewById(R.id.tvSite)).setText(args.getString("address"));
        ((TextView) root.findViewById(R.id.tvGuzhangxianxiang)).setText(args.getString("content"));
    }

    @Override
    public void onClick(View v) {
        // An empty comment shows a toast and sends nothing.
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            ToastUtil.show("请输入评价内容");
            return;
        }
        addRepairOrderComment();
    }

    private void addRepairOrderComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("orderId", getArguments().getString("orderId"));
        // Sent as typed; the text is read again here at send time rather than passed in from
        // onClick.
        params.put("comment", etContent.getText().toString());
        mOkHttpHelper.post_json(getContext(), Url.addRepairOrderComment, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean data) {
                ToastUtil.show(data.resultNote);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }
}

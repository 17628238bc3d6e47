/*
 * Makes no request and sets no listeners; the text is set once when the view is created.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

/**
 * Shows a finished repair order's comment with its device, address and fault, all from the
 * arguments.
 */
public class ServerLookPingjiaFra extends TitleFragment {

    @Override
    public String getTitleName() {
        return "查看评价";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_serverlookdetailpingjia, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        // Reuses the comment screen's filler, so this layout must contain the ids showOrder looks
        // up (riShebeiIcon, tvShebeiName, tvShebeiXinghao, tvSite, tvGuzhangxianxiang), plus
        // tvPingjia.
        ServerPingjiaFra.showOrder(rootView, getArguments());
        ((TextView) rootView.findViewById(R.id.tvPingjia)).setText(getArguments().getString("comment"));
    }
}

/*
 * Shows a screen whose one bound text view closes the hosting activity when tapped, under an empty
 * title. onCreateView inflates the layout, binds views through ButterKnife and only then wires the
 * click. onDestroyView releases that binding.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

/**
 * 提现申请成功界面
 */
public class TixianOkFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.tvHuidao)
    TextView tvHuidao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_tixianok, container, false);
        // Binding must come before initView, which sets a listener on tvHuidao and would hit a
        // null field otherwise.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        tvHuidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this tvHuidao is null until the next onCreateView binds it again.
        unbinder.unbind();
    }

}

/*
 * Displays the string passed in the fragment's arguments in one TextView, parsed as HTML, and
 * takes the navigation title from the same arguments. ButterKnife binds tvContent when the view is
 * created and the binding is released when the view is destroyed, so tvContent is only usable
 * between those two points.
 */
package com.dorrivik.drsh.ui.fragment.fra;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

/**
 * Shows a text, such as an agreement's content: the "url" argument holds the text itself (plain or
 * HTML) and "title" the navigation title.
 */
public class TextFra extends TitleFragment {
    @BindView(R.id.tvContent)
    TextView tvContent;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_text, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The fragment must be created with arguments, because a null from getArguments() would
        // throw here. A missing "url" key shows empty text instead of being passed to
        // Html.fromHtml.
        String content = getArguments().getString("url");
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    public String getTitleName() {
        return getArguments().getString("title");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

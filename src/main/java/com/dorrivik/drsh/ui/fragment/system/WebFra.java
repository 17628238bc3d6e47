/*
 * Fragment screen that shows one web page inside a WebView. The page and the screen title both
 * come from the fragment's arguments. onCreateView inflates the layout, binds the WebView field,
 * then loads the page; onDestroyView releases the binding.
 */
package com.dorrivik.drsh.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.drsh.R;
import com.dorrivik.drsh.ui.fragment.TitleFragment;

/**
 * Shows the web page of the "url" argument, with "title" as the navigation title. Links open in
 * the same view.
 */
public class WebFra extends TitleFragment {
    @BindView(R.id.webView)
    WebView webView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_web, container, false);
        // Binding must come before initView, because webView stays null until the binder sets it.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // Without setting a WebViewClient, a tapped link would be handed to another app instead of
        // loading here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // getArguments() must be non-null and carry "url"; getTitleName needs "title" from the
        // same bundle.
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    public String getTitleName() {
        return getArguments().getString("title");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, webView is null, so no code may use it once the view is destroyed.
        unbinder.unbind();
    }
}

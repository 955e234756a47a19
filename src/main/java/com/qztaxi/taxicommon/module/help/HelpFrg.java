/*
 * Shows the driver help web page under a title bar and destroys its WebView when the fragment's
 * view goes away.
 */
package com.qztaxi.taxicommon.module.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qianxx.base.BaseFragment;
import com.qztaxi.taxicommon.view.Views;

/**
 * 使用帮助：帮助网页（与登录页的“使用帮助”同一页）
 */
public class HelpFrg extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Views.page(getActivity(), "使用帮助", this);
        webView = Views.web(getActivity(), "https://203.0.113.10/driHelp.html");
        root.addView(webView, Views.fill());
        rootView = root;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Released in onDestroyView because onCreateView builds a new WebView each time the view
        // is created again.
        webView.destroy();
        super.onDestroyView();
    }
}

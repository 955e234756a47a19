/*
 * Shows a web page on a screen of its own. start packs the url, the title and the history-back
 * flag into the intent, and onCreate builds a page with a title bar around a WebView for that url.
 * Back steps through web history only when the flag was set.
 */
package com.qztaxi.taxicommon.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qianxx.base.BaseAty;
import com.qztaxi.taxicommon.view.Views;

/**
 * 网页：标题栏 + WebView（地址经 ServerAddress.resolve）。
 * historyBack 为 true 时，返回先在网页历史里后退，没有历史再关闭页面。
 */
public class WebAty extends BaseAty {

    public static void start(Context context, String url, String title) {
        start(context, url, title, false);
    }

    public static void start(Context context, String url, String title, boolean historyBack) {
        Intent intent = new Intent(context, WebAty.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("HISTORY_BACK", historyBack);
        // A context that is not an Activity, such as the application, needs a new task to start an
        // Activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = Views.page(this, getIntent().getStringExtra("TITLE"), null);
        webView = Views.web(this, getIntent().getStringExtra("URL"));
        root.addView(webView, Views.fill());
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Without the flag, or with no web history left, back closes the page as usual.
        if (getIntent().getBooleanExtra("HISTORY_BACK", false) && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the Activity is torn down; nothing uses it afterwards.
        webView.destroy();
        super.onDestroy();
    }
}

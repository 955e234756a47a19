/*
 * Provides small factories for code-built pages. text sets size in sp and color, page makes a
 * white vertical layout topped by a 48dp HeaderView, web makes a WebView, and fill gives the
 * weight that takes up the leftover space.
 */
package com.qztaxi.taxicommon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.utils.ScreenUtils;

/**
 * 公共库各页面在代码里搭界面用的小工具
 */
public final class Views {

    private Views() {
    }

    public static TextView text(Context c, float sp, int color) {
        TextView tv = new TextView(c);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    /** 竖直排列的页面：顶部 HeaderView（标题、返回关闭所在页面），返回根布局 */
    public static LinearLayout page(Context c, String title, android.support.v4.app.Fragment frg) {
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        HeaderView header = new HeaderView(c, null);
        header.setTitle(title);
        // Binding makes the back arrow close the fragment's Activity instead of relying on the
        // Context.
        if (frg != null) header.bindFragment(frg);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(48, c)));
        return root;
    }

    /** 加载网页的 WebView，地址经 ServerAddress.resolve */
    public static WebView web(Context c, String url) {
        WebView web = new WebView(c);
        web.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside the view instead of handing it to a
        // browser.
        web.setWebViewClient(new WebViewClient());
        // A null url leaves the WebView blank.
        if (url != null) web.loadUrl(ServerAddress.resolve(url));
        return web;
    }

    public static LinearLayout.LayoutParams fill() {
        // Height 0 with weight 1 makes the child take all leftover height in a vertical
        // LinearLayout.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
    }
}

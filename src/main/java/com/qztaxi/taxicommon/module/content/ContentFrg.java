/*
 * Shows a block of text under a title bar, scrollable when it is long; both the text and the title
 * come from the fragment arguments.
 */
package com.qztaxi.taxicommon.module.content;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.utils.ScreenUtils;
import com.qztaxi.taxicommon.view.Views;

/**
 * 文字内容页：参数 "PARAMS" 为内容，"CONFIG" 为标题
 */
public class ContentFrg extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments become an empty Bundle, so the page still opens, with no title and no
        // text, instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = Views.page(getActivity(), args.getString("CONFIG"), this);
        TextView content = Views.text(getActivity(), 15, Color.parseColor("#333333"));
        int pad = ScreenUtils.dp2px(16, getActivity());
        content.setPadding(pad, pad, pad, pad);
        content.setText(args.getString("PARAMS"));
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);
        // The ScrollView is added with Views.fill params below the title bar, so long text scrolls
        // inside it.
        root.addView(scroll, Views.fill());
        rootView = root;
        return rootView;
    }
}

/*
 * Builds the About page in code: a page with a title bar, then the app's label and its version
 * name, both centred.
 */
package com.qztaxi.taxicommon.module.about;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.utils.ScreenUtils;
import com.qztaxi.taxicommon.view.Views;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutFrg extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Views.page(getActivity(), "关于我们", this);
        PackageManager pm = getActivity().getPackageManager();
        String version = "";
        try {
            // Reads the versionName of this app's own package; if the lookup fails, the line shows
            // only the prefix with an empty version.
            version = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到版本号时只显示名称
        }
        TextView name = Views.text(getActivity(), 20, Color.parseColor("#333333"));
        name.setText(getActivity().getApplicationInfo().loadLabel(pm));
        name.setGravity(Gravity.CENTER);
        // 48 dp above moves the name down from the title bar, and 8 dp below separates it from the
        // version line.
        name.setPadding(0, ScreenUtils.dp2px(48, getActivity()), 0, ScreenUtils.dp2px(8, getActivity()));
        root.addView(name);
        TextView ver = Views.text(getActivity(), 15, Color.parseColor("#666666"));
        ver.setText("版本号：" + version);
        ver.setGravity(Gravity.CENTER);
        root.addView(ver);
        // Assigned to rootView as well as returned, like the other pages built on BaseFragment.
        rootView = root;
        return rootView;
    }
}

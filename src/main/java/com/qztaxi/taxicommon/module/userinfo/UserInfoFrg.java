/*
 * Shows the user's profile as lines of text. onCreateView builds a header page with one text view
 * and posts getInfo, telling the server through isDriver whether this is the driver app.
 * onRequestSuccess writes name, mobile, plate, company, score and order count into that view, one
 * per line.
 */
package com.qztaxi.taxicommon.module.userinfo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.utils.ScreenUtils;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.data.entity.DriverInfo;
import com.qztaxi.taxicommon.view.Views;

import java.util.HashMap;

/**
 * 司机个人信息（资料来自 api/userinfo/getInfo）
 */
public class UserInfoFrg extends BaseFragment {

    public static Bundle createArgs(String id) {
        Bundle args = new Bundle();
        args.putString("ID", id);
        return args;
    }

    private TextView tvInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Views.page(getActivity(), "个人信息", this);
        int pad = ScreenUtils.dp2px(16, getActivity());
        tvInfo = Views.text(getActivity(), 15, Color.parseColor("#333333"));
        tvInfo.setPadding(pad, pad, pad, pad);
        // Adds 8dp between lines on top of the normal line height (multiplier 1).
        tvInfo.setLineSpacing(ScreenUtils.dp2px(8, getActivity()), 1);
        root.addView(tvInfo);
        rootView = root;
        HashMap<String, String> params = new HashMap<>();
        // "1" for the driver app, "0" otherwise.
        params.put("isDriver", CommonConfig.isDriver() ? "1" : "0");
        request("INFO", "https://203.0.113.10/api/userinfo/getInfo", RequestMethod.POST,
                DriverBean.class, params, new RequestConfig());
        return rootView;
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        DriverInfo info = ((DriverBean) bean).getData();
        // A reply with no data leaves the view empty.
        if (info == null || tvInfo == null) return;
        // The score is shown with one decimal, so 4.76 becomes "4.8", and it is left blank when
        // missing. The text fields go through ValueUtils.safeString, while the order count is
        // appended as is.
        tvInfo.setText("姓名：" + ValueUtils.safeString(info.getName())
                + "\n手机号：" + ValueUtils.safeString(info.getMobile())
                + "\n车牌号：" + ValueUtils.safeString(info.getPlateNum())
                + "\n所属公司：" + ValueUtils.safeString(info.getCompanyName())
                + "\n评分：" + (info.getScore() == null ? "" : String.format("%.1f", info.getScore().doubleValue()))
                + "\n订单数：" + info.getSuccessNum());
    }
}

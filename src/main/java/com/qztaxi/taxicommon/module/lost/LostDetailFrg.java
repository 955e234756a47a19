/*
 * Shows one lost-item notice. onCreateView builds a header page with a message line and a time
 * line, then posts the notice id read from the arguments. onRequestSuccess fills both lines from
 * the returned LostInfo. createArgs is the matching way to build those arguments, since it writes
 * the same "ID" key that onCreateView reads.
 */
package com.qztaxi.taxicommon.module.lost;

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
import com.qztaxi.taxicommon.data.bean.LostBean;
import com.qztaxi.taxicommon.data.entity.LostInfo;
import com.qztaxi.taxicommon.view.Views;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 一条遗失物品通知的详情
 */
public class LostDetailFrg extends BaseFragment {

    /**
     * Pairs with the "ID" lookup in onCreateView; the id travels as an int.
     */
    public static Bundle createArgs(int id) {
        Bundle args = new Bundle();
        args.putInt("ID", id);
        return args;
    }

    private TextView tvMessage, tvTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Views.page(getActivity(), "失物招领", this);
        int pad = ScreenUtils.dp2px(16, getActivity());
        tvMessage = Views.text(getActivity(), 15, Color.parseColor("#333333"));
        tvMessage.setPadding(pad, pad, pad, pad / 2);
        root.addView(tvMessage);
        tvTime = Views.text(getActivity(), 13, Color.parseColor("#999999"));
        tvTime.setPadding(pad, 0, pad, pad);
        root.addView(tvTime);
        rootView = root;
        HashMap<String, String> params = new HashMap<>();
        // Without arguments the request still goes out, with id "0".
        params.put("id", String.valueOf(getArguments() == null ? 0 : getArguments().getInt("ID")));
        // The reply arrives in onRequestSuccess under the "DETAIL" tag.
        request("DETAIL", "https://203.0.113.10/api/common/lostArticleDetail", RequestMethod.POST,
                LostBean.class, params, new RequestConfig());
        return rootView;
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        LostInfo info = ((LostBean) bean).getData();
        // A reply with no data leaves both lines empty.
        if (info == null || tvMessage == null) return;
        tvMessage.setText(info.getMessage());
        Long time = info.getCreatedOn();
        // createdOn is read as epoch milliseconds and shown to the minute. A missing value clears
        // the time line instead of failing.
        tvTime.setText(time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }
}

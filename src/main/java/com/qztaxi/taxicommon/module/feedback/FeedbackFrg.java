/*
 * Collects free text and posts it to the feedback endpoint, together with the order id from the
 * arguments when one is given; an order id also switches the title to the complaint wording. The
 * submit button routes to onClick, which rejects blank input. A successful response shows a
 * thank-you toast and closes the page; nothing else closes it.
 */
package com.qztaxi.taxicommon.module.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.utils.ScreenUtils;
import com.qztaxi.taxicommon.data.bean.CommonReqBean;
import com.qztaxi.taxicommon.view.Views;

import java.util.HashMap;

/**
 * 意见反馈 / 订单投诉（参数 KEY_ORDER_ID 给出订单号时）：输入框 + 提交
 */
public class FeedbackFrg extends BaseFragment {

    public static final String KEY_ORDER_ID = "orderId";

    private EditText etContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = Views.page(getActivity(), TextUtils.isEmpty(getOrderId()) ? "意见反馈" : "投诉", this);
        int pad = ScreenUtils.dp2px(16, getActivity());
        etContent = new EditText(getActivity());
        etContent.setHint("请输入您的意见或建议");
        etContent.setGravity(Gravity.TOP);
        etContent.setMinLines(5);
        etContent.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, pad, pad, pad);
        root.addView(etContent, lp);
        Button btnSend = new Button(getActivity());
        btnSend.setText("提交");
        // The fragment is the listener, so onClick handles this button; it does not check which
        // view was clicked.
        btnSend.setOnClickListener(this);
        LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBtn.setMargins(pad, 0, pad, 0);
        root.addView(btnSend, lpBtn);
        rootView = root;
        return rootView;
    }

    private String getOrderId() {
        // Always returns a non-null string, empty for plain feedback, so the orderId parameter is
        // sent on every submit.
        return getArguments() == null ? "" : getArguments().getString(KEY_ORDER_ID, "");
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input made only of spaces counts as empty and is never sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("orderId", getOrderId());
        // Sent with a default RequestConfig; only onRequestSuccess is overridden, so on a failed
        // request the page stays open with the typed text.
        request("FEEDBACK", "https://203.0.113.10/api/common/feedback", RequestMethod.POST,
                CommonReqBean.class, params, new RequestConfig());
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        super.onRequestSuccess(bean, config);
        showToast("提交成功，感谢您的反馈");
        // Closes only after the server has answered with success, so the typed text is kept until
        // then.
        close();
    }
}

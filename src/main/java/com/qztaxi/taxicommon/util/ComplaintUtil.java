/*
 * Opens FeedbackFrg in a CommonAty, with the order id placed in its arguments under
 * FeedbackFrg.KEY_ORDER_ID.
 */
package com.qztaxi.taxicommon.util;

import android.content.Context;
import android.os.Bundle;

import com.qztaxi.taxicommon.module.feedback.FeedbackFrg;
import com.qztaxi.taxicommon.view.CommonAty;

/**
 * 对某个订单投诉：打开带订单号的意见反馈页
 */
public class ComplaintUtil {

    public static void start(Context context, String orderId) {
        Bundle args = new Bundle();
        args.putString(FeedbackFrg.KEY_ORDER_ID, orderId);
        CommonAty.start(context, FeedbackFrg.class, args);
    }
}

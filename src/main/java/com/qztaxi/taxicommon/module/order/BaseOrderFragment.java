/*
 * Base class for the fragments an order page hosts. On attach it keeps the host Activity as
 * orderHost, and the host calls onOrderChanged and onCommand after its requests finish; subclasses
 * override only what they need.
 */
package com.qztaxi.taxicommon.module.order;

import android.content.Context;

import com.qianxx.base.BaseFragment;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

/**
 * 订单页承载的 Fragment 的基类；orderHost 为所在的订单页
 */
public abstract class BaseOrderFragment extends BaseFragment {

    public OrderHost orderHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null when attached to an Activity that is not an OrderHost, so subclasses must
        // check it before use.
        if (context instanceof OrderHost) orderHost = (OrderHost) context;
    }

    /** 订单数据有变化（状态修改成功、重新加载） */
    public void onOrderChanged(OrderInfo orderInfo) {
    }

    /** 订单页执行完命令（如 "CHANGE_STATUS", 新状态） */
    public void onCommand(String type, Object obj) {
    }

    /** 返回：关闭订单页 */
    public void back() {
        close();
    }

    /** 订单结束：关闭订单页 */
    public void exit() {
        close();
    }
}

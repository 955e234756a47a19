/*
 * Lets an order fragment read the current order and ask its page for status changes and reloads.
 */
package com.qztaxi.taxicommon.module.order;

import com.qztaxi.taxicommon.data.entity.OrderInfo;

/**
 * 订单页（OrderDetailAty）提供给订单 Fragment 的接口
 */
public interface OrderHost {

    OrderInfo getOrder();

    /**
     * OrderDetailAty returns 0 here while no order is loaded.
     */
    int getStatus();

    String getOrderId();

    /** "CHANGE_STATUS", 新状态(Integer)：请服务器改状态，成功后回调 Fragment 的 onCommand 和 onOrderChanged */
    void sendCommand(String command, Object data);

    /** 重新加载订单详情 */
    void refresh();
}

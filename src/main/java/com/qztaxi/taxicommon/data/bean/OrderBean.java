/*
 * Response wrapper carrying one OrderInfo in data.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

/**
 * 订单详情 / 抢单结果
 */
public class OrderBean extends RequestBean {

    private OrderInfo data;

    public OrderInfo getData() { return data; }
    public void setData(OrderInfo data) { this.data = data; }
}

/*
 * Response wrapper whose data pairs a status with the OrderInfo it refers to. The status is kept
 * as a string, so checks against it must compare strings such as "2", not ints.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

/**
 * 司机当前的订单状态：status "2" 有行程在进行，"4" 有待出发的预约单
 */
public class OrderStatusBean extends RequestBean {

    private HomeOrderStatus data;

    public HomeOrderStatus getData() { return data; }
    public void setData(HomeOrderStatus data) { this.data = data; }

    public static class HomeOrderStatus {
        private String status;
        private OrderInfo order;

        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public OrderInfo getOrder() { return order; }
        public void setOrder(OrderInfo order) { this.order = order; }
    }
}

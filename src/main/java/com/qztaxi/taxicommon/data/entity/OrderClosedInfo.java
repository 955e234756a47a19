/*
 * Carries the content of an order-closed push: the order's id and a company phone number, both
 * plain strings that are stored without any checks.
 */
package com.qztaxi.taxicommon.data.entity;

/**
 * 订单被关闭的推送内容（MsgBaseBean.closedInfo）
 */
public class OrderClosedInfo {

    private String orderId;
    private String companyPhone;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getCompanyPhone() { return companyPhone; }
    public void setCompanyPhone(String companyPhone) { this.companyPhone = companyPhone; }
}

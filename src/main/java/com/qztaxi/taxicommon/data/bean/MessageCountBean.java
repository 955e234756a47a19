/*
 * Response wrapper whose data is a plain int count; if the value is absent it reads as 0.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;

/**
 * 未读消息数
 */
public class MessageCountBean extends RequestBean {

    private int data;

    public int getData() { return data; }
    public void setData(int data) { this.data = data; }
}

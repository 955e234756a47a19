/*
 * Response wrapper whose data field is kept as a raw string for callers to interpret.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;

/**
 * data 是字符串的通用返回（例如 1 表示开启，或强制上班的 JSON）
 */
public class CommonReqBean extends RequestBean {

    private String data;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}

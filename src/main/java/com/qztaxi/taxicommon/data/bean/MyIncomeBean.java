/*
 * Response wrapper carrying the driver's income summary as a MyIncomeInfo in data.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.MyIncomeInfo;

/**
 * 我的收入
 */
public class MyIncomeBean extends RequestBean {

    private MyIncomeInfo data;

    public MyIncomeInfo getData() { return data; }
    public void setData(MyIncomeInfo data) { this.data = data; }
}

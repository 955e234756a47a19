/*
 * Response wrapper carrying a single LostInfo in data; LostListBean holds the list form.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.LostInfo;

public class LostBean extends RequestBean {
    private LostInfo data;

    public LostInfo getData() {
        return data;
    }

    public void setData(LostInfo data) {
        this.data = data;
    }
}

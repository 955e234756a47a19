/*
 * Response wrapper carrying a list of LostInfo in data; getData returns the stored list, which may
 * be null.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.LostInfo;

import java.util.List;

public class LostListBean extends RequestBean {
    private List<LostInfo> data;

    public List<LostInfo> getData() {
        return data;
    }

    public void setData(List<LostInfo> data) {
        this.data = data;
    }
}

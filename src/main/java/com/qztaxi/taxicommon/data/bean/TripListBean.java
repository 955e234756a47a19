/*
 * Response wrapper for a list of trips, each an OrderInfo; getData returns the stored list, which
 * stays null if none was set.
 */
package com.qztaxi.taxicommon.data.bean;

import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;

import java.util.List;

public class TripListBean extends RequestBean {
    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }
}

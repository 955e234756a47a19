/*
 * Response wrapper carrying a DriverInfo in data.
 */
package com.qztaxi.taxicommon.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.qianxx.base.request.RequestBean;
import com.qztaxi.taxicommon.data.entity.DriverInfo;

/**
 * 司机信息。beanJson 是服务器的原始返回（请求层或调用方填写），用于保存后重新解析。
 */
public class DriverBean extends RequestBean {

    private DriverInfo data;

    /**
     * Skipped by fastjson in both directions, so it is never written to or filled from the JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    public String beanJson;

    public DriverInfo getData() { return data; }
    public void setData(DriverInfo data) { this.data = data; }
}

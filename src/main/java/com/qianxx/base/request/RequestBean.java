/*
 * Base response shape parsed by fastjson: RequestHelper treats errCode 0 as success, and
 * subclasses add their own data field.
 */
package com.qianxx.base.request;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 接口返回的基本结构 {"errCode":0,"message":"","data":...}；结果类继承它并声明自己的 data
 */
public class RequestBean {
    private int errCode;
    private String message;
    private String requestTag;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Excluded from JSON in both directions, so a response cannot set it; RequestHelper fills it
     * in after parsing.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getRequestTag() {
        return requestTag;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}

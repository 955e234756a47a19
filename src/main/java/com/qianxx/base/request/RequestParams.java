/*
 * Collects request parameters as strings, e.g. putParam("page", 2) stores "2"; null keys and null
 * values are dropped.
 */
package com.qianxx.base.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数（值转为字符串，null 值不发送）
 */
public class RequestParams {
    private final HashMap<String, String> params = new HashMap<>();

    public RequestParams putParam(String key, Object value) {
        if (key != null && value != null) params.put(key, String.valueOf(value));
        return this;
    }

    public Map<String, String> getParams() {
        // Returns the live map, so later puts are visible to anyone already holding it.
        return params;
    }

    public static class Builder {
        private final RequestParams result = new RequestParams();

        public Builder put(String key, Object value) {
            result.putParam(key, value);
            return this;
        }

        public Builder putParam(String key, Object value) {
            return put(key, value);
        }

        /**
         * Returns the same instance every time, so puts made after build still change it.
         */
        public RequestParams build() {
            return result;
        }
    }
}

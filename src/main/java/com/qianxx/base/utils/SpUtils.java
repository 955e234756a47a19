package com.qianxx.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.BaseApplication;

/**
 * 本地偏好存储（SharedPreferences "base_sp"）：字符串、登录 token、JSON 对象。
 */
public class SpUtils {
    private static final String KEY_TOKEN = "token";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("base_sp", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        if (value == null) sp().edit().remove(key).apply();
        else sp().edit().putString(key, value).apply();
    }

    /** 没有保存时返回 ""，从不返回 null。 */
    public String getString(String key) {
        String v = sp().getString(key, "");
        return v == null ? "" : v;
    }

    /** null 清除 token。 */
    public void saveToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void saveJson(String key, String json) {
        putString(key, json);
    }

    /** 以 fastjson 解析 saveJson 保存的文本；没有或解析失败时为 null。 */
    public Object getObject(String key, Class cls) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Single callback carrying an action code string and an arbitrary data payload.
 */
package com.qianxx.base;

/**
 * 对话框等的操作回调
 */
public interface ActionCallback {
    void onAction(String code, Object data);
}

/*
 * Lets dialog callers implement a single method: the default onAction passes each code and payload
 * unchanged to onDialogAction.
 */
package com.qztaxi.taxicommon;

import com.qianxx.base.ActionCallback;

/**
 * 对话框按钮回调；作为 ActionCallback 传给对话框时，onAction 转给 onDialogAction
 */
public interface DialogListener extends ActionCallback {

    void onDialogAction(String type, Object data);

    @Override
    default void onAction(String code, Object data) {
        onDialogAction(code, data);
    }
}

/*
 * Receives each parsed result on the main thread, together with its request options.
 */
package com.qianxx.base.request;

public interface RequestListener {
    void onRequestSuccess(RequestBean bean, RequestConfig config);

    void onRequestFail(RequestBean bean, RequestConfig config);
}

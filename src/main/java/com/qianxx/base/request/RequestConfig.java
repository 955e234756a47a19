/*
 * Per-request options that travel with the request and are handed back with its result; by default
 * loading is shown and errors are toasted.
 */
package com.qianxx.base.request;

import android.content.Intent;

/**
 * 单次请求的选项，随结果一起回调
 */
public class RequestConfig {
    private boolean showLoading = true;
    private boolean showError = true;
    private Intent intent;

    /**
     * Setters return this so options chain, e.g. new
     * RequestConfig().setShowLoading(false).setShowError(false).
     */
    public RequestConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public RequestConfig setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

    public RequestConfig setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isShowError() {
        return showError;
    }

    public Intent getIntent() {
        return intent;
    }
}

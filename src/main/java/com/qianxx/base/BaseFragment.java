/*
 * Fragment base that mirrors BaseAty: send wraps each RequestHelper call, counts it in busy until
 * its response returns, and forwards responses to the overridable handlers only while the fragment
 * is added. When the host is a BaseAty, loading goes through the host's single dialog; otherwise
 * the fragment keeps its own ProgressDialog. The activity fields are usable only after onAttach
 * and rootView only after onViewCreated, which setAdapter and the list subclass rely on.
 */
package com.qianxx.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.RequestListener;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.upload.UploadFile;
import com.qianxx.base.upload.Uploader;
import com.qianxx.base.utils.ToastUtil;
import com.qianxx.base.widget.Recycler;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment 基类：请求、上传、加载提示、提示信息
 */
public class BaseFragment extends Fragment implements View.OnClickListener, RequestListener {
    protected View rootView;
    /** 与 rootView 相同 */
    protected View mView;
    /**
     * Both fields hold the activity from onAttach and are never cleared on detach, which lets
     * hideLoading reach the host after getActivity() returns null.
     */
    protected Activity context;
    protected Activity activity;

    private ProgressDialog loading;
    /**
     * Number of requests sent through send whose response has not yet come back.
     */
    private int busy;
    private long lastClick = -1;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        activity = getActivity();
        context = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        mView = view;
    }

    @Override
    public void onClick(View v) {
    }

    /** 距上次点击不足 BaseAty.FAST_CLICK_MS 时为 true */
    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // Same rule as BaseAty.isFastClick, with a separate timestamp for each fragment.
        if (lastClick >= 0 && now - lastClick < BaseAty.FAST_CLICK_MS) return true;
        lastClick = now;
        return false;
    }

    /** 关闭所在的 Activity */
    public void close() {
        Activity a = getActivity();
        if (a != null) a.finish();
    }

    /** 把适配器交给 rootView 中的 R.id.recyclerView */
    public void setAdapter(Recycler.RecyclerAdapter adapter) {
        // Throws unless onViewCreated has run and the layout holds a RecyclerView with id
        // recyclerView; an existing layout manager is kept.
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    // ---------------- 请求 ----------------

    public void request(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                        HashMap<String, String> params, RequestConfig config) {
        send(tag, url, method, cls, params, config);
    }

    public void request(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                        RequestParams params) {
        // params must be non-null here; its map is passed on, and RequestHelper copies it before
        // sending.
        send(tag, url, method, cls, params.getParams(), new RequestConfig());
    }

    public void request(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                        RequestParams params, boolean showLoading) {
        send(tag, url, method, cls, params.getParams(), new RequestConfig().setShowLoading(showLoading));
    }

    /** 不显示加载中，也不提示错误 */
    public void requestQuietly(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                               HashMap<String, String> params) {
        send(tag, url, method, cls, params, new RequestConfig().setShowLoading(false).setShowError(false));
    }

    private void send(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                      Map<String, String> params, RequestConfig config) {
        final RequestConfig cfg = config != null ? config : new RequestConfig();
        showLoading(cfg);
        // Incremented after showLoading and decremented before the handlers run, so inside
        // onRequestSuccess/onRequestFail isBusy no longer counts that response. Example: two
        // requests in flight give busy 2; after the first returns it is 1.
        busy++;
        RequestHelper.request(tag, url, method, cls, params, cfg, new RequestListener() {
            @Override
            public void onRequestSuccess(RequestBean bean, RequestConfig c) {
                busy--;
                // A response after the fragment is removed skips the subclass handlers and only
                // hides loading.
                if (!isAdded()) hideLoading();
                else BaseFragment.this.onRequestSuccess(bean, c);
            }

            @Override
            public void onRequestFail(RequestBean bean, RequestConfig c) {
                busy--;
                if (!isAdded()) hideLoading();
                else BaseFragment.this.onRequestFail(bean, c);
            }
        });
    }

    /** 上传文件（显示加载中，由回调 hideLoading） */
    public void upload(String url, RequestParams params, UploadFile[] files, Uploader.UploadListener listener) {
        // Uploads do not change busy, so isBusy and isRequesting ignore them; the listener is
        // expected to call hideLoading.
        showLoading(new RequestConfig());
        Uploader.upload(url, params == null ? null : params.getParams(), files, listener);
    }

    /** 有请求未返回 */
    public boolean isBusy() {
        return busy > 0;
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        hideLoading();
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        hideLoading();
        if ((config == null || config.isShowError()) && !TextUtils.isEmpty(bean.getMessage())) {
            showToast(bean.getMessage());
        }
    }

    // ---------------- 提示 ----------------

    /** 按 config 显示加载中（已显示时不变）；宿主是 BaseAty 时用它的 */
    public void showLoading(RequestConfig config) {
        if (config != null && !config.isShowLoading()) return;
        Activity a = getActivity();
        // With a BaseAty host the activity's single dialog is used, so fragment and activity
        // requests share one indicator.
        if (a instanceof BaseAty) {
            ((BaseAty) a).showLoading(config);
            return;
        }
        // A detached fragment or a finishing host shows nothing.
        if (a == null || a.isFinishing()) return;
        if (loading == null) {
            loading = new ProgressDialog(a);
            loading.setMessage("加载中...");
            loading.setCanceledOnTouchOutside(false);
        }
        if (!loading.isShowing()) loading.show();
    }

    public void hideLoading() {
        // Prefers the stored activity because getActivity() is null once detached, which is the
        // case for late responses.
        Activity a = activity != null ? activity : getActivity();
        // Both the host's dialog and any fragment-owned dialog are dismissed, since showLoading
        // may have used either one.
        if (a instanceof BaseAty) ((BaseAty) a).hideLoading();
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg == null ? "" : msg);
    }

    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}

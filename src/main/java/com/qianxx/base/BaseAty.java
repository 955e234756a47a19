/*
 * Activity base that sends requests through RequestHelper and wraps each listener, so responses
 * arriving after destruction only hide the loading dialog while live ones reach the overridable
 * onRequestSuccess/onRequestFail. One lazily created ProgressDialog serves every request of the
 * activity: send shows it unless the config turns loading off, and both default callbacks hide it.
 * Fragment changes use commits that tolerate state loss, and isFastClick filters rapid repeat
 * taps.
 */
package com.qianxx.base;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.RequestListener;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity 基类：请求、加载提示、提示信息、Fragment 的添加/显示/隐藏
 */
public class BaseAty extends FragmentActivity implements View.OnClickListener, RequestListener {
    /** 两次点击的最短间隔（ms，SystemClock.uptimeMillis） */
    public static final long FAST_CLICK_MS = 500;

    /**
     * Created on first use and bound to the main looper, so anything posted to it runs on the UI
     * thread.
     */
    private Handler handler;
    private ProgressDialog loading;
    /**
     * -1 means no click has been seen yet, so the very first click is never treated as fast.
     */
    private long lastClick = -1;

    public Handler getHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    @Override
    public void onClick(View v) {
    }

    /** 距上次点击不足 FAST_CLICK_MS 时为 true */
    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // Example: clicks at 1000 and 1300 ms give 300 < 500, so the second is fast; lastClick
        // stays 1000, so a click at 1500 (gap 500) passes. A rejected click never moves the
        // window.
        if (lastClick >= 0 && now - lastClick < FAST_CLICK_MS) return true;
        lastClick = now;
        return false;
    }

    // ---------------- Fragment ----------------

    public void addFragment(int containerId, Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost
        // if the activity is later restored.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    // ---------------- 请求 ----------------

    public void request(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                        HashMap<String, String> params) {
        send(tag, url, method, cls, params, new RequestConfig());
    }

    public void request(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                        HashMap<String, String> params, RequestConfig config) {
        send(tag, url, method, cls, params, config);
    }

    /** 不显示加载中，也不提示错误 */
    public void requestQuietly(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                               HashMap<String, String> params) {
        send(tag, url, method, cls, params, new RequestConfig().setShowLoading(false).setShowError(false));
    }

    private void send(String tag, String url, RequestMethod method, Class<? extends RequestBean> cls,
                      Map<String, String> params, RequestConfig config) {
        // A null config becomes the defaults: loading shown, errors toasted.
        final RequestConfig cfg = config != null ? config : new RequestConfig();
        showLoading(cfg);
        RequestHelper.request(tag, url, method, cls, params, cfg, new RequestListener() {
            @Override
            public void onRequestSuccess(RequestBean bean, RequestConfig c) {
                // After destruction the subclass handlers are skipped so they never touch dead
                // views, but the dialog is still dismissed.
                if (isDestroyed()) hideLoading();
                else BaseAty.this.onRequestSuccess(bean, c);
            }

            @Override
            public void onRequestFail(RequestBean bean, RequestConfig c) {
                if (isDestroyed()) hideLoading();
                else BaseAty.this.onRequestFail(bean, c);
            }
        });
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        hideLoading();
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        hideLoading();
        // Toasts only when the config allows errors and a non-empty message came from the server
        // or RequestHelper.
        if ((config == null || config.isShowError()) && !TextUtils.isEmpty(bean.getMessage())) {
            showToast(bean.getMessage());
        }
    }

    // ---------------- 提示 ----------------

    /** 按 config 显示加载中（已显示时不变） */
    public void showLoading(RequestConfig config) {
        // Returns early when loading is turned off or the window is going away, since a dialog
        // cannot be shown on a finishing activity.
        if (config != null && !config.isShowLoading()) return;
        if (isFinishing() || isDestroyed()) return;
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
            loading.setCanceledOnTouchOutside(false);
        }
        // Because the one dialog is reused, concurrent requests show it once, and the first
        // response handled by the default callbacks dismisses it.
        if (!loading.isShowing()) loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg == null ? "" : msg);
    }

    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog while the activity window still exists, before the framework tears
        // it down.
        hideLoading();
        super.onDestroy();
    }
}

package com.qianxx.base.utils.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.RequestListener;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.utils.AppUtils;

/**
 * 版本检查：向版本接口询问最新版本，比本机 versionCode 新时弹框提供下载链接（浏览器打开）。
 * 同一个新版本在一次运行中只提示一次。
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private boolean enabled;
    private int offeredVersion;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void checkVersion(final Activity activity, String url, RequestParams params) {
        if (!enabled || activity == null) return;
        RequestHelper.request("VERSION", url, RequestMethod.POST, VersionBean.class,
                params == null ? null : params.getParams(),
                new RequestConfig().setShowLoading(false).setShowError(false),
                new RequestListener() {
                    @Override
                    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
                        offer(activity, ((VersionBean) bean).getData());
                    }

                    @Override
                    public void onRequestFail(RequestBean bean, RequestConfig config) {
                    }
                });
    }

    private void offer(final Activity activity, final VersionInfo info) {
        if (!enabled || info == null || activity.isFinishing()) return;
        if (info.getVersionNo() <= AppUtils.getVersion(activity) || info.getVersionNo() == offeredVersion) return;
        if (TextUtils.isEmpty(info.getUrl())) return;
        offeredVersion = info.getVersionNo();
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (info.getVersionName() == null ? "" : " " + info.getVersionName()))
                .setMessage(info.getContent() == null ? "" : info.getContent())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerAddress.resolve(info.getUrl()))));
                        } catch (Exception ignored) {
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /** 版本接口的结果：data {versionNo, versionName, url, content}。 */
    public static class VersionBean extends RequestBean {
        private VersionInfo data;

        public VersionInfo getData() {
            return data;
        }

        public void setData(VersionInfo data) {
            this.data = data;
        }
    }

    public static class VersionInfo {
        private int versionNo;
        private String versionName;
        private String url;
        private String content;

        public int getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(int versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

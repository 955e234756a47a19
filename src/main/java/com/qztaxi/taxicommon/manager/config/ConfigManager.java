/*
 * Fetches the server configuration once and caches it for the life of the process. getConfig
 * starts a load while nothing is cached, and load sends a quiet POST, tagged CONFIG, that carries
 * the driver flag. The loading flag keeps repeated calls from sending duplicate requests, and a
 * failure clears it so the next getConfig tries again.
 */
package com.qztaxi.taxicommon.manager.config;

import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.RequestListener;
import com.qianxx.base.request.RequestMethod;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.data.entity.MyConfig;

import java.util.HashMap;

/**
 * 服务器配置（api/common/config），加载成功一次后一直使用
 */
public class ConfigManager implements RequestListener {

    private static ConfigManager instance;

    private MyConfig config;
    private boolean loading;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    /** 已加载的配置；还没有时返回 null 并开始加载 */
    public MyConfig getConfig() {
        // The first call returns null, so callers must handle that case and ask again after the
        // response has arrived.
        if (config == null) load();
        return config;
    }

    public void load() {
        if (loading || config != null) return;
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("isDriver", CommonConfig.getDriverFlag());
        // Shows neither a loading dialog nor an error message for this request.
        RequestHelper.request("CONFIG", "https://203.0.113.10/api/common/config", RequestMethod.POST,
                ConfigBean.class, params, new RequestConfig().setShowLoading(false).setShowError(false), this);
    }

    @Override
    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
        loading = false;
        // A response without data leaves config null, so a later getConfig requests it again.
        this.config = ((ConfigBean) bean).getData();
    }

    @Override
    public void onRequestFail(RequestBean bean, RequestConfig config) {
        loading = false;
    }

    public static class ConfigBean extends RequestBean {
        private MyConfig data;

        public MyConfig getData() { return data; }
        public void setData(MyConfig data) { this.data = data; }
    }
}

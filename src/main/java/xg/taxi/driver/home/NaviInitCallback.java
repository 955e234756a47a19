/*
 * Handles the navigation SDK's initialization callbacks by logging each stage; only a successful
 * init acts, by making the owning NaviHelper apply its navigation settings, so those settings are
 * never applied before the SDK is ready.
 */
package xg.taxi.driver.home;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.qianxx.base.util.LogUtil;

/**
 * 导航功能初始化的回调。
 */
class NaviInitCallback implements BaiduNaviManager.NaviInitListener {

    final NaviHelper owner;

    NaviInitCallback(NaviHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthResult(int status, String msg) {
        String result;
        // A zero status takes the first branch; any other status also logs the message the SDK
        // supplied.
        if (0 == status) {
            result = "";
            LogUtil.error(result);
        } else {
            result = "" + msg;
            LogUtil.error(result);
        }
    }

    @Override
    public void initStart() {
        LogUtil.error("");
    }

    @Override
    public void initSuccess() {
        // Settings are applied here rather than after starting init, because this callback only
        // runs once initialization has finished.
        LogUtil.error("");

        // 设置导航的配置项
        owner.setNaviSettings();
    }

    @Override
    public void initFailed() {
        LogUtil.error("");
    }
}

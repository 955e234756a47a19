package xg.taxi.driver.module.navi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Runs on the looper it is given. The activity passes its main looper, so guide manager calls
 * happen on the UI thread.
 */
class NavigateHandler extends Handler {
    final BaiduNavigateAty activity;

    NavigateHandler(BaiduNavigateAty frg, Looper looper) {
        super(looper);
        this.activity = frg;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1: show layer, 2: hide layer, 3: reset end node
        if (msg.what == 1) {
            activity.showCustomizedLayer2();
        } else if (msg.what == 2) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        } else if (msg.what == 3) {
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                    new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
        }
    }
}

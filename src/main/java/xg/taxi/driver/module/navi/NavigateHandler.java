/*
 * Runs on the looper that BaiduNavigateAty supplies and maps its MSG_ codes to overlay actions.
 * Show calls back into the activity so the icon is placed at its route node, while hide and
 * end-node reset go straight to BNRouteGuideManager.
 */
package xg.taxi.driver.module.navi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

class NavigateHandler extends Handler {
    final BaiduNavigateAty activity;

    NavigateHandler(BaiduNavigateAty activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BaiduNavigateAty.MSG_SHOW_LAYER) {
            activity.addCustomizedLayerItems();
        } else if (msg.what == BaiduNavigateAty.MSG_HIDE_LAYER) {
            BNRouteGuideManager.getInstance().showCustomizedLayer(false);
        } else if (msg.what == BaiduNavigateAty.MSG_RESET_END_NODE) {
            // Replaces the destination during guidance with a node built inline from fixed GCJ02
            // coordinates; codes other than the three listed are ignored.
            BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                    new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null, BNRoutePlanNode.CoordinateType.GCJ02));
        }
    }
}

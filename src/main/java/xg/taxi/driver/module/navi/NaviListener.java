/*
 * Receives guidance callbacks for BaiduNavigateAty. The end of guidance finishes the activity, and
 * other events are only logged under the activity's TAG.
 */
package xg.taxi.driver.module.navi;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NaviListener implements BNRouteGuideManager.OnNavigationListener {
    final BaiduNavigateAty activity;

    NaviListener(BaiduNavigateAty activity) {
        this.activity = activity;
    }

    @Override
    public void onNaviGuideEnd() {
        //退出导航时，可以在此回调中接收
        activity.finish();
    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
        //可以在此接收诱导过程中的事件，例如诱导点到达事件notifyOtherAction actionType = ，导航到达目的地！
        if (actionType == 0) {
            // An actionType of 0 gets an extra arrival log line before the generic line below.
            Log.i(activity.TAG, "notifyOtherAction actionType = " + actionType + ",导航到达目的地！");
        }
        // Every event, including type 0, is logged with all four arguments.
        Log.i(activity.TAG, "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj);
    }
}

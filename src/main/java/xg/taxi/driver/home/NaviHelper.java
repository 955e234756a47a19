/*
 * Wraps Baidu navigation as a lazily built singleton. initNavi must run first: it makes a folder
 * on mounted external storage and hands it to the navi manager's init. navigateToOrder then picks
 * the pickup or drop-off point from the order status, asks the manager to plan a route from the
 * current location, and shows a loading dialog. RoutePlanCallback closes that dialog and, on
 * success, opens BaiduNavigateAty with the start node. The activity field carries the caller from
 * navigateToOrder to the callback and is cleared once planning succeeds or fails.
 */
package xg.taxi.driver.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.qianxx.base.dialog.LoadingDialog;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ToastUtil;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.manager.LocationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xg.taxi.driver.module.navi.BaiduNavigateAty;

/**
 * 负责BaiduNavi的初始化，以及导航到订单起/终点。
 */
public class NaviHelper {

    private static final String NAVI_DIR_NAME = "BNSDKSimpleDemo";
    /**
     * Set by initDirs; stays null when no external storage is mounted.
     */
    private String storageDir = null;

    /**
     * The activity that asked for the last route; written by navigateToOrder, then read and
     * cleared by RoutePlanCallback.
     */
    private Activity activity;

    private static NaviHelper instance;

    private Handler handler = new TtsHandler(this);

    private NaviHelper() {
        super();
    }

    /**
     * Creates the instance on the first call, with no locking.
     */
    public static NaviHelper getInstance() {
        if (instance == null) {
            instance = new NaviHelper();
        }
        return instance;
    }

    /**
     * The activity parameter is used only for init and is not stored in the field. If the folder
     * cannot be made, an error is logged and init is skipped.
     */
    public void initNavi(Activity activity) {
        if (!initDirs()) {
            LogUtil.error("----------initDirs失败！");
        } else {
            BaiduNaviManager.getInstance().init(activity, storageDir, NAVI_DIR_NAME,
                    new NaviInitCallback(this), null, handler, null);
        }
    }

    private boolean initDirs() {
        storageDir = getExternalStorage();
        if (storageDir == null) {
            return false;
        } else {
            // Creates storageDir/BNSDKSimpleDemo once; an existing folder is reused, and any
            // failure makes initDirs return false.
            File f = new File(storageDir, NAVI_DIR_NAME);
            if (!f.exists()) {
                try {
                    if (!f.mkdir()) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    private String getExternalStorage() {
        String storage = null;
        // Only MEDIA_MOUNTED counts; read-only or removed storage gives null.
        boolean sdCardExist = Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            storage = Environment.getExternalStorageDirectory().toString();
        }

        return storage;
    }

    final void setNaviSettings() {

        // 设置日夜模式
        BNaviSettingManager.setDayNightMode(2);
        // 设置是否显示路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置语音播报模式
        BNaviSettingManager.setVoiceMode(1);
        // 设置省电模式
        BNaviSettingManager.setPowerSaveMode(2);
        // 设置实时路况条
        BNaviSettingManager.setRealRoadCondition(1);
    }

    /**
     * 规划从当前位置到订单起/终点的路线，然后准备进入导航
     */
    public void navigateToOrder(Activity activity, OrderInfo info) {

        // Each early exit shows a toast and returns before the activity field or the loading
        // dialog is touched.
        if (info == null) {
            ToastUtil.getInstance().show("未获取到订单详情，无法跳转导航页");
            return;
        }

        LatLng loc = LocationHelper.getInstance().getLatLng();
        if (loc == null) {
            ToastUtil.getInstance().show("未获取到您当前的位置");
            return;
        }
        double lng = loc.longitude;
        double lat = loc.latitude;

        double endLng;
        double endLat;
        String endAddress;

        // Status 2 routes to the order's origin; every other status routes to the destination. For
        // example, status 3 uses getDestLL and the destination address.
        switch (info.getIntStatus()) {
            case 2:
                // 导航到起点
                if (info.getOriginLL() == null) {
                    ToastUtil.getInstance().show("未获取到起点信息，无法跳转导航页");
                    return;
                }
                endLng = info.getOriginLL().longitude;
                endLat = info.getOriginLL().latitude;
                endAddress = info.getOrigin().getAddress();
                break;
            default:
                // 导航到终点
                if (info.getDestLL() == null) {
                    ToastUtil.getInstance().show("未获取到终点信息，无法跳转导航页");
                    return;
                }
                endLng = info.getDestLL().longitude;
                endLat = info.getDestLL().latitude;
                endAddress = info.getDest().getAddress();
                break;
        }

        this.activity = activity;
        BNRoutePlanNode startNode;
        BNRoutePlanNode endNode;
        BNRoutePlanNode.CoordinateType coordType = BNRoutePlanNode.CoordinateType.BD09LL;

        startNode = new BNRoutePlanNode(lng, lat, "当前位置", null, coordType);
        endNode = new BNRoutePlanNode(endLng, endLat, endAddress, null, coordType);

        if (startNode != null && endNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<>();
            list.add(startNode);
            list.add(endNode);
            int routePlanMode = 1;

            // The result arrives through RoutePlanCallback, which keeps the start node to pass on
            // to the navigation screen.
            BaiduNaviManager.getInstance().launchNavigator(activity, list, routePlanMode,
                    true, new RoutePlanCallback(startNode));
        }

        // The dialog is shown after launching, and both callback paths dismiss it.
        LoadingDialog.show(activity);
    }

    /**
     * 算路监听器，成功后跳转导航页
     */
    public class RoutePlanCallback implements BaiduNaviManager.RoutePlanListener {

        /**
         * Start node of the planned route, sent to BaiduNavigateAty under the "PARAMS" key as a
         * Serializable.
         */
        private BNRoutePlanNode mARPNode = null;

        public RoutePlanCallback(BNRoutePlanNode arpNode) {
            mARPNode = arpNode;
        }

        @Override
        public void onJumpToNavigator() {
            LoadingDialog.dismiss();
            // A null activity means the field was already cleared, so the jump is skipped and an
            // error is logged.
            if (activity == null) {
                LogUtil.error("----------mAty为空！");
            } else {
                Intent intent = new Intent(activity, BaiduNavigateAty.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PARAMS", mARPNode);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Cleared so that the singleton no longer holds the caller once the navigation
                // screen is started.
                activity = null;
            }
        }

        @Override
        public void onRoutePlanFailed() {
            LoadingDialog.dismiss();
            LogUtil.error("----------算路失败！");
            ToastUtil.getInstance().show("算路失败");
            // Failure clears the activity too, leaving nothing for a later jump.
            activity = null;
        }
    }
}

/*
 * Shows an ongoing order to the driver: addresses and status in an OngoingHolder, a Baidu map with
 * the planned driving route, and buttons to advance the status, call the passenger, relocate or
 * navigate. Status changes go out through orderHost commands and come back through onCommand to
 * the holder. The fragment also listens to OrderActionDispatcher for cancellations and closures,
 * and to LocationHelper for location; onCreateView registers these and onDestroyView removes them.
 */
package xg.taxi.driver.module.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.qianxx.base.SlideListener;
import com.qianxx.base.report.Reporter;
import com.qianxx.base.utils.DialogUtils;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.PhoneUtils;
import com.qianxx.base.utils.ValueUtils;
import com.qztaxi.taxicommon.DialogListener;
import com.qztaxi.taxicommon.data.bean.AddressBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.order.BaseOrderFragment;
import com.qztaxi.taxicommon.util.ComplaintUtil;
import com.qztaxi.taxicommon.manager.LocationHelper;
import com.qztaxi.taxicommon.utils.MapUtils;
import com.qztaxi.taxicommon.util.OrderClosedDialog;

import xg.taxi.driver.R;
import xg.taxi.driver.home.NaviHelper;
import xg.taxi.driver.home.OrderActionDispatcher;
import xg.taxi.driver.home.OrderActionListener;
import xg.taxi.driver.home.OrderDialogs;

public class OngoingFragment extends BaseOrderFragment implements
        OnGetRoutePlanResultListener,
        SlideListener, 
        DialogListener,
        OrderActionListener {

    /**
     * Handles message 115 from the holder, which schedules countdownTask; the pair is cleared in
     * onDestroyView.
     */
    Handler countdownHandler = new CountdownHandler(this);

    /**
     * RefreshTask, which asks orderHost to refresh the order when the appointment countdown timer
     * fires.
     */
    Runnable countdownTask = new RefreshTask(this);

    OngoingHolder holder;

    MapView mapView;

    CarMarkerAnimator carOverlay;

    RoutePlanSearch routeSearch;

    Bitmap startBitmap, endBitmap;

    OverlayManager overlayManager;
    
    private AddressBean.AddressData originAddr;
    
    private AddressBean.AddressData destAddr;

    /**
     * Registered with LocationHelper in onCreateView and removed in onDestroyView.
     */
    LocationHelper.Listener locationListener = new LocationForwarder(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle saved) {
        rootView = inflater.inflate(R.layout.frg_driver_ongoing, null);
        // initViews must run first: it creates the holder and the mapView used by the route
        // result, and initRouteSearch must precede drawRoute because drawRoute uses routeSearch.
        initViews();
        OrderActionDispatcher.getInstance().addListener(this);
        LocationHelper.getInstance().addListener(locationListener);
        initRouteSearch();
        // The route comes back asynchronously through onGetDrivingRouteResult.
        drawRoute(orderHost.getOrder());
        return rootView;
    }

    Handler uiHandler = new Handler();

    long lastUpdate = 0;

    Runnable resumeTask = new ResumeTask(this);

    @Override
    public void onResume() {
        super.onResume();

        // Removing before posting keeps one pending resumeTask, however often onResume fires.
        uiHandler.removeCallbacks(resumeTask);
        uiHandler.postDelayed(resumeTask, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uiHandler.removeCallbacks(resumeTask);
        // If any step in this block throws, the rest of the block is skipped, but the listener
        // removal and routeSearch.destroy below still run.
        try {
            OrderActionDispatcher.getInstance().removeListener(this);
            // Without a handler, later bind calls on the holder can no longer schedule countdown
            // refreshes.
            holder.handler = null;
            countdownHandler.removeCallbacks(countdownTask);
            mapView.onDestroy();
            startBitmap.recycle();
            endBitmap.recycle();
        } catch (Exception e) {
            LogUtil.error("DriverOngoingFrg --- onDestroyView出现异常！");
        }
        LocationHelper.getInstance().removeListener(locationListener);
        routeSearch.destroy();
    }

    private void initViews() {
        holder = new OngoingHolder(rootView);
        holder.setOnClickListener(this);
        // Set before bindOrder below so the first bind can already schedule the appointment
        // refresh.
        holder.handler = countdownHandler;
        mapView = MapUtils.createMapView(context, holder.mapContainer);
        carOverlay = new CarMarkerAnimator(mapView);

        startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_icon_location_big_a);
        endBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.public_icon_location_big_b);

        bindOrder(orderHost.getOrder());
    }

    @Override
    public void onOrderChanged(OrderInfo orderInfo) {
        super.onOrderChanged(orderInfo);
        bindOrder(orderInfo);
    }

    @Override
    public void onCommand(String type, Object obj) {
        super.onCommand(type, obj);

        if ("CHANGE_STATUS".equals(type)) {
            int status = (int) obj;
            // applyStatus returns true for any status other than 2, 3 or 4, for example 5, and the
            // fragment then exits.
            boolean terminate = holder.applyStatus(status);
            if (terminate) {
                exit();
            }
        }
    }

    private void bindOrder(OrderInfo orderInfo) {
        if (null != holder) {
            holder.bind(orderInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgTopLeft:
                back();
                break;
                
            case R.id.tvBtn:
                int status = orderHost.getStatus();
                // The action button moves the order one step forward; the holder changes only when
                // CHANGE_STATUS comes back through onCommand.
                advanceStatus(status);
                break;

            case R.id.imgPhone:
                String number = orderHost.getOrder().getPassPhone();
                if (!TextUtils.isEmpty(number)) {
                    PhoneUtils.call(context, number);
                } else {
                    showToast("未获取到乘客电话");
                }
                break;
                
            case R.id.imgRelocation:
                relocate();
                break;
                
            case R.id.imgDirection:
                // Navigation is handed to NaviHelper with the whole current order.
                NaviHelper.getInstance().navigateToOrder(context, orderHost.getOrder());
                break;
            
            default:
                break;
        }
    }

    private void advanceStatus(int status) {

        // Each known status sends the next value: 2 sends 3, 3 sends 4, 4 sends 5.
        switch (status) {
            case 2:
                orderHost.sendCommand("CHANGE_STATUS", 3);
                break;

            case 3:
                orderHost.sendCommand("CHANGE_STATUS", 4);
                break;

            case 4:
                orderHost.sendCommand("CHANGE_STATUS", 5);
                break;

            // 错误的状态
            default:
                // Any other status is treated as invalid: a toast is shown and the fragment exits.
                showToast("");
                exit();
                break;
        }
    }

    @Override
    public boolean canSlide() {
        return true;
    }

    @Override
    public void onSlide() {
    }

    private void addLocationMarker(LatLng location, int zIndex, Bitmap bitmap, BaiduMap map) {
        BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
        map.addOverlay(new MarkerOptions().position(location)
                .icon(markerBitmap).zIndex(zIndex));
    }

    @Override
    public void onAction(String orderId, String msg) {
        // 订单被取消
        if (orderHost.getOrderId().equals(orderId)) {
            OrderDialogs.showOrderCanceledDialog(context, this, ValueUtils.safeString(msg));
            Reporter.report(context, R.string.report_order_canceled);
        }
    }

    @Override
    public void onStatusChanged(String orderId, String msg) {
        // 订单被关闭
        if (orderHost.getOrderId().equals(orderId)) {
            OrderClosedDialog.show(context, this, msg);
            Reporter.report(context, R.string.report_order_closed);
        }
    }

    @Override
    public void onDialogAction(String type, Object msg) {
        // The dialog is dismissed for every type, including types not handled below.
        DialogUtils.dismiss();

        if ("COMPLAINT".equals(type)) { // 进入投诉页面
            ComplaintUtil.start(context, orderHost.getOrderId());
            // The exit is delayed 600 ms so the complaint screen starts before this fragment
            // leaves.
            new Handler().postDelayed(new ExitTask(this), 600);
        } else if ("REPORT".equals(type)) {
            // For REPORT, msg must be the phone number string to dial; the exit follows 600 ms
            // later.
            PhoneUtils.call(context, (String) msg);
            new Handler().postDelayed(new ReportExitTask(this), 600);
        } else if ("IGNORE".equals(type)) {
            back();
        }
    }

    private void initRouteSearch() {
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    private void drawRoute(OrderInfo info) {
        // The addresses are stored even when coordinates are missing and no search runs.
        originAddr = info.getOrigin();
        destAddr = info.getDest();
        LatLng beginPoint = info.getOriginLL();
        LatLng endPoint = info.getDestLL();
        // A route is requested only when both endpoints have coordinates; otherwise only an error
        // is logged.
        if (beginPoint != null && endPoint != null) {
            PlanNode startPoint = PlanNode.withLocation(beginPoint);
            PlanNode terminalPoint = PlanNode.withLocation(endPoint);

            routeSearch.drivingSearch(
                    new DrivingRoutePlanOption()
                            .from(startPoint)
                            .to(terminalPoint)
            );
        } else {
            LogUtil.error("OrderInfoFrg --- 未获取到出发地和目的地！");
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code only shows a toast and leaves the map without a route.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("");
        }
        else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Registered as marker-click listener and kept in overlayManager, so the route overlay
            // handles clicks on its markers.
            DrivingRouteOverlay drivingOverlay = new RouteOverlay(mapView.getMap());
            overlayManager = drivingOverlay;
            mapView.getMap().setOnMarkerClickListener(drivingOverlay);
            // Only the first returned route line is drawn.
            DrivingRouteLine drivingData = result.getRouteLines().get(0);
            try {
                drivingOverlay.setData(drivingData);
                drivingOverlay.addToMap();
                // zoomToSpan fits the camera to the whole route; failures from the overlay calls
                // are only logged.
                drivingOverlay.zoomToSpan();
            } catch (Exception e) {
                LogUtil.error("OrderInfoFrg --- onGetDrivingRouteResult出现异常！");
            }
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    /**
     * 用于显示行车的路线规划的Overlay，用于修改起点/终点标志样式。
     * 
     */
    private class RouteOverlay extends DrivingRouteOverlay {
        public RouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_a);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.public_icon_location_big_b);
        }
    }

    private void relocate() {
        // With no known location yet, a fresh location request is made instead and the map does
        // not move.
        LatLng latLng = LocationHelper.getInstance().getLatLng();
        if (null != latLng) {
            MapUtils.moveTo(mapView.getMap(), latLng);
        } else {
            LocationHelper.getInstance().requestLocation();
        }
    }
}

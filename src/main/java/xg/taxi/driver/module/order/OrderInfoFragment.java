/*
 * Shows a newly offered order, plans its driving route on the panel's map and lets the driver grab
 * it. onCreateView reads the OrderInfo from the "PARAMS" argument, builds the OrderPanel and route
 * search, and then calls showOrder to bind the order, start the countdown, request the route and
 * play a tone. The panel reports countdown ends through ExitCallback, and a tap on tvGap either
 * grabs or closes. Grab results drive sounds, notices and the home screen, and closeOrder either
 * hides the screen inside HomeAty or closes the fragment.
 */
package xg.taxi.driver.module.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.notice.NoticeUtils;
import com.qianxx.base.util.LogUtil;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;
import com.qztaxi.taxicommon.manager.SoundManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import xg.taxi.driver.R;
import xg.taxi.driver.home.BlurTask;
import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.home.SnapshotProvider;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.home.HomeGrabUtils;

/**
 * 新订单信息页：展示订单、规划路线并处理抢单
 */
public class OrderInfoFragment extends BaseFragment
        implements OnGetRoutePlanResultListener, SlidingUpPanelLayout.PanelSlideListener {

    OrderPanel orderPanel;
    BlurTask blurTask;
    OrderInfo orderInfo;

    /**
     * Consulted by ExitCallback when the grab countdown ends; every showOrder resets it to false.
     */
    boolean keepOpen;

    // 路线规划
    RoutePlanSearch routeSearch;
    OverlayManager routeOverlay;
    /**
     * Created with the fragment but attached to the panel only at the end of onCreateView, after
     * the first showOrder.
     */
    OrderPanel.ResultListener panelListener = new ExitCallback(this);


    // ======================================================
    // 构造与初始化
    // ======================================================

    public OrderInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_order_info, null);

        Bundle args = getArguments();
        orderInfo = (OrderInfo) args.getSerializable("PARAMS");

        // The panel and route search must exist before showOrder, because planRoute uses
        // orderPanel.map and routeSearch.
        initPanel();
        initRouteSearch();

        showOrder(orderInfo);
        orderPanel.setListener(panelListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (blurTask != null) {
            blurTask.cancel(true);
            blurTask = null;
        }
        // With the listener cleared, a countdown tick that reaches a phase end after this point
        // does not call closeOrder.
        orderPanel.clearListener();
        orderPanel.destroyMap();
        routeSearch.destroy();
    }

    private void initPanel() {
        orderPanel = new OrderPanel(rootView);
        orderPanel.setOnClickListener(this);
        orderPanel.setPanelListener(this);
    }

    private void showOrder(OrderInfo order) {
        keepOpen = false;

        // planRoute reads the orderInfo field rather than the parameter, so callers must assign
        // the field first, as onCreateView and setOrder do.
        planRoute();
        // bindOrder stops any running countdown and starts the grab countdown from zero.
        orderPanel.bindOrder(order);

        // 显示背景图
        if (activity instanceof SnapshotProvider) {
            Bitmap bmp = ((SnapshotProvider) activity).getSnapshot();
            blurTask = new BlurTask(orderPanel.imgBackground);
            blurTask.execute(bmp);
        }

        // A waiting order plays a tone chosen by isImme. Any other order goes straight to the
        // failure view, whose showGrabFailure replaces the grab countdown just started with the
        // continue countdown.
        if (order.isWaiting()) {
            int resId = order.isImme() ? R.raw.tone_neworder :
                    R.raw.tone_tap;
            SoundManager.getInstance().play(resId);
        } else {
            // isCancel selects both the text and the icon passed to showGrabFailure.
            String message = order.isCancel() ? "乘客已经取消该订单" : "该订单已被抢";
            orderPanel.showGrabFailure(message, order.isCancel());
            SoundManager.getInstance().play(R.raw.tone_failure);
            NoticeUtils.show(activity, message);
        }
    }

    /**
     * Replaces the shown order without recreating the view; bindOrder resets the panel's countdown
     * and any failure view.
     */
    public void setOrder(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        showOrder(orderInfo);
    }

    private void initRouteSearch() {
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    // ======================================================
    // 交互处理
    // ======================================================

    @Override
    public void onClick(View v) {
        if (isBusy()) {
            return;
        }
        switch (v.getId()) {
            case R.id.imgClose:
                NoticeUtils.dismiss(activity);
                closeOrder();
                break;
            // tvGap is disabled for the first grab ticks and after each phase end, so taps arrive
            // only while it shows "抢单" or "继续" with a number.
            case R.id.tvGap:
                // isContinuePhase is true once countdown exceeds 18, so the same button closes the
                // screen in that phase and grabs the order otherwise.
                if (orderPanel.isContinuePhase()) {
                    closeOrder();
                } else {
                    grabOrder();
                }
                break;
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // 不处理
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        switch (newState) {
            // The dragger hint follows the panel state; other states, such as dragging, leave it
            // unchanged.
            case EXPANDED:
                orderPanel.showSlideUpHint();
                break;
            case COLLAPSED:
                orderPanel.showSlideDownHint();
                break;
        }
    }

    // ======================================================
    // 路线规划
    // ======================================================

    private void planRoute() {
        // Clearing the map first removes the previous order's route and markers before the new
        // search.
        orderPanel.map.getMap().clear();
        orderPanel.tvNotice.setText("");
        LatLng start = orderInfo.getOriginLL();
        LatLng dest = orderInfo.getDestLL();
        // Without both coordinates no search is sent, so the map and the distance notice stay
        // empty.
        if (start == null || dest == null) {
            LogUtil.error("OrderInfoFrg --- 未获取到出发地和目的地！");
            return;
        }
        PlanNode startNode = PlanNode.withLocation(start);
        PlanNode endNode = PlanNode.withLocation(dest);
        DrivingRoutePlanOption option = new DrivingRoutePlanOption()
                .from(startNode)
                .to(endNode);
        routeSearch.drivingSearch(option);
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code other than NO_ERROR shows a toast and leaves the map
        // without a route.
        if (result == null ||
                result.error != SearchResult.ERRORNO.NO_ERROR) {
            toast("抱歉，路线无法正常显示");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            // 起终点或途经点地址有歧义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The overlay is also registered as the map's marker click listener, and routeOverlay
            // keeps the latest one.
            RouteOverlay overlay = new RouteOverlay(orderPanel.map.getMap());
            routeOverlay = overlay;
            orderPanel.map.getMap().setOnMarkerClickListener(overlay);
            // Only the first returned route line is drawn and measured.
            DrivingRouteLine line = result.getRouteLines().get(0);
            try {
                overlay.setData(line);
                overlay.addToMap();
                overlay.zoomToSpan();
            } catch (Exception e) {
                LogUtil.error("OrderInfoFrg --- onGetDrivingRouteResult出现异常！");
            }

            orderPanel.showDistance(line.getDistance());
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    /**
     * Draws the driving route with the small A and B location icons as its start and end markers.
     */
    private class RouteOverlay extends DrivingRouteOverlay {

        public RouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.public_icon_location_small_a);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.drawable.public_icon_location_small_b);
        }
    }

    // ======================================================
    // 功能方法
    // ======================================================

    final void closeOrder() {
        // Stopping the countdown first keeps a pending tick from firing after the order is closed.
        orderPanel.stopCountdown();
        // Inside HomeAty the fragment is only hidden, so the panel is reset to expanded; elsewhere
        // the fragment closes itself.
        if (activity instanceof HomeAty) {
            ((HomeAty) activity).hideNewOrder();
            orderPanel.laySliding.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else {
            close();
        }
    }

    private void grabOrder() {
        // Sends one POST with the order id under the tag "OndutyGrab". The answer arrives in
        // onRequestSuccess or onRequestFail, which match it by that tag.
        if (orderInfo == null) {
            toast("未获取到订单信息");
        } else {
            String tag = "OndutyGrab";
            String url = "https://203.0.113.10/api/order/grabSingle";
            RequestMethod method = RequestMethod.POST;
            request(tag, url, method, OrderBean.class, new RequestParams.Builder()
                    .put("orderId", orderInfo.getId())
                    .build(), true);
        }
    }

    @Override
    public void onRequestSuccess(RequestBean result, RequestConfig requester) {
        super.onRequestSuccess(result, requester);
        if ("OndutyGrab".equals(result.getRequestTag())) {
            // The response carries the grabbed order, and that order, not the shown orderInfo,
            // supplies the messages.
            OrderInfo order = ((OrderBean) result).getData();

            // 提示
            if (order.isImme()) {
                // An immediate order opens its detail screen and names its start address. A
                // reserved order instead posts a message to the home screen.
                OrderDetailAty.start(activity, order);
                SoundManager.getInstance().play(R.raw.tone_notification);
                String msg = activity.getString(R.string.sh_grab_success_imme,
                        order.getStartAddr());
                NoticeUtils.show(activity, msg);
            } else {
                SoundManager.getInstance().play(R.raw.tone_notification);
                NoticeUtils.showRes(activity, R.string.sh_grab_success_pre);

                // 预约单抢成功后通知首页
                notifyHome();
            }

            // 修改首页提示
            String msg = DriverConfig.incrementOrderCount();
            // incrementOrderCount returns the text for the home screen message, which is shown
            // only inside HomeAty.
            if (activity instanceof HomeAty) {
                ((HomeAty) activity).showMsg(msg);
            }
            // The screen closes after every successful grab, whatever the order type.
            closeOrder();


        }
    }

    @Override
    public void onRequestFail(RequestBean result, RequestConfig requester) {
        // Set before super.onRequestFail, so closing happens only after the base class has handled
        // the failure.
        boolean finished = false;

        if ("OndutyGrab".equals(result.getRequestTag())) {
            int code = result.getErrCode();
            String message = result.getMessage();
            // Error code 5001 switches the panel to the failure view and starts the continue
            // countdown. The message is the server's text, or a string resource when that text is
            // empty.
            if (code == 5001) {

                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.temp_order_fail_reason1);
                }

                // The failure icon takes the cancelled variant when the message contains "取消".
                boolean cancelled = message.contains("取消");
                orderPanel.showGrabFailure(message, cancelled);
                SoundManager.getInstance().play(R.raw.tone_failure);
                NoticeUtils.show(activity, message);

                // Error display is turned off for this request before super.onRequestFail runs,
                // since the message has already been shown through NoticeUtils.
                requester.setShowError(false);
            } else {
                // For other errors the screen closes only if the countdown already sits at a phase
                // end, for example countdown 18 after the grab window ran out.
                finished = orderPanel.isFinished();
            }
        }

        super.onRequestFail(result, requester);

        if (finished) {
            closeOrder();
        }
    }

    // ======================================================
    // 消息通知
    // ======================================================

    private void notifyHome() {
        // Does nothing outside HomeAty or without an order. Otherwise it builds a HomeMsgInfo from
        // the shown order and sends it to the activity's handler as message 42.
        if (!(activity instanceof HomeAty) || orderInfo == null) {
            return;
        }
        HomeMsgInfo msgInfo = HomeGrabUtils.buildOrderGrabbedMessage(orderInfo);

        Handler h = ((HomeAty) activity).handler;
        Message msg = h.obtainMessage(42, msgInfo);
        h.sendMessage(msg);
    }

}

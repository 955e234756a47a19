/*
 * Runs the driver's main screen: a three-page ViewPager with bottom tabs, a listening overlay, and
 * stacked fragments for order settings and new-order popups. Going on and off duty is done through
 * server requests, and their results come back to onRequestSuccess and onRequestFail, matched by
 * request tag. dispatchMsg takes pushed MsgBaseBean messages and routes them by type to handlers
 * that add home messages, speak reports or open dialogs. The static isListening flag, the resumed
 * flag and the two "showing" flags decide which of those reactions happen. onCreate registers with
 * several singletons and onDestroy undoes each registration.
 */
package xg.taxi.driver.module.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.qianxx.base.BaseAty;
import com.qianxx.base.ActionCallback;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.speech.SpeechUtils;
import com.qianxx.base.utils.AppUtils;
import com.qianxx.base.utils.DialogUtils;
import com.qianxx.base.utils.ExitUtils;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.PhoneUtils;
import com.qianxx.base.utils.ValueUtils;
import com.qianxx.base.utils.UserUtils;
import com.qianxx.base.utils.update.UpdateManager;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.data.bean.CommonReqBean;
import com.qztaxi.taxicommon.data.bean.HomeMsgBean;
import com.qztaxi.taxicommon.data.bean.JPushMsgBean;
import com.qztaxi.taxicommon.data.bean.MsgBaseBean;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.data.bean.OrderStatusBean;
import com.qztaxi.taxicommon.data.entity.ForceDutyInfo;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.data.entity.SysMsgInfo;
import com.qztaxi.taxicommon.manager.LocationHelper;
import com.qztaxi.taxicommon.manager.SoundManager;
import com.qztaxi.taxicommon.manager.app.HomeActionListener;
import com.qztaxi.taxicommon.manager.PushManager;
import com.qztaxi.taxicommon.module.lost.LostDetailFrg;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;
import com.qztaxi.taxicommon.service.SocketManager;
import com.qztaxi.taxicommon.view.CommonAty;

import java.util.HashMap;
import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.home.NaviHelper;
import xg.taxi.driver.home.OrderActionDispatcher;
import xg.taxi.driver.home.OrderDialogs;
import xg.taxi.driver.home.SnapshotProvider;
import xg.taxi.driver.jpush.JPushMsgUtils;
import xg.taxi.driver.jpush.MyReceiver;
import xg.taxi.driver.module.message.MessageFrg;
import xg.taxi.driver.module.myincome.MyIncomeFrg;
import xg.taxi.driver.module.order.OrderInfoFragment;
import xg.taxi.driver.module.order.OrderSettingsFragment;
import xg.taxi.driver.view.MyIndicatorLine;

public class HomeAty extends BaseAty implements ActionCallback, SnapshotProvider {

    /**
     * The same handler goes to HomeMsgManager and to SocketManager.connect in onCreate, and is
     * handed back in disconnect and clearHandler in onDestroy.
     */
    public Handler handler = new HomeAtyMessageHandler(this);

    HomePagerAdapter pagerAdapter;

    @Bind(R.id.home_viewpager)
    ViewPager mHomeViewpager;
    @Bind(R.id.tb_home_indicator_my)
    TextView mTbHomeIndicatorMy;
    @Bind(R.id.tb_home_indicator_home)
    TextView mTbHomeIndicatorHome;
    @Bind(R.id.tb_home_indicator_more)
    TextView mTbHomeIndicatorMore;
    @Bind(R.id.my_indicator_line)
    MyIndicatorLine mMyIndicatorLine;
    @Bind(R.id.layMain)
    View layMain;
    /**
     * Set only in onAttachFragment, so it is null until the HomeFragment attaches; every use below
     * checks for null first.
     */
    HomeFragment homeFrg;

    OrderSettingsFragment settingsFrg;
    /**
     * The fragments are created once and then only hidden or shown, so these flags track
     * visibility separately from whether the fragment field is null.
     */
    boolean settingsShowing;

    OrderInfoFragment orderInfoFrg;
    boolean orderInfoShowing;

    /**
     * Static, so it is shared by every HomeAty instance and outlives a recreated activity; it is
     * also saved to and restored from the instance-state bundle. turnOnListen sets it true,
     * turnOffListen sets it false.
     */
    public static boolean isListening;

    public ListeningOverlay listenTimer;
    LocationHelper.Listener locationListener = new HomeAtyLocationListener(this);
    PowerManager.WakeLock wakeLock;
    /**
     * True only between onResume and onPause; new-order popups and the near-appointment reminder
     * are shown only while it holds.
     */
    boolean resumed;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeAty.class));
    }

    /**
     * 用当前的首页推送信息刷新首页列表
     */
    final void refreshMessages() {
        if (homeFrg != null) {
            List<HomeMsgInfo> list = HomeMsgManager.getInstance().getMessages();
            homeFrg.setMessages(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.aty_home);
        //程序启动  获取当前位置
        LocationHelper.getInstance().start(this);
        //自动注解
        ButterKnife.bind(this);

        // Turned on here so that getSnapshot always has a drawing cache to reset and rebuild.
        layMain.setDrawingCacheEnabled(true);

        //听单倒计时浮层
        View vOverlay = findViewById(R.id.layOverlay);
        listenTimer = new ListeningOverlay(vOverlay);
        // The overlay reports clicks to this activity. The tvSwitch, tvSettings and tvOffduty
        // cases in onClick are not among the @OnClick ids, so they reach onClick through a
        // listener such as this one.
        listenTimer.setOnClickListener(this);

        //为viewPager做准备
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mHomeViewpager.setAdapter(pagerAdapter);
        // Page 1 is the middle tab, the same page tb_home_indicator_home selects in onClick; pages
        // 0 and 2 belong to the other two tabs.
        mHomeViewpager.setCurrentItem(1);//从首页进入
        mHomeViewpager.addOnPageChangeListener(new HomeAtyPageListener(this));

        SoundManager.getInstance().init(getApplicationContext());

        //初始化组件
        HomeMsgManager.getInstance().setLoading(false);
        HomeMsgManager.getInstance().setHandler(handler);
        // One connection per activity creation; onDestroy disconnects using the same handler.
        SocketManager.getInstance().connect(handler);//画面启动时连接服务器

        //添加位置事件监听
        LocationHelper.getInstance().addListener(locationListener);

        //处理推送
        handleIntent(getIntent());

        UpdateManager.getInstance().setEnabled(true);
        HomeMsgManager.getInstance().setLoading(false);

        //初始化极光推送
        PushManager.getInstance().init();
        NaviHelper.getInstance().initNavi(this);
    }

    /**
     * 请求司机当前的读单/订单/工作状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_BRIGHT keeps the screen on while the activity is in the foreground, and
        // ON_AFTER_RELEASE lets it stay lit briefly after release; the lock is released in
        // onPause.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "DPA");
        if (wakeLock != null) wakeLock.acquire();
        resumed = true;

        // Set true here and false in onPause, so it covers the same window as resumed.
        MyReceiver.inForeground = true;

        // A logged-in driver gets a quiet status request whose result may open a status dialog;
        // otherwise the login screen opens.
        if (UserUtils.isLogin()) {
            requestOrderStatus();
        } else {
            //打开登录画面
            UserUtils.toLogin(this);
            HomeMsgManager.getInstance().setLoading(false);
        }
        HomeMsgManager.getInstance().fetchMessages(this);
        SocketManager.getInstance().checkConnection();
        LocationHelper.getInstance().requestLocation();
        checkVersion();
        HomeActionListener.getInstance().bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) wakeLock.release();

        resumed = false;
        MyReceiver.inForeground = false;
    }

    /**
     * 画面结束时退出的处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These singletons outlive the activity, so every handler and listener registered in
        // onCreate is removed here; the grab record is cleared as well.
        SocketManager.getInstance().disconnect(handler);//断开服务器
        SocketManager.getInstance().release();

        HomeMsgManager.getInstance().clearHandler();
        HomeGrabUtils.clearCurrentGrabbed();
        LocationHelper.getInstance().removeListener(locationListener);
    }

    @OnClick({R.id.tb_home_indicator_my, R.id.tb_home_indicator_home, R.id.tb_home_indicator_more})
    @Override
    public void onClick(View v) {
        if (isFastClick()) return;//二次点击
        switch (v.getId()) {

            // When off duty this only sends the ONDUTY request, and listening actually starts in
            // onRequestSuccess. When on duty it toggles pause: resuming turns socket receiving
            // back on, while pausing leaves it on, and handleNewOrderMsg drops new orders during
            // the pause.
            case R.id.tvSwitch:
                if(!isListening) turnOnDuty();
                else {
                    if(listenTimer.isPaused()){
                        SoundManager.getInstance().play(R.raw.resume_listen);
                        listenTimer.resumeListening();
                        SocketManager.getInstance().setReceiving(true);//恢复接收服务器推送
                    } else {
                        SoundManager.getInstance().play(R.raw.pause_listen);
                        listenTimer.pauseListening();
                    }
                }
                break;

            case R.id.tvSettings://设置
                //打开听单设置页
                showSettings();
                break;

            case R.id.tvOffduty:
                turnOffDuty();
                break;
            case R.id.tb_home_indicator_my:
                mHomeViewpager.setCurrentItem(0, true);
                break;
            case R.id.tb_home_indicator_home:
                mHomeViewpager.setCurrentItem(1, true);
                break;
            case R.id.tb_home_indicator_more:
                mHomeViewpager.setCurrentItem(2, true);
                break;
        }
    }

    private void showSettings() {
        SoundManager.getInstance().play(R.raw.listen_settings);
        // The first call adds the fragment. Later calls show the existing one again and reload its
        // settings, so changes made in the meantime appear.
        if (settingsFrg == null) {
            settingsFrg = new OrderSettingsFragment();
            addFragment(R.id.layConfig, settingsFrg, "OrderSettingsFrg");
        } else {
            showFragment(settingsFrg);
            settingsFrg.loadSettings();
        }

        settingsShowing = true;
    }

    public void hideSettings() {
        if (settingsFrg != null)
            hideFragment(settingsFrg);

        settingsShowing = false;
    }

    //显示新订单信息
    public void showNewOrder(OrderInfo order, String strReport) {
        // The first order reaches the fragment through its "PARAMS" argument; after that the same
        // fragment is reused and given the new order through setOrder.
        if (orderInfoFrg == null) {
            orderInfoFrg = new OrderInfoFragment();
            Bundle bd = new Bundle();
            bd.putSerializable("PARAMS", order);
            orderInfoFrg.setArguments(bd);
            addFragment(R.id.layNew, orderInfoFrg, "OrderInfoFrg");
        } else {
            orderInfoFrg.setOrder(order);
            showFragment(orderInfoFrg);
        }
        orderInfoShowing = true;

        // An explicit report is always spoken. With an empty report, as loadOrderDetail's path
        // passes, speech happens only when the order is waiting, using its local report.
        if (!TextUtils.isEmpty(strReport))
            SpeechUtils.speak(this, strReport);
        else if (order.isWaiting())
            SpeechUtils.speak(this, order.getLocalReport());
    }

    public void hideNewOrder() {
        if (orderInfoFrg != null)
            hideFragment(orderInfoFrg);

        orderInfoShowing = false;
    }

    /**
     * 后退键处理
     */
    @Override
    public void onBackPressed() {
        // Back is ignored completely while the new-order fragment is visible; with settings open
        // it only closes them.
        if (orderInfoShowing) return;

        if (settingsShowing)
            hideSettings();
        else {
            // Location is stopped only when not listening, so leaving the app while on duty keeps
            // location running.
            if(!isListening)
            LocationHelper.getInstance().stop();
            ExitUtils.exit(this);
        }
    }

    /**
     * 版本升级检查
     */
    private void checkVersion() {
        // Sends the platform, the driver flag and the installed version so that UpdateManager can
        // compare versions.
        UpdateManager.getInstance().checkVersion(this,
                "https://203.0.113.10/api/common/version",
                new RequestParams.Builder()
                        .put("platform", "android")
                        .put("isDriver", CommonConfig.isDriver())
                        .put("versionNo", AppUtils.getVersion(this))
                        .build());
    }

    @Override
    public void onAttachFragment(Fragment frg) {
        super.onAttachFragment(frg);
        // showSettings and showNewOrder set the field before they add the fragment, so this branch
        // only adopts a fragment attached some other way, such as after recreation. It then hides
        // it so it starts out hidden and is not added a second time.
        if (frg instanceof OrderSettingsFragment) {
            if (settingsFrg == null) {
                settingsFrg = (OrderSettingsFragment) frg;

                hideSettings();
            }
        } else if (frg instanceof OrderInfoFragment) {
            if (orderInfoFrg == null) {
                orderInfoFrg = (OrderInfoFragment) frg;

                hideNewOrder();
            }
        } else if (frg instanceof HomeFragment) {
            // Reassigned on every attach, so a recreated HomeFragment replaces the old reference.
            homeFrg = (HomeFragment) frg;
        }
    }

    @Override
    public Bitmap getSnapshot() {
        Bitmap bmp = null;
        if (layMain == null) return bmp;

        // Turning the cache off and on again drops the old bitmap, so getDrawingCache rebuilds it
        // from what the layout shows now.
        if (layMain.isDrawingCacheEnabled())
            layMain.setDrawingCacheEnabled(false);

        layMain.setDrawingCacheEnabled(true);
        bmp = layMain.getDrawingCache();
        return bmp;
    }

    /**
     * 开始听单
     */
    private void turnOnDuty() {
        // The result comes back under the tag "ONDUTY". A failure whose message contains "强制"
        // leads to the force dialog, and from there to forceOnDuty.
        request(
                "ONDUTY",
                "https://203.0.113.10/api/driver/turnoutVehicle",
                RequestMethod.POST,
                CommonReqBean.class,
                new HashMap<String, String>());
    }

    /**
     * 强制听单
     */
    private void forceOnDuty() {
        // Called only from onAction after the driver confirms the force dialog; success is handled
        // like ONDUTY.
        request(
                "FORCEONDUTY",
                "https://203.0.113.10/api/driver/forceTurnoutVehicle",
                RequestMethod.POST,
                RequestBean.class,
                new HashMap<String, String>());
    }

    /**
     * 停止听单
     */
    private void turnOffDuty() {
        // Success under "OFFDUTY" calls turnOffListen; the local flag stays unchanged until the
        // server accepts.
        request(
                "OFFDUTY",
                "https://203.0.113.10/api/driver/forceTurninVehicle",
                RequestMethod.POST,
                RequestBean.class,
                new HashMap<String, String>());
    }

    /**
     * 请求司机当前的读单/订单/工作状态
     */
    private void requestOrderStatus() {
        HashMap<String, String> params = new HashMap<>();
        // The lowercase tag "orderstatus" must match the string compared in onRequestSuccess; its
        // result opens the order status dialog.
        requestQuietly("orderstatus",
                "https://203.0.113.10/api/driver/getStatuById", RequestMethod.POST, OrderStatusBean.class, params);
    }


    @Override
    public void onRequestSuccess(RequestBean t, RequestConfig params) {
        super.onRequestSuccess(t, params);
        // Routing is by request tag, so each tag compared here must equal the string passed to the
        // request call that produced it.
        if ("NEWORDER".equals(t.getRequestTag())) {
            //显示新订单
            OrderInfo order = ((OrderBean) t).getData();
            showNewOrder(order, "");
        } else if ("HOMEMSG".equals(t.getRequestTag())) {
            //刷新首页
            HomeMsgBean hmb = (HomeMsgBean) t;

            // Stats are refreshed with the current listening state, and HomeMsgManager then
            // applies the receive-after-work setting to decide which messages to load.
            if(homeFrg != null)
                homeFrg.updateStats(hmb.getData().getLastDrivingRecord(), isListening);

            //首页推送信息更新
            boolean receiveAfter = DriverConfig.isReceiveAfterWork(this);
            HomeMsgManager.getInstance().loadMessages(hmb, receiveAfter);
        } else if ("ONDUTY".equals(t.getRequestTag())) {
            //开始听单
            turnOnListen();
        } else if ("OFFDUTY".equals(t.getRequestTag())) {
            //停止听单
            turnOffListen();
        } else if ("FORCEONDUTY".equals(t.getRequestTag())) {
            //强制听单成功
            turnOnListen();
        } else if ("GRAB_ORDER_FROM_LIST".equals(t.getRequestTag())) {
            //从抢单列表里抢单成功
            HomeMsgInfo msg = HomeGrabUtils.buildFromOrderBean(t);
            // A successful grab either replaces the placeholder message it came from or is added
            // as a new message, and then a sound plays and the success report is spoken.
            handleGrabOrder(msg, params);//抢单处理

            //声音
            SoundManager.getInstance().play(R.raw.tone_notification);
            //提示信息
            SpeechUtils.speak(this, ((OrderBean) t).getData().getSuccessReport(this));

        } else if ("orderstatus".equals(t.getRequestTag())) {

            OrderDialogs.showOrderStatusDialog(this, ((OrderStatusBean) t).getData());
        }
    }

    @Override
    public void onRequestFail(RequestBean t, RequestConfig params) {
        if ("ONDUTY".equals(t.getRequestTag())) {
            String errMsg = ValueUtils.safeString(t.getMessage());
            // An ONDUTY failure that mentions forcing is not treated as an error: the force dialog
            // opens, loading stays visible until onAction hides it, and the early return skips the
            // base class's failure handling.
            if (errMsg.contains("强制")) {
                //显示强制上班理由
                showForceDuty(errMsg, ((CommonReqBean) t).getData());

                showLoading(params);//继续显示加载中...

                return;
            }
        } else if ("GRAB_ORDER_FROM_LIST".equals(t.getRequestTag())) {

            HomeMsgInfo msg = HomeGrabUtils.buildErrorMessage(t);
            // When no error message can be built from the response, only the base failure handling
            // runs.
            if (msg != null) {
                handleGrabOrder(msg, params);//抢单失败

                //声音
                SoundManager.getInstance().play(R.raw.tone_failure);
                //提示信息
                SpeechUtils.speak(this, "抢单失败，" + ValueUtils.safeString(t.getMessage()));
            }
        }

        super.onRequestFail(t, params);
    }

    private void handleGrabOrder(HomeMsgInfo msg, RequestConfig params) {
        // Compares the recorded grabbed message with the order id in the request params. For
        // example, recorded "A" and request "A" replaces the message in place and clears the
        // record; recorded "B", or nothing recorded, appends msg instead.
        HomeMsgInfo target = HomeGrabUtils.getCurrentGrabbed();
        if (target == null)
            showHomeMsg(msg);//不一致，直接显示该订单
        else {
            String orderId = HomeGrabUtils.extractParams(params);
            if (!target.getOrderId().equals(orderId))
                showHomeMsg(msg);//不一致，直接显示该订单
            else {
                replaceHomeMsg(target, msg);
                HomeGrabUtils.clearCurrentGrabbed();//清除已抢成功的信息记录
            }
        }
    }

    /**
     * 显示强制听单提示窗口
     */
    private void showForceDuty(String msg, String data) {
        try {
            // A missing or unparsable data field ends up in the catch, which falls back to a plain
            // toast with the server message.
            ForceDutyInfo info = JSON.parseObject(data, ForceDutyInfo.class);
            info.setMessage(msg);

            OrderDialogs.showOnDutyDialog(this, this, info);
        } catch (Exception e) {
            //没有data字段，只显示提示文字
            toast(msg);
        }
    }

    @Override
    public void onAction(String action, Object params) {
        // Every dialog action first closes the dialog and ends the loading that onRequestFail left
        // visible.
        DialogUtils.dismiss();
        hideLoading();//强制上班窗口关闭时结束加载中
        if ("FORCEONDUTY".equals(action)) {
            //强制听单
            forceOnDuty();
        } else if ("CONTACT".equals(action)) {
            //联系客服
            PhoneUtils.call(this, CommonConfig.getServicePhone());
        }
    }

    /**
     * 显示推送信息
     */
    public void showHomeMsg(HomeMsgInfo msg) {
        // Messages that arrive before HomeFragment attaches, or null messages, are dropped.
        if (msg != null && homeFrg != null)
            homeFrg.addMessage(msg);
    }

    /**
     * 替换推送信息
     */
    public void replaceHomeMsg(HomeMsgInfo oldValue, HomeMsgInfo newValue) {
        if (homeFrg != null)
            homeFrg.replaceMessage(oldValue, newValue);
    }

    /**
     * 停止听单
     */
    private void turnOffListen() {
        SoundManager.getInstance().play(R.raw.stop_listen);
        isListening = false;
        // The flag is cleared before the overlay stops; the socket receiving state is not changed
        // here.
        listenTimer.stopListening();
    }

    /**
     * 开始听单
     */
    private void turnOnListen() {
        SoundManager.getInstance().play(R.raw.start_listen);
        isListening = true;
        listenTimer.startListening();
        // Each new duty session starts with the order stats and home stats reset to zero, and
        // socket receiving is switched on last.
        DriverConfig.resetOrderStats();
        if(homeFrg != null)
            homeFrg.resetStats();

        SocketManager.getInstance().setReceiving(true);//接收服务器推送
    }

    ////////////////////////以下处理服务器推送消息////////////////////////////////////

    /**
     * 消息的各种推送消息类型
     */
    void dispatchMsg(MsgBaseBean msg) {
        String type = msg.getType();
        // An empty type or a type not listed below is ignored without any message.
        if(!TextUtils.isEmpty(type))
            switch (type) {
                case "1"://新订单
                    handleNewOrderMsg(msg);
                    break;
                case "2":
                    //订单取消
                    handleCancelOrderMsg(msg);
                    break;
                case "5":
                    //支付
                    handlePayMsg(msg);
                    break;
                case "6":
                    //乘客遗失物品
                    handleLostMsg(msg);
                    break;
                case "7":
                    //系统通知
                    handleSysMsg(msg);
                    break;
                case "8":
                    //快到预约时间了
                    handleBeginSoonMsg(msg);
                    break;
                case "9":
                    //服务器让下班
                    handleForceOffDutyMsg(msg);
                    break;
                case "10":
                    //接近预约时间
                    handleNearbyMsg(msg);
                    break;
                case "12":
                    //订单关闭
                    handleCloseOrderMsg(msg);
                    break;
            }
    }

    /**
     * 新订单推送
     */
    private void handleNewOrderMsg(MsgBaseBean msg) {
        // While listening, a popup needs the activity resumed, no popup already open, listening
        // not paused, and the matching order kind (immediate or reserved) enabled. Off duty, the
        // order becomes a home message only if receiving after work is on and HomeMsgManager
        // accepts it as a pending order.
        if (isListening) {
            //当前允许听单
            if (resumed && !orderInfoShowing) {
                //暂停听单时
                if(listenTimer != null && listenTimer.isPaused()) {
                    LogUtil.error("HomeAty --- 当前暂停听单，不弹出新订单");
                    return;
                }

                //弹出新订单界面
                if (DriverConfig.isOrderTypeOn(this, msg.orderInfo.isImme()))
                    showNewOrder(msg.orderInfo, msg.getReport());
            }
        } else {
            //更新下班推送信息
            if (DriverConfig.isReceiveAfterWork(this) && HomeMsgManager.getInstance().addPendingOrder(msg.orderInfo)) {
                HomeMsgInfo info = HomeMsgManager.createOrderMessage(msg.orderInfo);
                showHomeMsg(info);
            }
        }
    }

    /**
     * 服务器让下班
     */
    private void handleForceOffDutyMsg(MsgBaseBean msg) {
        turnOffListen();//关闭听单

        OrderDialogs.showOffDutyDialog(this, this, msg.dutyInfo);
    }

    /**
     * 订单取消
     */
    private void handleCancelOrderMsg(MsgBaseBean msg) {
        try {
            // The cancel payload is read from the raw data JSON; a malformed payload or any
            // exception in dispatch is only logged.
            JSONObject json = JSON.parseObject(msg.getData());
            String orderId = json.getString("orderId");
            String cancel = json.getString("cancelMsg");

            OrderActionDispatcher.getInstance().dispatchAction(orderId, cancel);
        } catch (Exception e) {
            LogUtil.error("HomeAty --- dwCancelOrder()出现异常！");
        }
    }

    /**
     * 订单关闭
     */
    private void handleCloseOrderMsg(MsgBaseBean msg) {
        try {
            // A message without closedInfo throws here and is only logged.
            String orderId = msg.closedInfo.getOrderId();
            String companyPhone = msg.closedInfo.getCompanyPhone();

            OrderActionDispatcher.getInstance().dispatchStatusChanged(orderId, companyPhone);
        } catch (Exception e) {
            LogUtil.error("HomeAty --- dwCloseOrder()出现异常！");
        }
    }

    /**
     * 支付
     */
    private void handlePayMsg(MsgBaseBean msg) {
        HomeMsgInfo hmi = new HomeMsgInfo();
        hmi.setType(3);
        hmi.setData(msg.getData());
        hmi.payMsgInfo = msg.payInfo;
        // One timestamp is written to both the wrapper and payInfo so the two agree.
        hmi.createTime = System.currentTimeMillis();
        hmi.payMsgInfo.setCreatedOn(hmi.createTime);
        showHomeMsg(hmi);

        if (isListening) {
            if (!orderInfoShowing)
                SpeechUtils.speak(this, msg.getReport());

            //订单利润
            String total = DriverConfig.addOrderIncome(msg.payInfo.getMoney().doubleValue());
            if(homeFrg != null)
                homeFrg.setIncome(total);
        }
    }

    /**
     * 失物信息推送
     */
    private void handleLostMsg(MsgBaseBean msg) {
        HomeMsgInfo hmi = new HomeMsgInfo();
        hmi.setType(4);
        hmi.setData(msg.getData());
        hmi.lostInfo = msg.lostInfo;
        hmi.createTime = System.currentTimeMillis();
        hmi.lostInfo.setCreatedOn(hmi.createTime);
        showHomeMsg(hmi);
    }

    /**
     * 系统消息
     */
    private void handleSysMsg(MsgBaseBean msg) {
        HomeMsgInfo hmi = new HomeMsgInfo();
        hmi.setType(5);
        hmi.setData(msg.getData());

        // A single timestamp is shared by the SysMsgInfo and its wrapper.
        long currentTime = System.currentTimeMillis();
        SysMsgInfo info = new SysMsgInfo();
        info.setMessage(msg.message);
        info.setUrl(msg.url);
        info.setCreatedOn(currentTime);

        hmi.sysMsgInfo = info;
        hmi.createTime = currentTime;
        showHomeMsg(hmi);
    }

    /**
     * 快到预约时间了
     */
    private void handleBeginSoonMsg(MsgBaseBean msg) {
        HomeMsgInfo hmi = new HomeMsgInfo();
        hmi.setType(2);
        hmi.setData(msg.getData());
        hmi.orderInfo = msg.orderInfo;
        hmi.createTime = System.currentTimeMillis();
        showHomeMsg(hmi);

        //声音
        SoundManager.getInstance().play(R.raw.begin_soon);
    }

    /**
     * 接近预约时间
     */
    private void handleNearbyMsg(MsgBaseBean msg) {

        // Shown and spoken only while resumed. If orderInfo, its destination or the address lookup
        // throws, the spoken sentence uses the generic "目的地" instead.
        if (resumed) {
            OrderDialogs.showRemindDialog(this, msg.orderInfo);

            String target;
            try {
                target = msg.orderInfo.getDest().getAddress();
            } catch (Exception e) {
                target = "目的地";
            }

            SpeechUtils.speak(this, "接近预约时间，现在前往" + target);
        }
    }

    public void showMsg(String msg) {
        if(homeFrg != null)
            homeFrg.setOrderCount(msg);
    }

    /**
     * 记录位置
     */
    void uploadPosition(LatLng pos) {
        // Skipped for a null position or a logged-out user; it runs with no loading indicator and
        // no error display, so failures stay silent.
        if (pos != null && UserUtils.isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("lng", String.valueOf(pos.longitude));
            params.put("lat", String.valueOf(pos.latitude));

            RequestConfig config = new RequestConfig().setShowLoading(false).setShowError(false);
            request(
                    "UPDATEPOSITION",
                    "https://203.0.113.10/api/common/updatePosition",
                    RequestMethod.POST,
                    RequestBean.class,
                    params,
                    config
            );
        }
    }

    /**
     * 处理pushIntent事件
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Each missing piece (a logged-out user, no extras, an unparsable message, an empty task)
        // ends the method without doing anything.
        if (UserUtils.isLogout()) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        JPushMsgBean messageBean = JPushMsgUtils.parseMessage(bundle);
        if (messageBean == null) return;
        String t = messageBean.getTask();
        if (TextUtils.isEmpty(t)) return;

        if ("1".equals(t)) {//新订单
            // The detail arrives under the tag "NEWORDER" and opens the new-order popup with an
            // empty report.
            loadOrderDetail(messageBean.getOrderId());
        } else if ("5".equals(t) || "8".equals(t) || "2".equals(t) || "12".equals(t)) {//订单详情 5.支付 8.快到预约时间 2.订单取消 12.订单关闭
            String orderId = messageBean.getOrderId();
            if (!TextUtils.isEmpty(orderId))
                OrderDetailAty.start(this, orderId);
        } else if ("7".equals(t)) {//系统消息
            CommonAty.start(this, MessageFrg.class);
        } else if ("6".equals(t)) {//乘客遗失物品
            int id = messageBean.getIntLostArticleId();
            // An id of 0 is taken to mean there is no lost-article id.
            if (id != 0) {
                CommonAty.start(this, LostDetailFrg.class, LostDetailFrg.createArgs(id));
            }
        } else if ("13".equals(t)) {//我的收入
            CommonAty.start(this, MyIncomeFrg.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle args) {
        // The overlay's start time is saved so that a restore continues the running timer instead
        // of starting it over.
        if(args != null) {
            args.putBoolean("isRunning", isListening);
            if (listenTimer != null)
                args.putLong("startTime", listenTimer.startTime);
        }
        super.onSaveInstanceState(args);
    }

    @Override
    protected void onRestoreInstanceState(Bundle args) {
        super.onRestoreInstanceState(args);

        if(args != null) {
            // Restores the static flag from the bundle, defaulting to false; the overlay restarts
            // at the saved start time, or at 0 if none was saved.
            isListening = args.getBoolean("isRunning", false);
            if (isListening) {
                if (listenTimer != null) {
                    long startTime = args.getLong("startTime", 0);
                    listenTimer.startListeningAt(startTime);
                }

                if(homeFrg != null)
                    homeFrg.refreshIncome();
            }
        }
    }

    public void loadOrderDetail(String id) {
        // An empty id sends no request.
        if (TextUtils.isEmpty(id))
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", id);
        request(
                "NEWORDER",
                "https://203.0.113.10/api/order/orderDetail",
                RequestMethod.POST,
                OrderBean.class,
                params
        );
    }
}

/*
 * Covers the order detail screen, pushed notifications and home's background work against the test
 * server. call posts through the app's request layer and returns the parsed OrderBean whether the
 * request succeeded or failed. grabbed places and grabs an order, and open starts OrderDetailAty
 * on it into aty, which v, text and click read. started drains the queue of started activities,
 * fix posts a GPS fix after five seconds of looper time, push broadcasts a JPush message and
 * returns the notification it raised, and field reads private state of app objects and the test
 * server.
 */
package xg.taxi.driver;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.qianxx.base.request.*;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.module.lost.LostDetailFrg;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;
import com.qztaxi.taxicommon.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import xg.taxi.driver.jpush.MyReceiver;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.message.MessageFrg;
import xg.taxi.driver.module.myincome.MyIncomeFrg;
import xg.taxi.driver.module.navi.BaiduNavigateAty;
import xg.taxi.driver.module.popup.NotiAty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Ongoing order, push notifications, position upload and version check. */
public class OngoingPushTest extends AppTest {
    static final String ME = "13800000001";
    final Application app = RuntimeEnvironment.getApplication();
    OrderDetailAty aty;

    /** A request of the app's request layer; the answer, success or not. */
    private OrderBean call(String path, String... kv) {
        // A one-element array lets the anonymous listener hand its bean back to this method.
        final OrderBean[] r = new OrderBean[1];
        HashMap<String, String> p = new HashMap<>();
        // kv holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at kv[i +
        // 1].
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        RequestListener l = new RequestListener() {
            // Both paths store the bean, so a refused request still returns its error code for the
            // caller to check.
            public void onRequestSuccess(RequestBean b, RequestConfig c) { r[0] = (OrderBean) b; }
            public void onRequestFail(RequestBean b, RequestConfig c) { r[0] = (OrderBean) b; }
        };
        RequestHelper.request("T", "https://203.0.113.10/api/" + path, RequestMethod.POST, OrderBean.class, p, null, l);
        settle();
        // Null if neither callback ran by the time settle returns.
        return r[0];
    }

    private String grabbed(boolean realtime, long depart) {
        String id = server.placeOrder("13900000009", "武林广场", "杭州东站", realtime, depart);
        // Error code 0 means the server accepted the grab.
        assertEquals(0, call("order/grabSingle", "orderId", id).getErrCode());
        return id;
    }

    private void open(String id) {
        aty = Robolectric.buildActivity(OrderDetailAty.class,
                new Intent(app, OrderDetailAty.class).putExtra("ORDER_ID", id)).setup().get();
        settle();
    }

    private View v(int id) {
        return aty.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void click(int id) {
        v(id).performClick();
        settle();
    }

    /** The last activity started since the previous call. */
    private Intent started() {
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    /** Home open with location allowed and its push socket connected. */
    private void home() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(HomeAty.class);
        settle();
        // Exactly one connection means no earlier home still holds a socket.
        waitUntil(() -> server.connections(ME) == 1);
    }

    private void fix(double lat, double lng) {
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS); // the app asks for a fix each 5 s
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The fix carries the current wall time and elapsed-realtime timestamp, so it is current
        // by both clocks.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        settle();
    }

    private Object field(Object o, String name) throws Exception {
        // getDeclaredField only sees fields declared on the object's runtime class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void ongoingOrderRunsThroughItsStatuses() throws Exception {
        loginAs(ME);
        home();
        fix(30.2906, 120.2126);
        String id = grabbed(true, 0);
        open(id);
        MapView map = (MapView) ((ViewGroup) v(R.id.layMap)).getChildAt(0);
        // Before relocation, the map is centred on the route rather than on the driver's fix.
        assertNotEquals(new LatLng(30.2906, 120.2126), map.getMap().getMapStatus().target); // the route's centre
        click(R.id.imgRelocation);
        assertEquals(new LatLng(30.2906, 120.2126), map.getMap().getMapStatus().target);
        started();
        click(R.id.imgPhone);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL + " tel:13900000009", dial.getAction() + " " + dial.getDataString());
        click(R.id.imgDirection);
        // The navigation screen is built from the intent the direction button started.
        BaiduNavigateAty navi = Robolectric.buildActivity(BaiduNavigateAty.class, started()).setup().get();
        assertTrue(texts(navi.getWindow().getDecorView()).contains("终点：武林广场"));
        ((BNRouteGuideManager.OnNavigationListener) field(BNRouteGuideManager.getInstance(), "listener"))
                .notifyOtherAction(1, 0, 0, null); // an event without an object

        // The button steps through three labels; the third press finishes the screen, and the
        // server then reports status 5.
        assertEquals("到达上车点", text(R.id.tvBtn));
        click(R.id.tvBtn);
        assertEquals("接到乘客", text(R.id.tvBtn));
        click(R.id.tvBtn);
        assertEquals("到达目的地", text(R.id.tvBtn));
        click(R.id.tvBtn);
        assertTrue(aty.isFinishing());
        assertEquals("5", call("order/orderDetail", "orderId", id).getData().getStatus());
    }

    @Test
    public void cancelledAndClosedOrdersShowTheirDialogs() {
        loginAs(ME);
        home();
        String first = grabbed(true, 0), second = grabbed(true, 0);
        open(first);
        server.cancelOrder(first, "乘客有事");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("订单已取消|乘客已取消该订单，原因：乘客有事|投诉|忽略|", texts(d.getWindow().getDecorView()));
        // The cancel dialog's first button finishes the screen.
        d.findViewById(R.id.tvBtn1).performClick();
        assertTrue(aty.isFinishing());

        open(second);
        server.closeOrder(second, null);
        waitUntil(() -> "订单已关闭".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        // Clears the queue so the next started() returns the dial intent from the positive button.
        started();
        closed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("tel:0571-88880000", started().getDataString());
        // The screen is checked for finishing only after 600 ms more looper time.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(aty.isFinishing());
    }

    @Test
    public void failedRequestsAreToasted() {
        loginAs(ME);
        // An unknown order id toasts the server's message and closes the screen.
        open("9999");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(aty.isFinishing());
        String id = grabbed(true, 0);
        open(id);
        call("order/changeStatus", "orderId", id, "status", "3"); // changed behind the screen's back
        click(R.id.tvBtn);
        // The screen asks for status 3 again and is refused: the server's message is toasted and
        // the label stays unchanged.
        assertEquals("订单状态不能从3改为3", ShadowToast.getTextOfLatestToast());
        assertEquals("到达上车点", text(R.id.tvBtn));
        // With the server stopped, the press fails at the network level and the generic failure
        // toast shows.
        server.stop();
        click(R.id.tvBtn);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reservationShowsDepartTimeUntilTenMinutesBefore() throws Exception {
        loginAs(ME);
        // Departure one hour (3600000 ms) ahead, shown in the header and the depart-time field.
        long depart = System.currentTimeMillis() + 3600000;
        String id = grabbed(false, depart);
        open(id);
        assertEquals("预约行程 " + TimeUtils.format(depart, 0), text(R.id.tvHeader) + " " + text(R.id.tvDepartTime));
        assertEquals(View.VISIBLE, v(R.id.imgTopLeft).getVisibility());
        // the looper's clock moves, the wall clock does not: the server's departure moves instead
        ((JSONObject) ((Map<?, ?>) field(server, "orders")).get(id)).put("departTime", depart - 3300000);
        // The server's departure becomes depart - 3300000, 5 minutes past the unchanged wall
        // clock. 2990000 ms is 49 min 50 s, so the header still reads as a reservation; the next
        // 20000 ms takes looper time to 50 min 10 s, and the header turns to under way while the
        // depart time and the top-left image hide.
        ShadowLooper.idleMainLooper(2990000, TimeUnit.MILLISECONDS); // 50 min to the 10-minute mark
        settle();
        assertEquals("预约行程", text(R.id.tvHeader));
        ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
        settle();
        assertEquals("行程中", text(R.id.tvHeader));
        assertEquals(View.GONE, v(R.id.tvDepartTime).getVisibility());
        assertEquals(View.GONE, v(R.id.imgTopLeft).getVisibility());
    }

    private Notification push(String extra) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first makes index 0 the notification this push raised; null when the receiver
        // posts none.
        nm.cancelAll();
        // The extra carries the task JSON, and the title and message become the notification's
        // title and text.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_TITLE, "新消息").putExtra(JPushInterface.EXTRA_MESSAGE, "内容"));
        settle();
        return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
    }

    /** Taps the notification: home gets its content intent; returns the screen home opened. */
    private Intent tap(ActivityController<HomeAty> home, Notification n) {
        started();
        // The notification's saved intent reaches the existing home as a new intent, not a fresh
        // start.
        home.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        settle();
        return started();
    }

    @Test
    public void pushesNotifyAndTapsRouteByTask() {
        loginAs(ME);
        Notification n = push("{\"task\":\"7\"}");
        assertEquals("新消息 内容", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        ActivityController<HomeAty> home = Robolectric.buildActivity(HomeAty.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup();
        settle();
        // Task 7 opens MessageFrg in a CommonAty, and task 13 opens MyIncomeFrg; task 6 carries
        // lostArticleId "3" over as the int ID 3 in the ARGS bundle; task 2 opens the detail for
        // its order.
        assertEquals(MessageFrg.class.getName(), started().getStringExtra("FRAGMENT"));
        assertEquals(MyIncomeFrg.class.getName(), tap(home, push("{\"task\":\"13\"}")).getStringExtra("FRAGMENT"));
        Intent lost = tap(home, push("{\"task\":\"6\",\"lostArticleId\":\"3\"}"));
        assertEquals(LostDetailFrg.class.getName(), lost.getStringExtra("FRAGMENT"));
        assertEquals(3, lost.getBundleExtra("ARGS").getInt("ID"));
        assertEquals("1001", tap(home, push("{\"task\":\"2\",\"orderId\":\"1001\"}")).getStringExtra("ORDER_ID"));

        home.pause();
        // Set directly while home is paused: with it true, a task 1 push shows the NotiAty popup.
        HomeAty.isListening = true;
        n = push("{\"task\":\"1\",\"orderId\":\"1001\"}");
        NotiAty popup = Robolectric.buildActivity(NotiAty.class, started()).setup().get();
        popup.findViewById(R.id.tvSure).performClick();
        assertEquals(HomeAty.class.getName(), started().getComponent().getClassName());
        tap(home, n);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("OrderInfoFrg").isVisible());
        home.resume();
        assertNull(push("{\"task\":\"1\",\"orderId\":\"1001\"}")); // foreground: no notice of new orders
    }

    @Test
    public void homeUploadsEachFixAndOffersNewVersion() throws Exception {
        ((JSONObject) field(server, "seed")).put("versionNo", 151);
        loginAs(ME);
        home();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0", shadowOf(d).getTitle());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The positive button opens the download link under the server's base URL.
        assertEquals(server.baseUrl() + "/download/driver.apk", started().getDataString());
        // The server's record for this driver; its lat and lng follow each uploaded fix.
        Object me = ((Map<?, ?>) field(server, "drivers")).get(ME);
        fix(30.1, 120.1);
        assertEquals(30.1, (Double) field(me, "lat"), 1e-9);
        fix(30.2, 120.3);
        assertEquals(120.3, (Double) field(me, "lng"), 1e-9);
    }
}

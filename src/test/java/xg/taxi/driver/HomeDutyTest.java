/*
 * Robolectric tests of the home screen against a local Backend: each logs a driver in, builds
 * HomeAty, then drives it with clicks and server pushes while checking both the screen and the
 * server's recorded driver state, read by reflection. open and onDuty bring the screen up, click
 * advances the looper before clicking and settles afterwards, grab waits for the grab button to
 * enable, and api sends raw requests. The last two tests cover DriverConfig's counters and
 * OrderActionDispatcher without the screen.
 */
package xg.taxi.driver;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.RequestListener;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.utils.SpUtils;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.home.OrderActionDispatcher;
import xg.taxi.driver.home.OrderActionListener;
import xg.taxi.driver.module.home.HomeAty;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** HomeAty: tabs, duty, listening settings, pushed new orders; and the rules they rest on. */
public class HomeDutyTest extends AppTest {
    /**
     * D1 is the driver most tests log in as; P is the passenger mobile used whenever an order is
     * placed.
     */
    static final String D1 = "13800000001", P = "13900000000";
    /**
     * The controller is kept so a test can move the activity through pause, stop, restart and
     * resume.
     */
    ActivityController<HomeAty> ctl;
    HomeAty home;

    private void open(String mobile) {
        loginAs(mobile);
        ctl = Robolectric.buildActivity(HomeAty.class).setup();
        home = ctl.get();
        // settle lets the requests HomeAty sends during setup finish before the test looks at the
        // screen.
        settle();
    }

    private void onDuty() {
        open(D1);
        click(v(R.id.tvSwitch));
        // After the duty click the test waits until the server counts a connection for D1, so
        // later pushes have a connection to arrive on.
        waitUntil(() -> server.connections(D1) > 0);
    }

    private View v(int id) {
        return home.findViewById(id);
    }

    /** A view of the new-order pop-up. */
    private View n(int id) {
        // Searches only inside layNew, so views with the same id elsewhere on the home screen are
        // not picked up.
        return v(R.id.layNew).findViewById(id);
    }

    private boolean popup() {
        // isShown needs the view and all its ancestors visible, so a hidden pop-up container
        // counts as closed.
        return n(R.id.tvGap) != null && n(R.id.tvGap).isShown();
    }

    private static String t(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running whatever becomes due in that time.
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    private void click(View view) {
        // 600 ms of looper time passes before each click, so work scheduled by the previous step
        // runs first.
        idle(600);
        view.performClick();
        settle();
    }

    /** Waits out the 3 s before the grab button opens, then grabs. */
    private void grab() {
        // Before it opens, the button shows either a countdown digit 1 to 3 or the grab label with
        // digits on a second line; both forms pass.
        assertTrue(t(n(R.id.tvGap)).matches("[123]|抢单\n\\d+"));
        // 3 s of looper time covers the longest countdown, after which the button must be enabled.
        idle(3000);
        assertTrue(n(R.id.tvGap).isEnabled());
        n(R.id.tvGap).performClick();
        settle();
    }

    /** The stand-in's state of a driver (what the app sent it). */
    private Object srv(String mobile, String field) throws Exception {
        // Reads the Backend's private drivers map, keyed by mobile, then one field of that
        // driver's entry.
        return get(((Map<?, ?>) get(server, "drivers")).get(mobile), field);
    }

    private static Object get(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so inherited fields are not
        // found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * kv holds alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private RequestBean api(Class<? extends RequestBean> cls, String path, String... kv) {
        final RequestBean[] r = new RequestBean[1];
        HashMap<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        RequestHelper.request("T", "https://203.0.113.10/api/" + path, RequestMethod.POST, cls, p,
                new RequestConfig(), new RequestListener() {
                    public void onRequestSuccess(RequestBean b, RequestConfig c) {
                        r[0] = b;
                    }

                    public void onRequestFail(RequestBean b, RequestConfig c) {
                        r[0] = b;
                    }
                });
        // r[0] is read only after settle, once the listener has had its chance to run.
        settle();
        return r[0];
    }

    @Test
    public void tabsSwitchPagesAndIndicatorFollows() throws Exception {
        open(D1);
        ViewPager pager = (ViewPager) v(R.id.home_viewpager);
        // The screen opens on the middle page, index 1.
        assertEquals(1, pager.getCurrentItem());
        int[] tabs = {R.id.tb_home_indicator_my, R.id.tb_home_indicator_more, R.id.tb_home_indicator_home};
        // Expected page for each tab in turn: the my tab shows 0, more shows 2, and home returns
        // to 1.
        int[] pages = {0, 2, 1};
        for (int i = 0; i < 3; i++) {
            click(v(tabs[i]));
            idle(1000);
            pager.computeScroll(); // the draw pass that ends the page scroll
            assertEquals(pages[i], pager.getCurrentItem());
            // The indicator's private position field proves setOffset ended on the same page the
            // pager did.
            assertEquals(pages[i], get(v(R.id.my_indicator_line), "position"));
        }
    }

    @Test
    public void onDutyPauseResumeOffDuty() throws Exception {
        // Stats recorded before going on duty must be cleared by it: both counters and both
        // DriverConfig texts read 0 afterwards.
        DriverConfig.incrementOrderCount();
        DriverConfig.addOrderIncome(12.5);
        onDuty();
        assertEquals("听单中", t(v(R.id.tvSwitch)));
        assertTrue(v(R.id.tvSettings).isShown() && v(R.id.tvOffduty).isShown());
        assertEquals("0 0 0 0", t(v(R.id.tvCount)) + " " + t(v(R.id.tvIncome)) + " "
                + DriverConfig.getOrderCountText() + " " + DriverConfig.getOrderIncomeText());
        // The server itself must have recorded the driver as on duty, not only the screen.
        assertEquals(true, srv(D1, "onDuty"));
        // After a second the info line shows the current session's online text.
        idle(1000);
        assertTrue(t(v(R.id.tvInfo)).startsWith("本次出车 在线"));

        click(v(R.id.tvSwitch));
        assertEquals("已暂停", t(v(R.id.tvSwitch)));
        server.placeOrder(P, "西湖", null, true, 0);
        server.systemMessage("暂停中", null); // arrives after the order on the same socket
        // The message was sent after the order, so once it is in the list the order has been
        // handled too, and an empty layNew shows it was dropped while paused.
        waitUntil(() -> texts(v(R.id.recyclerView)).contains("暂停中"));
        assertEquals("", texts(v(R.id.layNew)));

        click(v(R.id.tvSwitch));
        assertEquals("听单中", t(v(R.id.tvSwitch)));
        server.placeOrder(P, "武林广场", null, true, 0);
        waitUntil(this::popup);
        assertEquals("武林广场", t(n(R.id.tvStart)));
        // The close icon hides the pop-up without grabbing.
        click(n(R.id.imgClose));
        assertFalse(popup());

        home.onBackPressed();
        home.onBackPressed(); // the exit leaves the app listening behind other apps
        assertFalse(home.isFinishing());
        ctl.pause().stop().restart().start().resume(); // back to the app
        settle();
        // The duty state survives the full stop and restart: still listening.
        assertEquals("听单中", t(v(R.id.tvSwitch)));
        // Going off duty hides the settings and off-duty buttons, switches the info line to the
        // last-session text and clears the server's onDuty flag.
        click(v(R.id.tvOffduty));
        assertEquals("出车", t(v(R.id.tvSwitch)));
        assertFalse(v(R.id.tvSettings).isShown() || v(R.id.tvOffduty).isShown());
        assertTrue(t(v(R.id.tvInfo)).startsWith("上次出车 在线"));
        assertEquals(false, srv(D1, "onDuty"));
    }

    @Test
    public void onDutyTakenCarAsksToForce() throws Exception {
        open("13800000005");
        // This driver's car is already on duty under another driver, so each switch click raises
        // the force dialog: first dismissed with the ignore button, then confirmed with the
        // go-on-duty button.
        for (int button : new int[]{R.id.tvBtn0, R.id.tvBtn1}) { // ignore, then go on duty
            click(v(R.id.tvSwitch));
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("强制上班通知|车辆浙A·T1005已由李师傅上班，是否强制上班？|请尽快出车听单|忽略|立即出车|",
                    texts(d.getWindow().getDecorView()));
            // The switch must not change while the dialog is up.
            assertEquals("出车", t(v(R.id.tvSwitch)));
            click(d.findViewById(button));
            // After either button, no dialog shown so far may still be showing.
            for (Dialog x : ShadowDialog.getShownDialogs()) assertFalse(x.isShowing());
        }
        assertEquals("听单中", t(v(R.id.tvSwitch)));
        // Forcing puts this driver on duty and takes the other driver off.
        assertEquals("true false", srv("13800000005", "onDuty") + " " + srv("13800000006", "onDuty"));
    }

    @Test
    public void listeningSettingsKeepOneTypeAndSave() throws Exception {
        onDuty();
        click(v(R.id.tvSettings));
        assertTrue(v(R.id.tvComplete).isShown());
        // Turning realtime orders off also hides the range choices, which belong to realtime
        // orders only.
        click(v(R.id.tvRealtime));
        assertFalse(v(R.id.tvRealtime).isSelected() || v(R.id.layRange).isShown());
        click(v(R.id.tvReversation)); // the last type left on
        assertTrue(v(R.id.tvReversation).isSelected());
        // Turning off the last type left is refused: it stays selected and a toast says why.
        assertEquals("至少保留一种订单类型", ShadowToast.getTextOfLatestToast());
        click(v(R.id.tvRealtime));
        assertTrue(v(R.id.layRange).isShown());
        // tv3 picks range 3, which the server later holds as scope.
        click(v(R.id.tv3));
        click(v(R.id.tvReversation));
        click(v(R.id.tvComplete));
        assertFalse(v(R.id.tvComplete).isShown());
        // Saved locally as switches in realtime, reservation order plus the range, and on the
        // server as imme, pre and scope.
        assertEquals("[true, false] 3", Arrays.toString(DriverConfig.getOrderSwitches(home)) + " "
                + DriverConfig.getRealtimeRange(home));
        assertEquals("true false 3", srv(D1, "imme") + " " + srv(D1, "pre") + " " + srv(D1, "scope"));
        // Reports the driver's position, so the server can measure order distance against the
        // range.
        api(RequestBean.class, "common/updatePosition", "lat", "30.2741", "lng", "120.1620"); // at 武林广场
        server.placeOrder(P, "萧山国际机场", null, true, 0); // 26 km away: beyond the range
        server.placeOrder(P, "西湖文化广场", null, true, 0);
        // The out-of-range order never pops up, so the pop-up that does show must be the second
        // order.
        waitUntil(this::popup);
        assertEquals("西湖文化广场", t(n(R.id.tvStart)));
        click(n(R.id.imgClose));
        click(v(R.id.tvSettings));
        // Reopening settings shows the saved choice, reservation still off.
        assertFalse(v(R.id.tvReversation).isSelected());
    }

    @Test
    public void pushedOrdersPopUpAndGrabWins() throws Exception {
        onDuty();
        // The returned id is checked later against the order carried by the started activity.
        String id = server.placeOrder(P, "武林广场", "萧山国际机场", true, 0);
        waitUntil(this::popup);
        // The title gives the distance at once; the trip length in the notice arrives later with
        // one decimal, hence the wait.
        assertTrue(t(n(R.id.tvTitle)).matches("距离[\\d.]+公里"));
        waitUntil(() -> t(n(R.id.tvNotice)).matches("全程约\\d+\\.\\d公里"));
        grab();
        // Grabbing this order opens OrderDetailAty with the grabbed order as its ORDER extra.
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailAty.class.getName(), i.getComponent().getClassName());
        assertEquals(id, ((OrderInfo) i.getSerializableExtra("ORDER")).getId());
        assertEquals("抢单成功，请前往武林广场接乘客", ShadowToast.getTextOfLatestToast());
        // The home count of grabbed orders rises to 1.
        assertEquals("1", t(v(R.id.tvCount)));
        assertFalse(popup());

        // The second order has no addresses and a time an hour ahead; grabbing it opens no screen
        // and only adds a list message quoting the appointment time.
        server.placeOrder(P, null, null, false, System.currentTimeMillis() + 3600000);
        waitUntil(this::popup);
        grab();
        assertFalse(popup());
        assertTrue(texts(v(R.id.recyclerView)).contains("抢单成功，请在预约时间("));
        assertEquals("2", t(v(R.id.tvCount)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void grabFailsForSecondDriverOrCancelledOrder() throws Exception {
        onDuty();
        String id = server.placeOrder(P, null, null, true, 0);
        waitUntil(this::popup);
        // A second driver logs in through api and grabs the same order first, straight against the
        // server.
        String token = ((DriverBean) api(DriverBean.class, "driver/driverLogin", "mobile", "13800000006",
                "password", "123456")).getData().getUserToken();
        // errCode 0 is the server's success answer to that other driver.
        assertEquals(0, api(OrderBean.class, "order/grabSingle", "orderId", id, "token", token).getErrCode());
        grab();
        // Our grab then fails with the taken-by-another-driver reason, and the count stays 0.
        assertEquals("抢单失败 抢单失败，订单已被其他司机抢走", t(n(R.id.tvTitle)) + " " + t(n(R.id.tvFail)));
        assertEquals("0", t(v(R.id.tvCount)));
        idle(4000); // the 3 s "continue" countdown closes it
        assertFalse(popup());

        // An order cancelled before the grab fails with the passenger-cancelled reason; tvGap then
        // acts as the continue button and closes the pop-up.
        server.cancelOrder(server.placeOrder(P, null, null, true, 0), "不坐了");
        waitUntil(this::popup);
        grab();
        assertEquals("抢单失败，乘客已取消订单", t(n(R.id.tvFail)));
        click(n(R.id.tvGap)); // continue
        assertFalse(popup());

        // Nothing is clicked for this third order.
        server.placeOrder(P, null, null, true, 0);
        waitUntil(this::popup);
        idle(18000); // the grab window runs out
        assertFalse(popup());
    }

    @Test
    public void driverConfigCountsAndIncome() {
        // A non-numeric stored count is taken as 0, so the first increment gives 1.
        SpUtils.getInstance().putString("orderCount", "x");
        assertEquals("1", DriverConfig.incrementOrderCount());
        assertEquals("2", DriverConfig.incrementOrderCount());
        assertEquals("12.5", DriverConfig.addOrderIncome(12.5));
        // 12.5 plus 3.04 is 15.54, shown as 15.5: the text keeps only one decimal.
        assertEquals("15.5", DriverConfig.addOrderIncome(3.04));
        // Subtracting the whole total leaves 0, written with no decimal.
        assertEquals("0", DriverConfig.addOrderIncome(-15.5));
        DriverConfig.addOrderIncome(32);
        // A total of exactly zero reads 0, yet 32 reads 32.0.
        assertEquals("32.0", DriverConfig.getOrderIncomeText());
        DriverConfig.resetOrderStats();
        // resetOrderStats brings both texts back to 0.
        assertEquals("0 0", DriverConfig.getOrderCountText() + " " + DriverConfig.getOrderIncomeText());
    }

    @Test
    public void dispatcherCallsEachListenerOnceInOrder() {
        final StringBuilder log = new StringBuilder();
        class L implements OrderActionListener {
            final String n;

            L(String n) {
                this.n = n;
            }

            public void onAction(String action, String json) {
                log.append(n + action + json);
            }

            public void onStatusChanged(String status, String orderId) {
                log.append(n + status + orderId);
            }
        }
        // The dispatcher is a process-wide instance not reset by AppTest, so the test removes its
        // listeners before finishing.
        OrderActionDispatcher d = OrderActionDispatcher.getInstance();
        L a = new L("a"), b = new L("b");
        d.addListener(a);
        d.addListener(b);
        // Adding a again has no effect: each listener is called once per dispatch, in the order
        // first added.
        d.addListener(a);
        d.dispatchAction("7", "x");
        d.dispatchStatusChanged("5", "y");
        d.removeListener(a);
        d.removeListener(b);
        // With both listeners removed, dispatching 8 logs nothing.
        d.dispatchAction("8", "z");
        // Expected log: a then b for the action, then a then b for the status change, and nothing
        // after removal.
        assertEquals("a7xb7xa5yb5y", log.toString());
    }
}

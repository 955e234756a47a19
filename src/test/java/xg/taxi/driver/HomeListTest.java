/*
 * Drives the driver home screen against the test server. openHome builds HomeAty and waits until
 * its push socket is up and the list holds more than one item. The row, dialog and
 * started-activity helpers then read that screen through the shared home controller. The tests
 * cover listed messages and their row actions, pushed payment, duty, reminder and notice events,
 * the dialog offered on resume, delivery to the newest home after an old one closes, and
 * HomeMsgManager's sorting and duplicate rules. OrderActionDispatcher is a process-wide singleton,
 * so a listener added here is removed again in finally.
 */
package xg.taxi.driver;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.RequestMethod;
import com.qztaxi.taxicommon.data.bean.HomeMsgBean;
import com.qztaxi.taxicommon.data.bean.OrderBean;
import com.qztaxi.taxicommon.data.entity.HomeMsgInfo;
import com.qztaxi.taxicommon.data.entity.OrderInfo;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;
import com.qztaxi.taxicommon.view.CommonAty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.home.OrderActionDispatcher;
import xg.taxi.driver.home.OrderActionListener;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.home.HomeFragment;
import xg.taxi.driver.module.home.HomeMsgManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home list, pushed events on home, order status on resume. */
@Config(qualifiers = "h2000dp")
public class HomeListTest extends AppTest {
    /**
     * Account every test here logs in as; server.connections takes the same key, so the socket
     * checks refer to this driver.
     */
    private static final String ME = "13800000001";
    /**
     * Controller of the latest home. openHome replaces it, and list, dialog and detailOrderId read
     * whichever home it holds, so a destroyed home is out of their reach once a new one opens.
     */
    private ActivityController<HomeAty> home;


    private HomeAty openHome() {
        home = Robolectric.buildActivity(HomeAty.class).setup();
        // More than one item means the header plus at least one row has arrived. A connection
        // count above zero means pushes sent after this point can reach the screen.
        waitUntil(() -> server.connections(ME) > 0 && list() != null && list().getAdapter().getItemCount() > 1);
        return home.get();
    }

    /**
     * Looks for the list inside the HomeFragment among the home's fragments. Returns null until
     * that fragment is attached, which the wait in openHome tolerates.
     */
    private RecyclerView list() {
        for (Fragment f : home.get().getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    /** The header and rows, one line each. */
    private String rows() {
        // Settles first so the rows reflect pending requests and pushes. Only laid-out children
        // are read, so a row that does not fit on screen is missing from the result.
        settle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) sb.append(texts(list().getChildAt(i))).append('\n');
        return sb.toString();
    }

    /**
     * Rows are matched by substring, so the first row containing rowText wins. With no match, the
     * failure message lists every row.
     */
    private void click(String rowText, int id) {
        // Called for its settle, so the scan below sees the list after pending work.
        rows();
        for (int i = 0; i < list().getChildCount(); i++)
            if (texts(list().getChildAt(i)).contains(rowText)) {
                list().getChildAt(i).findViewById(id).performClick();
                settle();
                return;
            }
        fail("no row " + rowText + "\n" + rows());
    }

    /**
     * Keeps the last showing dialog in show order and skips progress dialogs, so a loading
     * indicator over a message dialog does not hide it. Returns null when none is showing.
     */
    private Dialog dialog() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && !(d instanceof ProgressDialog)) last = d;
        return last;
    }

    private String dialogText() {
        // Returns an empty string rather than null when nothing shows, so waitUntil lambdas can
        // compare with equals directly.
        return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
    }

    private String detailOrderId() {
        // Accepts both ways the detail screen is started: a serialized OrderInfo under ORDER, or
        // only an ORDER_ID string.
        Intent i = shadowOf(home.get()).getNextStartedActivity();
        OrderInfo o = (OrderInfo) i.getSerializableExtra("ORDER");
        return o != null ? o.getId() : i.getStringExtra("ORDER_ID");
    }

    private void grab(String orderId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("orderId", orderId);
        // Sent through the app's own request layer with no listener, so callers rely only on the
        // server-side effect of the grab.
        RequestHelper.request("", "https://203.0.113.10/api/order/grabSingle", RequestMethod.POST, OrderBean.class, p,
                new RequestConfig(), null);
        settle();
    }

    @Test
    public void homeListsServerMessagesAndActsOnRows() {
        loginAs(ME);
        // A reservation departing 2 hours ahead (7200000 ms). Its id is kept so it can be
        // cancelled after it is listed.
        String gone = server.placeOrder("13900000002", "杭州东站", "滨江区政府", false, System.currentTimeMillis() + 7200000);
        server.placeOrder("13900000004", "西湖文化广场", null, true, 0); // realtime: not for after work
        HomeAty aty = openHome();
        // The pattern fixes the header and then each row in order. The realtime order placed above
        // is absent from it.
        String r = rows();
        assertTrue(r, r.matches("今日接单 \\|0\\|今日收入 \\|0.00\\|收车后接预约单：\\|接\\|\n.*杭州东站.*抢单.*\n.*武林广场.*抢单.*\n"
                + ".*订单901.*\n.*春运.*\n.*订单902.*\n失物招领.*雨伞.*\n.*东站上客区.*\n.*抽奖.*\n"));
        // Cancelled on the server while its row still shows, so the grab clicked on it next must
        // fail with the passenger-cancelled text.
        server.cancelOrder(gone, null);
        click("杭州东站", R.id.tvGap);
        click("武林广场", R.id.tvGap);
        click("春运", R.id.imgClose);
        r = rows();
        // Both grab results come back as rows near the top, and the closed row is gone from the
        // list.
        assertTrue(r, r.matches(".*\n抢单成功.*预约时间.*\n抢单失败.*乘客已取消订单.*\n支付消息.*订单901.*\n(.*\n)*") && !r.contains("春运"));
        click("订单901", R.id.layItem);
        OrderDetailAty paid = next(aty, OrderDetailAty.class);
        settle();
        assertEquals("901 false", paid.getOrderId() + " " + paid.isFinishing()); // the paid trip is found
        click("黑色雨伞", R.id.layItem);
        CommonAty lost = next(aty, CommonAty.class);
        settle();
        assertTrue(texts(lost.getWindow().getDecorView()).contains("黑色雨伞"));

        // Row 0 is the header; its switch turns off taking reservations after work, and
        // DriverConfig reflects the change.
        list().getChildAt(0).findViewById(R.id.swItem).performClick(); // after work: no new orders
        assertTrue(rows().startsWith("今日接单 |0|今日收入 |0.00|收车后接预约单：|不接|"));
        assertFalse(DriverConfig.isReceiveAfterWork(aty));
        // The home is destroyed before the new order is placed, so the reopened home learns of it
        // only through its initial load, which leaves it out while the switch is off.
        home.pause().stop().destroy();
        server.placeOrder("13900000003", "西湖文化广场", null, false, System.currentTimeMillis() + 7200000);
        openHome();
        assertFalse(rows().contains("西湖文化广场"));
    }

    @Test
    public void pushedPaymentAndDutyAndReminderWhileListening() {
        loginAs(ME);
        HomeAty aty = openHome();
        // tvSwitch starts listening, the state in which the pushed payment and duty events below
        // are checked.
        aty.findViewById(R.id.tvSwitch).performClick();
        settle();
        assertTrue(HomeAty.isListening);
        grab("1001");
        server.payOrder("1001", 20);
        // A pushed payment of 20 becomes a row and raises the header income from 0 to 20.0.
        waitUntil(() -> rows().contains("订单1001乘客支付20.00元"));
        assertTrue(rows(), rows().matches("今日接单 \\|0\\|今日收入 \\|20.0\\|.*\n支付消息.*订单1001.*\n(.*\n)*"));

        // A forced end of duty clears HomeAty.isListening and shows its notice dialog.
        server.forceOffDuty(ME);
        waitUntil(() -> !HomeAty.isListening);
        assertEquals("强制下班通知|公司已将司机张师傅（浙A·T1001）强制下班|联系客服|知道了|", dialogText());
        server.nearReservation("1001");
        waitUntil(() -> dialogText().equals("您有一个预约订单即将开始|去看订单|"));
        // The dialog button opens the detail for order 1001 and leaves no message dialog showing.
        dialog().findViewById(R.id.tvBtn).performClick();
        assertEquals("1001", detailOrderId());
        assertNull(dialog());
    }

    @Test
    public void pushedNoticesBecomeRowsAndOrderEndsReachTheOrderScreen() {
        loginAs(ME);
        openHome();
        grab("1001");
        // Collects both callbacks in call order: "cancel " plus id plus reason from onAction, then
        // " closed " plus id plus phone from onStatusChanged.
        final StringBuilder got = new StringBuilder();
        OrderActionListener orderScreen = new OrderActionListener() {
            public void onAction(String orderId, String msg) {
                got.append("cancel ").append(orderId).append(msg);
            }

            public void onStatusChanged(String orderId, String phone) {
                got.append(" closed ").append(orderId).append(phone);
            }
        };
        OrderActionDispatcher.getInstance().addListener(orderScreen);
        try {
            server.lostArticle(ME, "遗落手机");
            server.systemMessage("暴雨预警", null);
            server.beginSoon("1001");
            server.cancelOrder("1001", "不去了");
            server.closeOrder("1001", null);
            // The lost-article, system-message and reminder pushes must not reach the listener;
            // only the cancel and close events appear in the collected text.
            waitUntil(() -> got.toString().equals("cancel 1001不去了 closed 10010571-88880000"));
        } finally {
            OrderActionDispatcher.getInstance().removeListener(orderScreen);
        }
        // Pushed rows sit below the header, newest first, which is the reverse of push order: the
        // reminder, then the system message, then the lost article.
        assertTrue(rows(), rows().matches("[^\n]*\n预约提醒\\|.*武林广场\\|萧山国际机场\\|\n系统消息.*暴雨预警\\|\n失物招领.*遗落手机\\|\n(.*\n)*"));
    }

    @Test
    public void resumeOffersTheOrderUnderWay() {
        loginAs(ME);
        // Grabbed before home opens, so the check on the first resume already finds the
        // reservation.
        grab("1001");
        openHome();
        settle();
        assertEquals("您有一个预约订单即将开始|去看订单|", dialogText());
        String now = server.placeOrder("13900000003", null, null, true, 0);
        grab(now);
        // With a realtime order also grabbed, a pause and resume reruns the check. The offer
        // switches to the trip under way over the reservation.
        home.pause().resume();
        settle();
        assertEquals("您有一个正在进行的行程|去看订单|", dialogText());
        dialog().findViewById(R.id.tvBtn).performClick();
        assertEquals(now, detailOrderId());
    }

    @Test
    public void pushReachesTheHomeOpenedAfterTheLastClosed() {
        loginAs(ME);
        openHome();
        // The first home's adapter, kept so its count can be compared after that home is
        // destroyed.
        RecyclerView.Adapter closed = list().getAdapter();
        int count = closed.getItemCount();
        home.pause().stop().destroy();
        // Waits for the old socket to close, so the later push can only travel over the new home's
        // connection.
        waitUntil(() -> server.connections(ME) == 0);
        openHome();
        server.systemMessage("暴雨预警", null);
        waitUntil(() -> rows().contains("暴雨预警"));
        assertEquals(count, closed.getItemCount()); // the closed home no longer takes pushes
    }

    /**
     * Waits for a new list reference rather than for new content, so this returns once the manager
     * swaps in a fresh list; an update made in place would never end the wait. The result is the
     * type codes concatenated in list order.
     */
    private String load(HomeMsgManager m, HomeMsgBean bean, boolean orders) {
        final List<HomeMsgInfo> old = m.getMessages();
        m.loadMessages(bean, orders);
        waitUntil(() -> m.getMessages() != old);
        StringBuilder sb = new StringBuilder();
        for (HomeMsgInfo i : m.getMessages()) sb.append(i.getType());
        return sb.toString();
    }

    @Test
    public void managerSortsByTimeAndRemembersListedReservations() {
        HomeMsgBean bean = JSON.parseObject("{data:{newOrderList:['{id:7,orderType:2,createdOn:5}','{id:9,orderType:1,createdOn:50}'],"
                + "appointmentList:['{id:8,departTime:30}'],payMsgList:['{createdOn:20}'],lostArticleList:['{createdOn:40}'],"
                + "sysMsgList:['{createdOn:10}']}}", HomeMsgBean.class);
        HomeMsgManager m = HomeMsgManager.getInstance();
        // The codes follow descending time (50, 40, 30 as departTime, 20, 10, 5), with both new
        // orders present because orders is true.
        assertEquals("142351", load(m, bean, true));
        OrderInfo o = JSON.parseObject("{id:7,orderType:2}", OrderInfo.class);
        assertFalse(m.addPendingOrder(o)); // listed already: a pushed copy adds no row
        o.setId("11");
        // A new id is accepted once; adding the same id again is refused.
        assertTrue(m.addPendingOrder(o));
        assertFalse(m.addPendingOrder(o));
        o.setOrderType("1");
        o.setId("12");
        assertFalse(m.addPendingOrder(o)); // realtime orders are never listed off duty
        // Loading without orders drops both new orders, which leaves the entries at 40, 30, 20 and
        // 10.
        assertEquals("4235", load(m, bean, false));
        o.setId("7");
        o.setOrderType("2");
        // Order 7 no longer counts as listed after that reload, so it is accepted again.
        assertTrue(m.addPendingOrder(o));
    }
}

package xg.taxi.driver;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import xg.taxi.driver.home.DriverConfig;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.home.HomeFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class HomeListTest extends AppTest {

    @Before
    public void offDuty() {
        HomeAty.isListening = false;
    }

    @org.junit.After
    public void drain() {
        settle();
    }

    private ActivityController<HomeAty> home;

    private HomeAty openHome() {
        home = Robolectric.buildActivity(HomeAty.class).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.connections("13800000001") > 0 && list().getAdapter().getItemCount() > 1;
            }
        });
        return home.get();
    }

    private RecyclerView list() {
        for (Fragment f : home.get().getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    private String rows() {
        settle();
        RecyclerView rv = list();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) sb.append(texts(rv.getChildAt(i))).append('\n');
        return sb.toString();
    }

    private void click(String rowText, int id) {
        RecyclerView rv = list();
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(rowText)) {
                rv.getChildAt(i).findViewById(id).performClick();
                settle();
                return;
            }
        fail("no row " + rowText + " in\n" + rows());
    }

    @Test
    public void homeListFromServer() {
        loginAs("13800000001");
        String second = server.placeOrder("13900000002", "杭州东站", "滨江区政府", false, System.currentTimeMillis() + 7200000);
        HomeAty aty = openHome();
        System.out.println(rows());
        server.cancelOrder(second, null);
        click("杭州东站", R.id.tvGap);
        System.out.println(rows());
        click("武林广场", R.id.tvGap);
        System.out.println(rows());
        click("春运", R.id.imgClose);
        System.out.println(rows());
        click("订单901", R.id.layItem);
        Intent i = shadowOf(aty).getNextStartedActivity();
        System.out.println(i + " " + i.getExtras());
        click("黑色雨伞", R.id.layItem);
        next(aty, com.qztaxi.taxicommon.view.CommonAty.class);
        list().getChildAt(0).findViewById(R.id.swItem).performClick();
        System.out.println(rows() + DriverConfig.isReceiveAfterWork(aty));
    }

    private String dialog() {
        return texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void waitRow(final String text) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows().contains(text);
            }
        });
    }

    @Test
    public void pushListening() {
        loginAs("13800000001");
        HomeAty aty = openHome();
        aty.findViewById(R.id.tvSwitch).performClick();
        settle();
        System.out.println("LISTEN " + HomeAty.isListening);
        click("武林广场", R.id.tvGap);
        server.payOrder("1001", 20);
        waitRow("订单1001");
        System.out.println(rows());
        server.forceOffDuty("13800000001");
        waitUntil(new Callable<Boolean>() { public Boolean call() { return !HomeAty.isListening; } });
        System.out.println("DIALOG " + dialog());
        server.nearReservation("1001");
        waitUntil(new Callable<Boolean>() { public Boolean call() { return dialog().contains("去看订单"); } });
        System.out.println("DIALOG " + dialog());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn).performClick();
        Intent i = shadowOf(aty).getNextStartedActivity();
        System.out.println(i + " " + i.getExtras());
    }

    @Test
    public void pushOffDuty() {
        loginAs("13800000001");
        HomeAty aty = openHome();
        click("武林广场", R.id.tvGap);
        final StringBuilder got = new StringBuilder();
        xg.taxi.driver.home.OrderActionListener l = new xg.taxi.driver.home.OrderActionListener() {
            public void onAction(String a, String b) { got.append(a + b); }
            public void onStatusChanged(String a, String b) { got.append(a + b); }
        };
        xg.taxi.driver.home.OrderActionDispatcher.getInstance().addListener(l);
        server.lostArticle("13800000001", "遗落手机");
        server.systemMessage("暴雨预警", null);
        server.beginSoon("1001");
        server.cancelOrder("1001", "不去了");
        server.closeOrder("1001", null);
        waitRow("预约提醒");
        waitUntil(new Callable<Boolean>() { public Boolean call() { return got.length() > 20; } });
        System.out.println(rows() + got);
        xg.taxi.driver.home.OrderActionDispatcher.getInstance().removeListener(l);
    }

    private void grab(String id) {
        java.util.HashMap<String, String> p = new java.util.HashMap<>();
        p.put("orderId", id);
        com.qianxx.base.request.RequestHelper.request("G", "http://203.0.113.10/api/order/grabSingle", com.qianxx.base.request.RequestMethod.POST,
                com.qztaxi.taxicommon.data.bean.OrderBean.class, p, new com.qianxx.base.request.RequestConfig(), null);
        settle();
    }

    @Test
    public void resumeStatus() {
        loginAs("13800000001");
        grab("1001");
        openHome();
        settle();
        System.out.println("D1 " + dialog());
        String now = server.placeOrder("13900000003", null, null, true, 0);
        grab(now);
        home.pause().resume();
        settle();
        System.out.println("D2 " + dialog());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn).performClick();
        com.qztaxi.taxicommon.module.order.OrderDetailAty d = next(home.get(), com.qztaxi.taxicommon.module.order.OrderDetailAty.class);
        settle();
        System.out.println("DETAIL " + now + " " + d.getOrderId() + " " + texts(d.getWindow().getDecorView()) + org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void manager() {
        com.qztaxi.taxicommon.data.bean.HomeMsgBean bean = com.alibaba.fastjson.JSON.parseObject("{data:{newOrderList:['{\\'id\\':\\'7\\',orderType:2,createdOn:5}'],"
                + "appointmentList:['{id:8,departTime:30}'],payMsgList:['{orderId:1,createdOn:20}'],lostArticleList:['{id:1,createdOn:40}'],sysMsgList:['{createdOn:10}']}}",
                com.qztaxi.taxicommon.data.bean.HomeMsgBean.class);
        final xg.taxi.driver.module.home.HomeMsgManager m = xg.taxi.driver.module.home.HomeMsgManager.getInstance();
        m.loadMessages(bean, true);
        waitUntil(new Callable<Boolean>() { public Boolean call() { return m.getMessages() != null; } });
        for (com.qztaxi.taxicommon.data.entity.HomeMsgInfo x : m.getMessages()) System.out.println("T " + x.getType() + " " + x.createTime + " " + x.getOrderId());
    }
}

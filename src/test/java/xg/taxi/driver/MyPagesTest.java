/*
 * Walks the My and More tabs and the pages they open for the logged-in driver, comparing texts and
 * lists with the server's data. tab logs in and returns a pager fragment of a new home. open
 * clicks a view and follows the CommonAty it starts to the fragment in its content view. row and
 * scrollToEnd scroll a RecyclerView so holders are bound or a further page is fetched. Some checks
 * use reflection on private state: the income graph's numbers, and the DriverSession singleton,
 * which clearSession nulls so the next getInstance rebuilds it.
 */
package xg.taxi.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.utils.SpUtils;
import com.qztaxi.taxicommon.module.common.WebAty;
import com.qztaxi.taxicommon.module.content.ContentFrg;
import com.qztaxi.taxicommon.module.help.HelpFrg;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;
import com.qztaxi.taxicommon.module.trip.TripListFrg;
import com.qztaxi.taxicommon.module.userinfo.UserInfoFrg;
import com.qztaxi.taxicommon.view.CommonAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.taxi.driver.module.more.MoreFrg;
import app.taxi.driver.module.my.MyFrg;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.login.ChangePasswordAty;
import xg.taxi.driver.module.login.LoginAty;
import xg.taxi.driver.module.message.MessageFrg;
import xg.taxi.driver.module.myincome.MyIncomeFrg;
import xg.taxi.driver.module.settting.SettingFrg;
import xg.taxi.driver.module.withdrawals.WithdrawCompleteFrg;
import xg.taxi.driver.session.DriverSession;
import xg.taxi.driver.view.MyIncomeGraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My and More tabs and the pages they open, for the logged-in normal driver. */
public class MyPagesTest extends AppTest {

    /** The logged-in driver's home screen, its requests answered; returns its pager page of the class. */
    private <T extends Fragment> T tab(Class<T> cls) {
        // Each call logs in again and starts a new home; fragments of an earlier home are not
        // reused.
        loginAs("13800000001");
        HomeAty home = start(HomeAty.class);
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        // Fails with the class as the message when no page of that class is attached.
        throw new AssertionError(cls);
    }

    /** Clicks the view, opens the CommonAty it started and returns the hosted fragment, loaded. */
    private Fragment open(View root, int id) {
        root.findViewById(id).performClick();
        settle();
        // The clicked view's context is taken as the activity that started the CommonAty.
        CommonAty aty = next((Activity) root.getContext(), CommonAty.class);
        settle();
        return hosted(aty);
    }

    private Fragment hosted(CommonAty aty) {
        // The hosted page is whatever fragment sits in android.R.id.content; null if the CommonAty
        // put none there.
        return aty.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void expectToast(String text) {
        settle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    private int scrollToEnd(RecyclerView list) {
        // Scrolling 10000 px reaches the end of every list here, so a further page, if any, is
        // requested. The count afterwards shows what arrived.
        list.scrollBy(0, 10000);
        settle();
        return list.getAdapter().getItemCount();
    }

    private View row(RecyclerView list, int pos) {
        // A row has a view holder only after it is scrolled into view and laid out; the 100 ms
        // idle lets that happen. A position never laid out makes the next call throw
        // NullPointerException.
        list.scrollToPosition(pos);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void click(RecyclerView list, int pos) {
        row(list, pos).performClick();
    }

    private static boolean clickText(View v, String text) {
        // Searches depth first and returns the click result of the first TextView whose whole text
        // equals text; returns false when nothing matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void myTabShowsTheDriverAndOpensHisPages() throws Exception {
        View v = tab(MyFrg.class).getView();
        String t = texts(v);
        assertTrue(t, t.contains("张师傅|") && t.contains("|4.8|") && t.contains("|累计收入（元）|332.00|")
                && t.contains("订单数12|") && t.contains("我的抽奖"));
        assertTrue(open(v, R.id.lay_my_head) instanceof UserInfoFrg);
        assertTrue(open(v, R.id.cell_my_income) instanceof MyIncomeFrg);
        // Grabs order 1001 over plain HTTP with the saved token, so the trip list opens with a
        // reservation under way at the top.
        new URL(server.baseUrl() + "/api/order/grabSingle?orderId=1001&token=" + SpUtils.getInstance().getToken()).openStream().close();
        Fragment trips = open(v, R.id.cell_my_trip);
        assertTrue(trips instanceof TripListFrg);
        click(list(trips), 1); // a finished trip opens nothing
        assertNull(shadowOf(trips.getActivity()).getNextStartedActivity());
        click(list(trips), 0); // the reservation under way
        next(trips.getActivity(), OrderDetailAty.class);
        assertTrue(open(v, R.id.cell_my_bell) instanceof MessageFrg);
        v.findViewById(R.id.cell_my_lottery).performClick();
        // The lottery entry opens a WebAty, not a CommonAty page.
        assertTrue(texts(next((Activity) v.getContext(), WebAty.class).getWindow().getDecorView()).contains("我的抽奖"));
    }

    @Test
    public void incomeGraphTotalsPagesAndWithdrawal() throws Exception {
        Fragment income = open(tab(MyFrg.class).getView(), R.id.cell_my_income);
        String t = texts(income.getView());
        assertTrue(t, t.contains("累计收入 |332.00|") && t.contains("可提现 |232.00|"));
        // Fetches the same first page the screen loaded and takes its fiveIncome array as the
        // reference for the graph.
        List<Object> five = JSON.parseObject(new Scanner(new URL(server.baseUrl() + "/api/driver/myIncome?nowPage=1&token="
                + SpUtils.getInstance().getToken()).openStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data").getJSONArray("fiveIncome");
        // The graph's private numbers field holds the five values in reverse server order, hence
        // the reverse before comparing both as JSON.
        Collections.reverse(five);
        Field numbers = MyIncomeGraph.class.getDeclaredField("numbers");
        numbers.setAccessible(true);
        assertEquals(JSON.toJSONString(five), JSON.toJSONString(numbers.get(income.getView().findViewById(R.id.my_income_graph))));
        RecyclerView list = list(income);
        // The withdraw button lives inside the list and is looked up before any scrolling.
        View withdraw = list.findViewById(R.id.btn_withdraw);
        // The first page has 11 items. Scrolling to the end brings 13 and a no-more-data toast.
        assertEquals(11, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 1)).contains("|32.50|")); // newest first: order 901
        assertEquals(13, scrollToEnd(list));
        expectToast("没有更多数据了");

        Fragment w = open(withdraw, R.id.btn_withdraw);
        View v = w.getView();
        assertTrue(texts(v).contains("张师傅"));
        // Each case is amount, card, password and expected toast. 232.5 is over the 232 limit and
        // "." is no positive amount, so both give the limit message. A five-digit card is refused
        // where six digits pass, and 654321 is the wrong password.
        String[][] cases = {{"232.5", "622200", "123456", "提现金额应大于0且不能超过232.0"},
                {".", "622200", "123456", "提现金额应大于0且不能超过232.0"},
                {"100", "62220", "123456", "请填写正确的卡号"}, {"100", "622200", "654321", "密码错误"}};
        for (String[] c : cases) {
            ((EditText) v.findViewById(R.id.withdraw_money)).setText(c[0]);
            ((EditText) v.findViewById(R.id.withdraw_card)).setText(c[1]);
            ((EditText) v.findViewById(R.id.withdraw_password)).setText(c[2]);
            v.findViewById(R.id.btn_withdraw).performClick();
            expectToast(c[3]);
        }
        ((EditText) v.findViewById(R.id.withdraw_password)).setText("123456");
        // With the right password, the withdrawal opens the completion page and the form's
        // activity finishes.
        Fragment done = open(v, R.id.btn_withdraw);
        assertTrue(done instanceof WithdrawCompleteFrg && w.getActivity().isFinishing());
        assertTrue(texts(done.getView()).contains("提现申请已提交"));
    }

    @Test
    public void messagesTabsCountPagingAndOpening() {
        for (int i = 0; i < 7; i++) {
            // Seven system notices; only the last, notice 6, carries a link.
            server.systemMessage("通知" + i, i == 6 ? "https://203.0.113.10/notice/9.html" : null);
        }
        Fragment m = open(tab(MyFrg.class).getView(), R.id.cell_my_bell);
        assertEquals("21", ((TextView) m.getView().findViewById(R.id.msg_tab_count)).getText().toString());
        List<Fragment> pages = m.getChildFragmentManager().getFragments();
        RecyclerView sys = list(pages.get(0)), pay = list(pages.get(1));
        // The system page holds 10 rows: the seven new notices newest first, then the seed's.
        // scrollToEnd later still gives 10, so there is no further page.
        assertEquals(10, sys.getAdapter().getItemCount());
        assertTrue(texts(row(sys, 7)).contains("春运")); // the seed's newest after the new ones
        Activity a = m.getActivity();
        // Row 0 is notice 6, whose link opens a WebAty; row 1 has no link and opens a ContentFrg.
        click(sys, 0);
        next(a, WebAty.class);
        click(sys, 1);
        assertTrue(hosted(next(a, CommonAty.class)) instanceof ContentFrg);
        assertEquals(10, scrollToEnd(sys));
        m.getView().findViewById(R.id.msg_tab_pay).performClick();
        settle();
        // The payment page reaches 11 rows at its end, and its last row opens the income page.
        assertEquals(11, scrollToEnd(pay));
        click(pay, 10);
        assertTrue(hosted(next(a, CommonAty.class)) instanceof MyIncomeFrg);
    }

    @Test
    public void moreTabOpensItsPagesLostAndFoundAndFeedback() {
        View v = tab(MoreFrg.class).getView();
        assertTrue(open(v, R.id.item_more_setting) instanceof SettingFrg);
        assertTrue(open(v, R.id.item_more_help) instanceof HelpFrg);
        assertTrue(texts(open(v, R.id.item_more_about).getView()).contains("版本号：1.5"));
        v.findViewById(R.id.item_more_shop).performClick();
        // The shop entry only toasts and opens nothing.
        expectToast("即将开通");
        v.findViewById(R.id.item_more_share).performClick();
        assertTrue(texts(next((Activity) v.getContext(), WebAty.class).getWindow().getDecorView()).contains("邀请好友一起开车"));

        Fragment lost = open(v, R.id.item_more_lost_conter);
        RecyclerView rows = list(lost);
        assertTrue(texts(rows).contains("黑色雨伞"));
        click(rows, 0);
        settle();
        CommonAty detail = next(lost.getActivity(), CommonAty.class);
        settle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("黑色雨伞"));

        Fragment feedback = open(v, R.id.item_more_feedback);
        ViewGroup f = (ViewGroup) feedback.getView();
        ((EditText) f.getChildAt(1)).setText("车内导航偶尔卡顿");
        clickText(f, "提交");
        expectToast("提交成功，感谢您的反馈");
        assertTrue(feedback.getActivity().isFinishing());
    }

    @Test
    public void settingsMyInfoAvatarPasswordAndLogout() throws Exception {
        Fragment more = tab(MoreFrg.class);
        Fragment s = open(more.getView(), R.id.item_more_setting);
        View v = s.getView();
        Fragment info = open(v, R.id.setting_my_info);
        String t = texts(info.getView());
        assertTrue(t, t.contains("张师傅|") && t.contains("13800000001|") && t.contains("浙A·T1001|") && t.contains("城东出租汽车公司|"));
        info.getView().findViewById(R.id.setting_car_num).performClick();
        expectToast("车牌号不能修改");

        Activity ia = info.getActivity();
        // Choosing an avatar starts an activity for a result. The test answers it with RESULT_OK
        // and the URI of a small file written to the app cache.
        info.getView().findViewById(R.id.setting_my_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File png = new File(ia.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        shadowOf(ia).receiveResult(shadowOf(ia).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The success toast is what marks the upload as done.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "头像设置成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Rebuilding the session after the upload shows the new picture URL was stored, not just
        // held by the old instance.
        clearSession();
        assertTrue(DriverSession.getInstance().getDriverInfo().getUserPic().startsWith(server.baseUrl() + "/avatar/1?"));

        v.findViewById(R.id.setting_reset_pwd).performClick();
        next(s.getActivity(), ChangePasswordAty.class);
        // Lets the password screen's start finish before logout is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        v.findViewById(R.id.btn_logout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定退出登录？"));
        // Confirming clears the token and the session, starts login and closes the settings
        // screen.
        clickText(d.getWindow().getDecorView(), "确定");
        settle();
        assertEquals("", SpUtils.getInstance().getToken());
        assertEquals(null, DriverSession.getInstance().getDriverInfo());
        next(s.getActivity(), LoginAty.class);
        assertTrue(s.getActivity().isFinishing());
        // Once logged out, the My tab's head opens login instead of the driver's details.
        for (Fragment f : more.getFragmentManager().getFragments()) {
            if (f instanceof MyFrg) f.getView().findViewById(R.id.lay_my_head).performClick(); // logged out: login
        }
        next(more.getActivity(), LoginAty.class);
    }

    private void clearSession() throws Exception {
        // Nulls the static field instance so DriverSession.getInstance builds a new object from
        // what was saved.
        Field f = DriverSession.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void driverSessionRestoresTheSavedDriver() throws Exception {
        loginAs("13800000001");
        clearSession();
        // The phone read back after the reset can only come from what loginAs saved.
        assertEquals("13800000001", DriverSession.getInstance().getDriverInfo().getMobile());
    }
}

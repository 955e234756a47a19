/*
 * Base class for Robolectric tests: before each test it resets a list of app singletons by
 * reflection, starts a Backend and points ServerAddress at it; after each test it waits for
 * outstanding requests, releases the SocketManager and stops the server. Subclasses open
 * activities with start and next, log in with loginAs and poll with waitUntil and settle, while
 * texts flattens a view tree into one string for assertions.
 */
package xg.taxi.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestListener;
import com.qianxx.base.request.RequestMethod;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.service.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import stub.server.Backend;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.session.DriverSession;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in on 127.0.0.1 for each test, the app's server
 * setting pointed at it, and the process-wide singletons of the app cleared as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Each named class must declare a static field called instance; a missing class or field
     * throws in startServer and so fails every test.
     */
    private static final String[] SINGLETONS = {
            "xg.taxi.driver.session.DriverSession", "xg.taxi.driver.module.home.HomeMsgManager",
            "xg.taxi.driver.home.NaviHelper", "com.qztaxi.taxicommon.util.SyncManager",
            "com.qztaxi.taxicommon.manager.PushManager", "com.qztaxi.taxicommon.manager.config.ConfigManager",
            "com.qztaxi.taxicommon.manager.app.HomeActionListener", "com.qztaxi.taxicommon.manager.LocationHelper",
            "com.qztaxi.taxicommon.manager.SoundManager", "com.qztaxi.taxicommon.service.SocketManager"};

    protected Backend server;

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            // For a static field the target object is null, and the second null is the value
            // stored, dropping whatever the previous test left there.
            f.set(null, null);
        }
        // isListening is a static flag outside the singleton list, so it is reset here by hand.
        HomeAty.isListening = false;
        // The address is read back from the server with baseUrl, so it follows whatever port
        // start(0) ends up on.
        server = Backend.start(0);
        ServerAddress.set(server.baseUrl());
    }

    @After
    public void stopServer() {
        // Settling first lets requests still in flight complete against the live server before the
        // socket and the server are shut down.
        settle();
        SocketManager.getInstance().release();
        server.stop();
    }

    /** Runs the main looper, letting background requests finish, until the condition holds. */
    protected void waitUntil(Callable<Boolean> condition) {
        // Polls for at most 10 s of wall time, idling the main looper each round so callbacks
        // posted by background threads run before the check.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // A 20 ms real sleep gives background threads time to progress between polls.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or the sleep fails the test as an AssertionError
            // wrapping it.
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes with the condition still false.
        fail("condition not reached");
    }

    /** Waits until every request sent so far has answered. */
    protected void settle() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once RequestHelper reports no pending requests; anything sent after this
                // returns is not waited for.
                return RequestHelper.getPendingCount() == 0;
            }
        });
    }

    protected <T extends Activity> T start(Class<T> cls) {
        // setup drives the activity through create, start and resume, so the returned activity is
        // already visible.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless an activity was started and its class name equals the expected one exactly.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // The recorded intent is passed on, so the new activity sees the extras its opener set.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs the driver in through the app's request layer and keeps the session as LoginFrg does. */
    protected void loginAs(String mobile) {
        // A one-element array lets the anonymous listener hand its result out, since captured
        // locals must be effectively final.
        final DriverBean[] answer = new DriverBean[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // Every test login uses this same fixed password; only the mobile differs.
        params.put("password", "123456");
        RequestHelper.request("LOGIN", "https://203.0.113.10/api/driver/driverLogin", RequestMethod.POST,
                DriverBean.class, params, new RequestConfig(), new RequestListener() {
                    @Override
                    public void onRequestSuccess(RequestBean bean, RequestConfig config) {
                        answer[0] = (DriverBean) bean;
                    }

                    @Override
                    public void onRequestFail(RequestBean bean, RequestConfig config) {
                        // A refused login fails the test right in the listener, with the server's
                        // message.
                        fail(bean.getMessage());
                    }
                });
        // The request answers asynchronously, so settle must run before answer[0] is read.
        settle();
        // saveDriver gets both the driver data and the whole response bean, and persistToken
        // follows it, in that order.
        DriverSession.getInstance().saveDriver(answer[0].getData(), answer[0]);
        DriverSession.getInstance().persistToken();
    }

    /** The visible texts of a view tree, joined by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden or gone view cuts off its whole subtree, so texts inside an invisible parent
        // are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too and are included; empty texts add nothing.
        // Example: visible texts "A" and "B" give "A|B|", with a trailing bar.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first, parent before children, children in index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}

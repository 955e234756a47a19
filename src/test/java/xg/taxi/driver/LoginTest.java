/*
 * Exercises the login screen through its views. type writes a field; click presses a view and then
 * idles the main looper 600 ms. The tests cover when the login button is enabled, a login that
 * stores the driver and token and opens home, refusals by phone format, account state and wrong
 * password, the first-login password change, and the agreement, help and forgot-password links.
 */
package xg.taxi.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.qianxx.base.utils.SpUtils;
import com.qztaxi.taxicommon.module.common.WebAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.login.ChangePasswordAty;
import xg.taxi.driver.module.login.LoginAty;
import xg.taxi.driver.session.DriverSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the click debouncers and the fast-click guard pass. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /**
     * Fills phone and password and ticks the agreement box, so the next step only has to press
     * login.
     */
    private LoginAty login(String phone, String password) {
        LoginAty a = start(LoginAty.class);
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_login_password, password);
        click(a, R.id.cb_login_agree);
        return a;
    }

    private String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads only the latest dialog, and only while it shows; otherwise the result is empty.
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    @Test
    public void loginSavesDriverAndOpensHome() {
        LoginAty a = start(LoginAty.class);
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_login_password, "123456");
        // The button stays disabled until the agreement is ticked, and clearing the password
        // disables it again.
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        click(a, R.id.cb_login_agree);
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.et_login_password, "");
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        type(a, R.id.et_login_password, "123456");
        click(a, R.id.btn_login);
        settle();
        next(a, HomeAty.class);
        assertEquals("张师傅", DriverSession.getInstance().getDriverInfo().getName());
        assertNotEquals("", SpUtils.getInstance().getToken());
        // A second start with the token saved goes straight to home and finishes itself.
        LoginAty again = start(LoginAty.class); // logged in: straight on to home, login closed
        next(again, HomeAty.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedLoginsAndFirstLogin() {
        // A ten-digit phone is rejected with a toast about the eleven-digit format.
        LoginAty a = login("1380000000", "123456");
        click(a, R.id.btn_login);
        assertEquals("请输入正确的１１位手机号码", ShadowToast.getTextOfLatestToast());

        // These two accounts are refused with dialogs, not toasts.
        a = login("13800000003", "123456");
        click(a, R.id.btn_login);
        settle();
        assertTrue(dialogText().contains("未经过公司验证"));

        a = login("13800000004", "123456");
        click(a, R.id.btn_login);
        settle();
        assertTrue(dialogText().contains("账号已被封"));

        a = login("13800000001", "bad");
        // The hint toast appears only on the third failed attempt (i == 3), and none of the
        // attempts starts another screen.
        for (int i = 1; i <= 3; i++) {
            click(a, R.id.btn_login);
            settle();
            assertEquals(i == 3, "如忘记密码，请用忘记密码找回".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertNull(shadowOf(a).getNextStartedActivity());

        // A first login opens the password change in FIRST_LOGIN mode and saves no token yet.
        a = login("13800000002", "123456");
        click(a, R.id.btn_login);
        settle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangePasswordAty.class.getName(), i.getComponent().getClassName());
        assertEquals(ChangePasswordAty.PasswordChangeType.FIRST_LOGIN, i.getSerializableExtra(ChangePasswordAty.EXTRA_SHOW_TYPE));
        assertEquals("", SpUtils.getInstance().getToken());
    }

    @Test
    public void agreementHelpAndForgotPassword() {
        LoginAty a = start(LoginAty.class);
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.tvItem);
        WebAty web = next(a, WebAty.class);
        // The agreement link loads driver.htm under the server's base URL.
        assertEquals(server.baseUrl() + "/driver.htm", shadowOf(webOf(web)).getLastLoadedUrl());
        click(a, R.id.tx_login_help);
        assertTrue(texts(next(a, WebAty.class).getWindow().getDecorView()).contains("使用帮助"));
        click(a, R.id.tx_login_forgot_password);
        // Forgot password carries the typed phone number into the change screen.
        ChangePasswordAty c = next(a, ChangePasswordAty.class);
        assertEquals("13800000001", ((EditText) c.findViewById(R.id.et_phone)).getText().toString());
    }

    /**
     * Takes the first view under the content root and casts its last child to WebView; the cast
     * fails if WebAty lays out its page differently.
     */
    private static WebView webOf(Activity a) {
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) page.getChildAt(page.getChildCount() - 1);
    }
}

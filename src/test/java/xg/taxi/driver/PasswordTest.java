/*
 * Robolectric tests that drive ChangePasswordAty the way a driver would. fill() types the phone,
 * taps the verify button, asks the test server for the code it issued, and types that code with
 * the two passwords. The first test enters from the login screen's forgot-password link and
 * follows a successful reset through ChangePwdSuccessAty to HomeAty, both by its login button and
 * by back. The second builds the screen directly with the forgot-password extra. It checks button
 * states, the countdown, and the refusals for mismatched passwords, a wrong code and two refused
 * phone numbers. The main looper's clock is moved by hand, so the countdown text is asserted at
 * exact seconds.
 */
package xg.taxi.driver;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qianxx.base.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.login.ChangePasswordAty;
import xg.taxi.driver.module.login.ChangePwdSuccessAty;
import xg.taxi.driver.module.login.LoginAty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static xg.taxi.driver.LoginTest.click;
import static xg.taxi.driver.LoginTest.type;

public class PasswordTest extends AppTest {

    /**
     * settle() sits between the tap and the lookup so the code request has been handled before
     * server.identifyCode is asked for it. The code is returned so a test can later type a
     * different one.
     */
    private String fill(ChangePasswordAty c, String phone, String pwd, String confirm) {
        type(c, R.id.et_phone, phone);
        click(c, R.id.tx_verify_btn);
        settle();
        String code = server.identifyCode(phone);
        type(c, R.id.et_verify, code);
        type(c, R.id.et_new_password, pwd);
        type(c, R.id.et_confirm_password, confirm);
        return code;
    }

    private TextView verifyBtn(ChangePasswordAty c) {
        return (TextView) c.findViewById(R.id.tx_verify_btn);
    }

    @Test
    public void forgotPasswordResetsAndGoesHome() {
        LoginAty login = start(LoginAty.class);
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tx_login_forgot_password);
        ChangePasswordAty c = next(login, ChangePasswordAty.class);
        // The change button starts disabled, before the code and passwords are filled.
        assertFalse(c.findViewById(R.id.btn_change).isEnabled());
        fill(c, "13800000001", "654321", "654321");
        // The countdown reads 60s right after the code is sent and 59s once the clock moves one
        // second. The verify button stays disabled while it runs.
        assertEquals("60s", verifyBtn(c).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", verifyBtn(c).getText().toString());
        assertFalse(verifyBtn(c).isEnabled());
        assertTrue(c.findViewById(R.id.btn_change).isEnabled());
        click(c, R.id.btn_change);
        settle();
        ChangePwdSuccessAty ok = next(c, ChangePwdSuccessAty.class);
        assertTrue(texts(ok.getWindow().getDecorView()).contains("张师傅"));
        // A non-empty token shows the reset also stored a login token.
        assertNotEquals("", SpUtils.getInstance().getToken());
        click(ok, R.id.btn_login);
        next(ok, HomeAty.class);
        assertTrue(ok.isFinishing());
        // A fresh success screen checks that back also opens HomeAty and finishes the screen, as
        // the login button does.
        ChangePwdSuccessAty back = start(ChangePwdSuccessAty.class);
        back.onBackPressed();
        next(back, HomeAty.class);
        assertTrue(back.isFinishing());
    }

    @Test
    public void countdownChecksAndRefusals() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordAty.class)
                .putExtra(ChangePasswordAty.EXTRA_SHOW_TYPE, ChangePasswordAty.PasswordChangeType.FORGOT_PASSWORD);
        ChangePasswordAty c = Robolectric.buildActivity(ChangePasswordAty.class, i).setup().get();
        // A seven-digit phone leaves the verify button disabled.
        type(c, R.id.et_phone, "1380000");
        assertFalse(verifyBtn(c).isEnabled());

        // The confirm password differs by one digit, yet the button enables. Tapping it gives the
        // mismatch toast, while a five-digit confirm turns the button off again.
        String code = fill(c, "13800000001", "654321", "654322");
        assertTrue(c.findViewById(R.id.btn_change).isEnabled());
        click(c, R.id.btn_change);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_confirm_password, "65432");
        assertFalse(c.findViewById(R.id.btn_change).isEnabled());

        type(c, R.id.et_confirm_password, "654321");
        // Types whichever of 000000 and 111111 is not the issued code, so the code is always
        // wrong. The refusal shows as exactly one new toast and no started activity.
        type(c, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        int toasts = ShadowToast.shownToastCount();
        click(c, R.id.btn_change);
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(c).getNextStartedActivity());

        // After sixty seconds the countdown has ended and the button can ask again. fill() taps it
        // again, so each new fill needs this wait first.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重发", verifyBtn(c).getText().toString());
        assertTrue(verifyBtn(c).isEnabled());

        // These two numbers get refusals shown in a dialog instead of a toast.
        fill(c, "13800000003", "654321", "654321");
        click(c, R.id.btn_change);
        settle();
        assertTrue(dialog().contains("未经过公司验证"));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        fill(c, "13800000004", "654321", "654321");
        click(c, R.id.btn_change);
        settle();
        assertTrue(dialog().contains("账号已被封"));
    }

    /**
     * Gives an empty string once the latest dialog is dismissed, so an earlier dialog's text can't
     * pass a contains check.
     */
    private String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }
}

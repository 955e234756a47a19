/*
 * Runs one Robolectric JUnit test that starts a local Backend server, opens the launch activity,
 * answers its permission request and then follows up to five activity starts, printing the visible
 * texts of every screen reached; main turns the test result into the process exit status.
 */
package xg.taxi.driver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.qianxx.base.request.ServerAddress;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stub.server.Backend;
import xg.taxi.driver.module.launch.LaunchAty;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part (scripts/start.sh): starts the backend stand-in, then the app in
 * Robolectric as a phone does (the manifest's Application, then the launcher activity, its
 * permission request answered, the splash delay run) and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Exit status 0 only when the launch test passed and 1 otherwise, so a calling script can
        // check the outcome.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The port comes from the "port" system property, with 18080 when it is not set.
        Backend server = Backend.start(Integer.getInteger("port", 18080));
        // Set before the activity is built, so requests made during its setup already go to this
        // server.
        ServerAddress.set(server.baseUrl());
        Activity screen = Robolectric.buildActivity(LaunchAty.class).setup().get();
        print(screen);
        // Only the last permission request is answered; the application's grants are updated
        // before the callback, so permission checks made inside it see them granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("[app] permissions asked and granted: " + Arrays.toString(asked.requestedPermissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        // At most five screen changes are followed, which bounds a chain of activities that keep
        // starting one another.
        for (int hops = 0; hops < 5; hops++) {
            // Each hop runs 2.5 s of scheduled main-looper work, such as the splash delay, sleeps
            // half a second of real time for background threads, then runs whatever they posted
            // back.
            shadowOf(Looper.getMainLooper()).idleFor(2500, TimeUnit.MILLISECONDS);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            // No new activity, or an intent that names no component, ends the walk.
            if (intent == null || intent.getComponent() == null) {
                break;
            }
            // The target class is loaded by name and checked to be an Activity, then built with
            // the same intent so its extras arrive.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            print(screen);
        }
        server.stop();
    }

    /**
     * Goes through AppTest.texts, so only visible, non-empty TextView texts are printed, each
     * followed by '|'.
     */
    private static void print(Activity screen) {
        System.out.println("[app] screen " + screen.getClass().getSimpleName() + ": "
                + AppTest.texts(screen.getWindow().getDecorView()));
    }
}

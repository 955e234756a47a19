/*
 * Opens the launch screen with location and storage permissions granted, advances the main looper
 * 2.1 s, and checks where it goes. A first open leads to the guide; once the first-open preference
 * is set, it leads home and the launch screen finishes.
 */
package xg.taxi.driver;

import android.Manifest;
import android.app.Application;

import com.qianxx.base.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import xg.taxi.driver.module.guide.GuideAty;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.launch.LaunchAty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    private LaunchAty launchWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchAty launch = start(LaunchAty.class);
        // 2100 ms of looper time lets work that the launch screen posts with a delay of up to 2.1
        // s run before next() looks for the started screen.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        return launch;
    }

    @Test
    public void firstOpenShowsGuide() {
        next(launchWithPermissions(), GuideAty.class);
    }

    @Test
    public void laterOpenGoesHome() {
        // With first-open set to "1" beforehand, launch skips the guide.
        SpUtils.getInstance().putString("first-open", "1");
        LaunchAty launch = launchWithPermissions();
        next(launch, HomeAty.class);
        assertTrue(launch.isFinishing());
    }
}

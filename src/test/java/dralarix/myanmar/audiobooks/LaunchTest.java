/*
 * Drives the splash screen under Robolectric's paused main looper, moving the clock by hand to
 * check when, and how often, MainActivity is started. The first test reaches the splash as the
 * system would, through the manifest's launch intent. The second recreates the splash part way
 * through its countdown.
 */
package dralarix.myanmar.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android does: the manifest's launcher activity, from the launch intent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashCountsDownThenStartsMainActivityThroughTheAdStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must name MyApplication, whose onCreate requests the app-open ad before any
        // screen appears.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.timer));

        // The first four seconds must start nothing, and the fifth must start MainActivity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rotatedSplashStartsMainActivityOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        splash.recreate();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The started-activity queue is read from the application, so it covers both the destroyed
        // splash and the recreated one. A second entry would mean that both counted down to
        // MainActivity.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertNotNull(app.getNextStartedActivity());
        assertNull(app.getNextStartedActivity());
    }
}

/*
 * Checks where the splash screen goes by stepping Robolectric's paused main looper clock instead
 * of waiting in real time. screenAfterSplash builds the activity, advances 2.5 s and expects
 * nothing started yet, then advances 0.6 s more and expects the splash to be finishing with one
 * screen started. The two tests differ only in whether hbysIp and hbysPort are present in the
 * "fonetHbys" prefs. No server is started here, and each test begins with the prefs Robolectric
 * gives a new application.
 */
package com.dorrimex.fonethbysweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorrimex.fonethbysweb.ui.activityJava.LoginActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.SettingsActivity;
import com.dorrimex.fonethbysweb.ui.activityJava.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S3: the splash waits three seconds, then opens Settings (no server set yet) or Login, and closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private static String screenAfterSplash() {
        // Not made visible: attaching the window moves Robolectric's clock on by itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        // The two steps bracket the three-second delay: 2.5 s is still before it and 2.5 + 0.6 =
        // 3.1 s is after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the intent off the queue; only the target class name is
        // returned.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void S3_withoutServerSettingsSplashOpensSettings() {
        assertEquals(SettingsActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void S3_withSavedServerSettingsSplashOpensLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("fonetHbys", Context.MODE_PRIVATE).edit()
                .putString("hbysIp", "127.0.0.1").putString("hbysPort", "8080").commit();
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }
}

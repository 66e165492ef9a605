/*
 * Checks SplashActivity's timing. The served config has a Unity app id, so Unity is expected to be
 * ready once the config arrives. Back presses are ignored during the wait, and MainActivity is
 * started only after three seconds of looper time.
 */
package com.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.application.TestBase;
import com.unity3d.ads.UnityAds;

import host.StartApp;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.valmedex.director.Manager;

public class SplashActivityTest extends TestBase {

    @Test
    public void startsTheDirectorIgnoresBackAndOpensMainAfterThreeSeconds() throws Exception {
        serve("{\"settings\": {}, \"unity\": {\"app_id\": \"unity-1\"}}", null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The fetch runs off the main thread, so the test waits until settings appears in the
        // config.
        assertTrue(StartApp.waitFor(() -> Manager.adsJson.has("settings")));
        assertTrue(UnityAds.isReady("video"));
        // Back neither finishes the splash screen nor starts anything early.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Three seconds of simulated time let the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

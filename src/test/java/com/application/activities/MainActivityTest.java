/*
 * Builds MainActivity with a config that enables network 1 for both the banner and the
 * interstitial and includes a privacy policy address, then checks what the screen does on create
 * and on click. The consent check is expected to show an alert dialog, and the banner container is
 * expected to hold the ad's text view. The Start click is expected to close the interstitial's
 * progress dialog before MenuActivity is started.
 */
package com.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.R;
import com.application.TestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.valmedex.director.Manager;

public class MainActivityTest extends TestBase {

    @Test
    public void asksConsentShowsTheBannerAndStartOpensTheMenuThroughAnInterstitial() throws Exception {
        Manager.adsJson = new JSONObject("""
                {"settings": {"banner_networks": [1], "interstitial_networks": [1]},
                 "admob": {"publisher_id": "pub-1", "banner_id": "b1", "interstitial_id": ["i1"]},
                 "privacy_policy": "http://127.0.0.1/privacy"}""");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With both a publisher id and a privacy policy present, the consent form is expected as
        // soon as the screen is created.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        LinearLayout banner = main.findViewById(R.id.banner_ad_container);
        // The container's first child is a TextView naming the network and the banner id.
        assertEquals("AdMob banner b1", ((TextView) banner.getChildAt(0)).getText().toString());

        main.findViewById(R.id.start).performClick();
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing()); // the ad's, closed
        assertEquals(MenuActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

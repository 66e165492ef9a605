/*
 * Drives Manager directly with a bare Robolectric Activity and one marker Intent, and checks each
 * placement for each network number. As the expected texts show, 1 is AdMob, 2 is Audience
 * Network, 3 is Unity and 4 is Appodeal. Configs are written in relaxed JSON, which org.json
 * accepts with unquoted keys and single quotes. show places a fresh LinearLayout as the content
 * view, asks for one placement and idles the main looper; text then joins every TextView under
 * that layout into one string.
 */
package org.valmedex.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.TestBase;
import com.unity3d.ads.UnityAds;

import host.StartApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.valmedex.director.natives.TemplateView;

public class DirectorTest extends TestBase {
    /**
     * The placements other than the interstitial, each with its own networks, delay and fallback
     * keys.
     */
    private static final String[] PLACEMENTS = {"banner", "native", "native_banner"};
    /**
     * One id set for every network, with empty settings, so each test chooses networks through
     * networks().
     */
    private static final String IDS = "{settings: {}, unity: {app_id: 'u'}, appodeal: {app_key: 'k'},"
            + " admob: {interstitial_id: ['ai'], banner_id: 'ab', native_id: 'an', native_banner_id: 'anb'},"
            + " facebook: {interstitial_id: ['fi'], banner_id: 'fb', native_id: 'fn', native_banner_id: 'fnb'}}";
    /**
     * Compared by identity: the director must start this exact Intent.
     */
    private final Intent screen = new Intent("screen");
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void configFetchedOnceAgainAfterErrorStartsUnityAndAppodeal() throws Exception {
        // TestBase sets this to true; false makes init fetch the config, which fails here because
        // no server is running yet.
        setManagerField("adsJsonParsed", false);
        Manager manager = Manager.getInstance();
        manager.init(activity); // nothing listens yet
        manager.showInterstitial(activity, screen); // pending: not sent again
        // The screen still opens exactly once even though the config is missing.
        assertOpenedOnce();
        // Both the interstitial and the banner use network 4, and ids for Unity and Appodeal are
        // present.
        serve("{settings: {interstitial_networks: [4], banner_networks: [4]}, unity: {app_id: 'u'}, appodeal: {app_key: 'k'}}", null);
        // Screen changes retry once the error is in, until the config arrives.
        assertTrue(StartApp.waitFor(() -> {
            manager.showInterstitial(activity, screen);
            return Manager.adsJson.has("unity");
        }));
        manager.showInterstitial(activity, screen);
        // Two logged requests means one failed fetch and one successful fetch, however many screen
        // changes came in between.
        assertEquals(2, ShadowLog.getLogsForTag("AdsManager").size()); // it logs each request
        // Unity was initialised from the fetched unity id.
        assertTrue(UnityAds.isReady("video"));
        // The fetched settings already select Appodeal for banners.
        assertEquals("Appodeal banner k", text(show("banner")));
    }

    @Test
    public void interstitialOfEachNetworkShowsThenScreenOpens() throws Exception {
        Manager.adsJson = new JSONObject(IDS);
        // Both SDKs are initialised up front so that networks 3 and 4 can show.
        Unity.init(activity);
        Appodeal.init(activity);
        for (int network = Manager.ADMOB; network <= 5; network++) { // 5: unknown, just opens
            networks("interstitial", network);
            Manager.getInstance().showInterstitial(activity, screen);
            assertOpenedOnce();
            // Whichever network shows, no dialog may still be open once the screen has opened.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Idling runs the posted work before dialogs and logs are counted.
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size()); // AdMob's and Audience Network's
        // Unity and Appodeal each log once for their single interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("UnityAds").size());
        assertEquals(1, ShadowLog.getLogsForTag("Appodeal").size());
    }

    @Test
    public void failedInterstitialFallsBackOnlyToEnabledOtherNetwork() throws Exception {
        // Empty interstitial ids make AdMob and Audience Network fail, and only Unity is
        // initialised.
        Manager.adsJson = new JSONObject("{settings: {}, unity: {app_id: 'u'}, admob: {interstitial_id: ['']}, facebook: {interstitial_id: ['']}}");
        Unity.init(activity);
        for (int failing = Manager.ADMOB; failing <= Manager.FACEBOOK; failing++) {
            networks("interstitial", failing);
            // Three fallback configs for each failing network: enabled and pointing to Unity,
            // disabled, and enabled but pointing back to the failing network.
            for (Object[] f : new Object[][]{{true, Manager.UNITY}, {false, Manager.UNITY}, {true, failing}}) {
                Manager.adsJson.put("fallback", new JSONObject().put("interstitial_status", f[0]).put("interstitial_network", f[1]));
                Manager.getInstance().showInterstitial(activity, screen);
                assertOpenedOnce();
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            // Only the enabled Unity fallback shows, once per failing network, so the count is 1
            // after network 1 and 2 after network 2.
            assertEquals(failing, ShadowLog.getLogsForTag("UnityAds").size());
        }
    }

    @Test
    public void bannerShowsChosenNetworksAd() throws Exception {
        // Expected texts in network order (AdMob, Audience Network, Unity, Appodeal); a height of
        // 0 means AdMob's banner is not a TemplateView.
        assertEachNetworkShows("banner", 0, "AdMob banner ab", "Audience Network banner fb", "Unity banner banner", "Appodeal banner k");
    }

    @Test
    public void nativeShowsChosenNetworksAd() throws Exception {
        // Unity shows its banner for this placement and Appodeal shows an MREC, while AdMob's
        // template is 300 high.
        assertEachNetworkShows("native", 300, "AdMob native an", "Audience Network native fn", "Unity banner banner", "Appodeal MREC k");
    }

    @Test
    public void nativeBannerShowsChosenNetworksAd() throws Exception {
        // Here AdMob's template is 100 high.
        assertEachNetworkShows("native_banner", 100, "AdMob native anb", "Audience Network native banner fnb", "Unity banner banner", "Appodeal banner k");
    }

    @Test
    public void eachPlacementCountsItsOwnDelayAndResetsAfterTheAd() throws Exception {
        // interstitial_delay is 2 and each placement's delay is 1, all on AdMob.
        Manager.adsJson = new JSONObject(IDS).put("settings", new JSONObject("{interstitial_delay: 2, interstitial_networks: [1]}"));
        for (String placement : PLACEMENTS) {
            Manager.adsJson.getJSONObject("settings").put(placement + "_delay", 1);
            networks(placement, Manager.ADMOB);
        }
        // Six screen changes. With delay 2, call / 3 gives 0,0,1,1,1,2 shown dialogs, so an
        // interstitial appears on calls 3 and 6. With delay 1, 1 - call % 2 gives 0,1,0,1,0,1
        // children, so each placement shows on every second request.
        for (int call = 1; call <= 6; call++) {
            Manager.getInstance().showInterstitial(activity, screen);
            assertOpenedOnce();
            assertEquals(call / 3, ShadowDialog.getShownDialogs().size());
            for (String placement : PLACEMENTS) {
                assertEquals(1 - call % 2, show(placement).getChildCount());
            }
        }
    }

    @Test
    public void failedPlacementFallsBackOnlyToEnabledOtherNetwork() throws Exception {
        for (String placement : PLACEMENTS) {
            for (int failing = Manager.ADMOB; failing <= Manager.APPODEAL; failing++) {
                // The fallback is AdMob unless AdMob is the failing network, in which case it is
                // Audience Network.
                int other = failing == Manager.ADMOB ? Manager.FACEBOOK : Manager.ADMOB;
                failWith(placement, failing, true, other);
                assertTrue(text(show(placement)).startsWith(other == Manager.ADMOB ? "AdMob " : "Audience Network "));
            }
            // A disabled fallback, and a fallback to the failing network itself, both leave the
            // container empty.
            failWith(placement, Manager.ADMOB, false, Manager.FACEBOOK);
            assertEquals("", text(show(placement)));
            failWith(placement, Manager.ADMOB, true, Manager.ADMOB);
            assertEquals("", text(show(placement)));
        }
    }

    @Test
    public void sponsoredViewLoadsPositionsUrlOfferOpensOnClick() throws Exception {
        WebView top = new WebView(activity);
        WebView bottom = new WebView(activity);
        View offer = new View(activity);
        // Only top has an address and offers is empty, so bottom and the offer view are expected
        // to be hidden.
        Manager.adsJson = new JSONObject("{sponsored: {top: 'http://127.0.0.1/top'}, offers: []}");
        Manager.initSponsoredWebView("top", top);
        Manager.initSponsoredWebView("bottom", bottom);
        Manager.loadOffer(offer);
        assertEquals("http://127.0.0.1/top", shadowOf(top).getLastLoadedUrl());
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.GONE, offer.getVisibility());

        // With one offer configured, a click opens it with ACTION_VIEW.
        Manager.adsJson.put("offers", new JSONArray().put("http://127.0.0.1/offer"));
        Manager.loadOffer(offer);
        offer.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/offer", opened.getDataString());
    }

    @Test
    public void consentAskedWhileUnknownNonPersonalizedSendsNpa() throws Exception {
        Manager.adsJson = new JSONObject("{settings: {banner_networks: [1]}, admob: {banner_id: 'b', publisher_id: 'pub'}}");
        Manager.updateConsentStatus(activity); // no privacy policy
        // put returns the same object, so the admob object is edited in place.
        JSONObject admob = Manager.adsJson.put("privacy_policy", "http://127.0.0.1/privacy").getJSONObject("admob");
        admob.put("publisher_id", "");
        Manager.updateConsentStatus(activity); // no publisher id
        assertTrue(ShadowLog.getLogsForTag("GDPRConsent").isEmpty()); // not even asked

        admob.put("publisher_id", "pub");
        Manager.updateConsentStatus(activity);
        // With both values present, the form is now expected.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // No ad extras exist while consent is still unknown.
        assertTrue(GDPRConsent.getBundleAd(activity).isEmpty());
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Non-personalized
        idle();
        // Choosing non-personalized stores npa = "1" for later ad requests.
        assertEquals("1", GDPRConsent.getBundleAd(activity).getString("npa"));
        Manager.updateConsentStatus(activity); // chosen: not asked again
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        // The banner request carries the stored choice.
        assertEquals("AdMob banner b (non-personalized)", text(show("banner")));
    }

    /** A templateHeight above 0: AdMob's ad is a TemplateView that high. */
    private void assertEachNetworkShows(String placement, int templateHeight, String... ads) throws Exception {
        Manager.adsJson = new JSONObject(IDS);
        Unity.init(activity);
        Appodeal.init(activity);
        // ads is indexed by network - 1, so network 1 reads ads[0].
        for (int network = Manager.ADMOB; network <= Manager.APPODEAL; network++) {
            networks(placement, network);
            LinearLayout container = show(placement);
            assertEquals(ads[network - 1], text(container));
            if (network == Manager.ADMOB && templateHeight > 0) {
                assertEquals(templateHeight, ((TemplateView) container.getChildAt(0)).getLayoutParams().height);
            }
        }
    }

    /** AdMob and Audience Network fail with an empty id; Unity and Appodeal are not initialised. */
    private static void failWith(String placement, int failing, boolean enabled, int fallback) throws Exception {
        // %1$s is the placement prefix; the failing network gets an empty id and the other network
        // keeps a non-empty one. For example, native with failing 2 gives native_networks [2], an
        // admob native_id of 'a' and an empty facebook native_id.
        Manager.adsJson = new JSONObject(String.format("{settings: {%1$s_networks: [%2$d]}, fallback: {%1$s_status: %3$b,"
                + " %1$s_network: %4$d}, admob: {%1$s_id: '%5$s'}, facebook: {%1$s_id: '%6$s'}}", placement, failing,
                enabled, fallback, failing == Manager.ADMOB ? "" : "a", failing == Manager.FACEBOOK ? "" : "f"));
    }

    private static void networks(String placement, int network) throws Exception {
        // Replaces the placement's network list with this one network only.
        Manager.adsJson.getJSONObject("settings").put(placement + "_networks", new JSONArray().put(network));
    }

    private LinearLayout show(String placement) {
        LinearLayout container = new LinearLayout(activity);
        // Set as the content view, so the container is part of the activity's window.
        activity.setContentView(container);
        switch (placement) {
            case "banner" -> Manager.getInstance().showBanner(container);
            case "native" -> Manager.getInstance().showNative(container);
            // Any other placement name is treated as native_banner.
            default -> Manager.getInstance().showNativeBanner(container);
        }
        // Posted work on the main looper runs before the container is read.
        idle();
        return container;
    }

    private static String text(View view) {
        // Takes the view's own text first, then its children's texts depth first; views that are
        // not TextViews add nothing of their own.
        String text = view instanceof TextView textView ? textView.getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            text += text(group.getChildAt(i));
        }
        return text;
    }

    private void assertOpenedOnce() {
        // The first started Intent must be this screen, and no second Intent may follow it.
        assertSame(screen, shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

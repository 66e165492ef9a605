/*
 * Each test builds one guide screen directly, with a JSON string in its guide extra, instead of
 * navigating from the menu, and follows one click to the next screen through StartApp.open. Where
 * a screen reads ads or offers, the test sets Manager.adsJson itself, because TestBase resets it
 * to an empty object. Pages that show an article are checked through the data last given to their
 * WebView.
 */
package com.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.parallel.ParallelActivity;
import com.application.parallel.TipActivity;
import com.application.parallel.TippingActivity;
import com.application.serial.OfferActivity;
import com.application.serial.SerialActivity;

import host.StartApp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.valmedex.director.Manager;

/** The guide's pages: the parallel list, tipping, tip, the serial walk and its offer. */
public class GuidePagesTest extends TestBase {
    /**
     * Contains quotes, a '#' and a '%', so the test notices if the article does not reach the
     * WebView intact.
     */
    private static final String ARTICLE = "<p style='color:#0a0'>Sun, 100%</p>";
    /**
     * The single quotes inside ARTICLE keep this JSON valid without any escaping.
     */
    private static final String ENTRY = "{\"title\": \"Light\", \"article\": \"" + ARTICLE + "\"}";

    @Test
    @Config(qualifiers = "h2000dp")
    public void listsCardsWithANativeSlotBeforeEveryThirdAndACardOpensTipping() throws Exception {
        // Native ads use network 1, AdMob, with id n1; the empty native_banner and interstitial
        // lists keep the other placements from showing anything.
        Manager.adsJson = new JSONObject("""
                {"settings": {"native_networks": [1], "native_banner_networks": [],
                              "interstitial_networks": []},
                 "admob": {"native_id": "n1"}, "sponsored": {"banner": "http://127.0.0.1/banner"}}""");
        JSONArray entries = new JSONArray();
        // Seven entries, titled t0 to t6.
        for (int i = 0; i < 7; i++) {
            entries.put(new JSONObject().put("title", "t" + i));
        }
        ParallelActivity screen = start(ParallelActivity.class, entries.toString());
        WebView banner = screen.findViewById(R.id.sponsoredBanner);
        assertEquals("http://127.0.0.1/banner", shadowOf(banner).getLastLoadedUrl());

        ViewGroup list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View card = row.findViewById(R.id.card_text);
            // Card rows have card_text, while ad rows are read by their headline view.
            rows.add(text(card != null ? card : row.findViewById(R.id.headline)));
        }
        String ad = "AdMob native n1";
        // Rows 3 and 7 are ads, one slot after each full group of three cards: 7 cards give 9
        // rows, and no slot follows the single trailing card t6.
        assertEquals(List.of("t0", "t1", "t2", ad, "t3", "t4", "t5", ad, "t6"), rows);
        ImageView icon = list.getChildAt(0).findViewById(R.id.card_image); // no image: the launcher icon
        // The icon arrives asynchronously, so the test waits for a drawable instead of checking at
        // once.
        assertTrue(StartApp.waitFor(() -> icon.getDrawable() != null));

        // Row 8 is t6; the ad rows do not change which entry a card passes on.
        list.getChildAt(8).performClick();
        TippingActivity tipping = StartApp.open(TippingActivity.class, screen);
        // The tipping screen receives only the clicked entry, serialized, in its guide extra.
        assertEquals("t6", new JSONObject(tipping.getIntent().getStringExtra("guide")).get("title"));
    }

    @Test
    public void theStarsOpenTheMarketElseTheStoreWebPage() {
        // An empty guide array is enough, because this test does not use any entries.
        ParallelActivity screen = start(ParallelActivity.class, "[]");
        screen.findViewById(R.id.rating_stars).performClick();
        // Robolectric does not check whether an Intent resolves unless told to, so the first
        // choice, the market link, is recorded.
        assertEquals("market://details?id=com.application",
                shadowOf(screen).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.application";
        // Only the web Intent is made resolvable; with checkActivities on, starting the market
        // Intent throws ActivityNotFoundException, so the web page is the one recorded.
        shadowOf(screen.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.rating_stars).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void tippingButtonIsTitledWithTheEntryAndOpensTheTip() {
        TippingActivity tipping = start(TippingActivity.class, ENTRY);
        // The button's label is the entry's title.
        assertEquals("Light", text(tipping.findViewById(R.id.button_tipping)));
        tipping.findViewById(R.id.button_tipping).performClick();
        // The tip screen receives exactly the same string, not a re-serialized copy.
        assertEquals(ENTRY, StartApp.open(TipActivity.class, tipping).getIntent().getStringExtra("guide"));
    }

    @Test
    public void tipShowsTheTitleAndTheArticle() {
        TipActivity tip = start(TipActivity.class, ENTRY);
        assertEquals("Light", text(tip.findViewById(R.id.title)));
        // After decoding, the article must match the original string character for character.
        assertEquals(ARTICLE, article(tip));
    }

    @Test
    public void serialShowsOneEntryAScreenAndNextAfterTheLastOpensTheOffer() {
        // Two entries, where the second one has no article.
        SerialActivity first = start(SerialActivity.class, "[" + ENTRY + ", {\"title\": \"Water\"}]");
        assertEquals("Light", text(first.findViewById(R.id.title)));
        assertEquals(ARTICLE, article(first));

        // next opens a new SerialActivity for the following entry.
        first.findViewById(R.id.next).performClick();
        SerialActivity second = StartApp.open(SerialActivity.class, first);
        assertEquals("Water", text(second.findViewById(R.id.title)));
        second.findViewById(R.id.next).performClick();
        // After the last entry, next opens the offer screen; open throws if any other activity was
        // started.
        StartApp.open(OfferActivity.class, second);
    }

    @Test
    public void offerPlayNowOpensTheConfiguredOffer() throws Exception {
        // Only offers is set; play_now is expected to open its first address.
        Manager.adsJson = new JSONObject("{\"offers\": [\"http://127.0.0.1/offer\"]}");
        // Built without a guide extra, because OfferActivity reads none.
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class).setup().get();
        offer.findViewById(R.id.play_now).performClick();
        assertEquals("http://127.0.0.1/offer", shadowOf(offer).getNextStartedActivity().getDataString());
    }

    private static <T extends Activity> T start(Class<T> type, String guide) {
        // Every guide screen reads its data from the guide extra as a JSON string.
        return Robolectric.buildActivity(type, new Intent().putExtra("guide", guide)).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** What the page's web view shows: unless base64, loadData reads its data as a URL, cut at '#'. */
    private static String article(Activity page) {
        // Robolectric keeps the arguments of the last loadData call.
        ShadowWebView.LoadData shown = shadowOf((WebView) page.findViewById(R.id.article)).getLastLoadData();
        // Fails if a page passes the article as plain text.
        assertEquals("base64", shown.encoding);
        // Decoded as UTF-8 so it can be compared with the original string.
        return new String(Base64.decode(shown.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

/*
 * Central switchboard for ads: it fetches one JSON config per app package from the server into
 * adsJson, and every other method reads that shared object to decide which ad network handles each
 * request. Until a fetch succeeds adsJson is empty, so interstitial calls just open their target
 * screen, banner-type calls show nothing, and sponsored views hide. The show* instance methods
 * count calls per ad type and pick a random configured network once the count reaches its delay. A
 * network that fails, as Unity's listeners do, calls a showFallback* method, which routes to the
 * configured second network.
 */
package org.valmedex.director;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Manager {
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";

    /**
     * Network codes as they appear in the config's network lists and fallback entries; any other
     * code matches no case below.
     */
    public static final int ADMOB = 1;
    public static final int FACEBOOK = 2;
    public static final int UNITY = 3;
    public static final int APPODEAL = 4;

    /**
     * Starts empty and is replaced whole by each successful fetch; lookups go through isNull and
     * opt* getters, so missing scalar keys read as empty strings, 0 or false instead of throwing.
     */
    public static JSONObject adsJson = new JSONObject();
    /**
     * Base address for the config request; the package name is appended as the id query parameter.
     */
    public static String server = "https://ads-server.example";

    /**
     * Set true when a fetch starts and back to false only on error, so showInterstitial starts a
     * new fetch after a failure but not while one is pending or after success.
     */
    private static boolean adsJsonParsed = false;

    /** One queue, on the application's context, for every config fetch and retry. */
    private static RequestQueue queue;

    /**
     * Every dialog opened by initDialog, kept so dismissDialog can close them all at once.
     */
    private static ArrayList<ProgressDialog> dialogList = new ArrayList<>();

    private static Manager manager;

    private Manager() {

    }

    /**
     * Creates the single instance on first call; the per-type delay counters live on it, so all
     * callers share one count per ad type.
     */
    public static Manager getInstance() {
        if (manager == null) {
            manager = new Manager();
        }
        return manager;
    }

    /**
     * Hides the WebView when the config has no sponsored object or no URL under this position key;
     * otherwise it loads that URL with caching off and JavaScript on.
     */
    public static void initSponsoredWebView(final String position, WebView webView) {
        if (adsJson.isNull("sponsored") || adsJson.optJSONObject("sponsored").optString(position).isEmpty()) {
            webView.setVisibility(View.GONE);
        } else {
            final Context context = webView.getContext();
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(adsJson.optJSONObject("sponsored").optString(position));
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Hides the view instead of showing an error page when there is no active
                    // network as a page starts.
                    if (!isConnected(context)) {
                        view.setVisibility(View.GONE);
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link tapped inside the sponsored page opens in an external app;
                    // returning true keeps the WebView itself from navigating.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "No browser found!", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any load error removes the view, so a failed page takes up no space in the
                    // layout.
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     */
    private static boolean isConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Marks the fetch as started, then queues the request; the listeners run later, after this
     * method has returned.
     */
    private static void adsJsonParse(final Activity activity) {
        adsJsonParsed = true;
        // For example, a package named com.example.app gives server +
        // "/fuel.php?id=com.example.app".
        String url = server + "/fuel.php?id=" + activity.getPackageName();
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Unity.init reads its app_id from adsJson, so it must run after this
                        // assignment rather than from init().
                        adsJson = response;
                        Unity.init(activity);
                        Appodeal.init(activity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Resetting the flag lets the next showInterstitial call retry the fetch.
                        adsJsonParsed = false;
                    }
                }
        );
        // Created on the first fetch and reused for later ones.
        if (queue == null) {
            queue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        queue.add(request);
        Log.e("AdsManager", "adsJsonParse()");
    }

    /**
     * Walks down the chain of wrapped base contexts until it finds an Activity. Returns null for
     * null input, or when the chain ends in a context that is neither an Activity nor a wrapper.
     */
    static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * Shows a loading dialog that cannot be cancelled by back or by touching outside, so it stays
     * until dismissDialog runs.
     */
    static void initDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Page Loading, Please Wait...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialogList.add(dialog);
    }

    /**
     * Closes every tracked dialog and empties the list, so a second call does nothing.
     */
    static void dismissDialog() {
        for (ProgressDialog dialog : dialogList)
            dialog.dismiss();
        dialogList.clear();
    }

    /**
     * Called when an interstitial network fails. The fallback network is used only if it is
     * enabled and differs from the failing one, so a network never falls back to itself. Otherwise
     * the target screen just opens, as it does for a fallback code outside 1 to 4.
     */
    static void showFallbackInterstitial(int network, Context context, Intent intent) {
        dismissDialog();
        // Example: with fallback interstitial_network 1, a failure reported by Unity (3) goes to
        // AdMob, while a failure reported by AdMob itself opens the screen directly.
        if (!adsJson.isNull("fallback")
                && adsJson.optJSONObject("fallback").optBoolean("interstitial_status")
                && adsJson.optJSONObject("fallback").optInt("interstitial_network") != network) {
            switch (adsJson.optJSONObject("fallback").optInt("interstitial_network")) {
                case ADMOB:
                    AdMob.showAdMobInterstitial(context, intent);
                    break;
                case FACEBOOK:
                    Facebook.showFacebookInterstitial(context, intent);
                    break;
                case UNITY:
                    Unity.showUnityInterstitial(context, intent);
                    break;
                case APPODEAL:
                    Appodeal.showAppodealInterstitial(context, intent);
                    break;
                default:
                    context.startActivity(intent);
            }
        } else {
            dismissDialog();
            context.startActivity(intent);
        }
    }

    /**
     * Same gate as the interstitial fallback, using banner_status and banner_network. If the gate
     * fails or the code is not 1 to 4, the container is left as it is and no screen is opened.
     */
    static void showFallbackBanner(int network, LinearLayout adContainer) {
        if (!adsJson.isNull("fallback")) {
            if (adsJson.optJSONObject("fallback").optBoolean("banner_status")) {
                if (adsJson.optJSONObject("fallback").optInt("banner_network") != network) {
                    switch (adsJson.optJSONObject("fallback").optInt("banner_network")) {
                        case ADMOB:
                            AdMob.showAdMobBannerAd(adContainer.getContext(), adContainer);
                            break;
                        case FACEBOOK:
                            Facebook.showFacebookBannerAd(adContainer.getContext(), adContainer);
                            break;
                        case UNITY:
                            Unity.showUnityBannerAd(adContainer.getContext(), adContainer);
                            break;
                        case APPODEAL:
                            Appodeal.showAppodealBannerAd(adContainer.getContext(), adContainer);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reads native_status and native_network; otherwise it works like showFallbackBanner.
     */
    static void showFallbackNative(int network, LinearLayout adContainer) {
        if (!adsJson.isNull("fallback")) {
            if (adsJson.optJSONObject("fallback").optBoolean("native_status")) {
                if (adsJson.optJSONObject("fallback").optInt("native_network") != network) {
                    switch (adsJson.optJSONObject("fallback").optInt("native_network")) {
                        case ADMOB:
                            AdMob.showAdMobNativeAd(adContainer.getContext(), adContainer);
                            break;
                        case FACEBOOK:
                            Facebook.showFacebookNativeAd(adContainer.getContext(), adContainer);
                            break;
                        case UNITY:
                            Unity.showUnityNativeAd(adContainer.getContext(), adContainer);
                            break;
                        case APPODEAL:
                            Appodeal.showAppodealNativeAd(adContainer.getContext(), adContainer);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reads native_banner_status and native_banner_network; otherwise it works like
     * showFallbackBanner.
     */
    static void showFallbackNativeBanner(int network, LinearLayout adContainer) {
        if (!adsJson.isNull("fallback")) {
            if (adsJson.optJSONObject("fallback").optBoolean("native_banner_status")) {
                if (adsJson.optJSONObject("fallback").optInt("native_banner_network") != network) {
                    switch (adsJson.optJSONObject("fallback").optInt("native_banner_network")) {
                        case ADMOB:
                            AdMob.showAdMobNativeBannerAd(adContainer.getContext(), adContainer);
                            break;
                        case FACEBOOK:
                            Facebook.showFacebookNativeBannerAd(adContainer.getContext(), adContainer);
                            break;
                        case UNITY:
                            Unity.showUnityNativeBannerAd(adContainer.getContext(), adContainer);
                            break;
                        case APPODEAL:
                            Appodeal.showAppodealNativeBannerAd(adContainer.getContext(), adContainer);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Gives the view a click that opens one randomly chosen offer URL, or hides the view when
     * there is no offer to open.
     */
    public static void loadOffer(final View view) {
        if (adsJson.isNull("offers")) {
            view.setVisibility(View.GONE);
        } else {
            JSONArray offersArray = adsJson.optJSONArray("offers");
            // The index floor(random * length) lies in 0..length-1; for example, three offers and
            // random 0.7 give floor(2.1) = 2. An empty array gives index 0, which optString turns
            // into an empty string, so the view is hidden.
            final String url = offersArray.optString((int) Math.floor(Math.random() * offersArray.length()));

            if (url == null || url.isEmpty()) {
                view.setVisibility(View.GONE);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is chosen when loadOffer runs, so every click opens the same
                        // offer until loadOffer is called again.
                        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
            }
        }
    }

    /**
     * Runs the consent check only when the config supplies both an AdMob publisher_id and a
     * privacy_policy URL. Before the fetch completes adsJson has no admob key, so the call does
     * nothing.
     */
    public static void updateConsentStatus(final Context context) {
        if (!adsJson.isNull("admob")) {
            String publisherId = adsJson.optJSONObject("admob").optString("publisher_id");
            if (!publisherId.isEmpty() && !adsJson.optString("privacy_policy").isEmpty()) {
                GDPRConsent.updateConsentStatus(context, publisherId, adsJson.optString("privacy_policy"));
            }
        }
    }

    /**
     * The fetch is asynchronous, so AdMob.init and Facebook.init run before the config arrives,
     * while Unity and Appodeal are initialised from the fetch response.
     */
    public void init(final Activity activity) {
        adsJsonParse(activity);
        AdMob.init(activity);
        Facebook.init(activity);
    }

    /**
     * Calls made since the last interstitial network was picked; reset only when a pick happens.
     */
    private int interstitialDelayCount = 0;

    public void showInterstitial(Context context, Intent intent) {
        // Retries the config fetch if none has started or the last one failed. This call itself
        // still works from whatever adsJson holds now.
        if (!adsJsonParsed)
            adsJsonParse(getActivity(context));

        if (!adsJson.isNull("settings")) {
            // Compares before incrementing, so with interstitial_delay 2 the first two calls
            // (counts 0 and 1) just open the screen and the third (count 2) shows an ad. A missing
            // delay reads as 0, so every call shows an ad.
            if (interstitialDelayCount++ == adsJson.optJSONObject("settings").optInt("interstitial_delay")) {
                JSONArray networks = adsJson.optJSONObject("settings").optJSONArray("interstitial_networks");
                // Picks one code from interstitial_networks at random, indexed the same way as in
                // loadOffer; a code outside 1 to 4 opens the screen with no ad.
                switch (networks.optInt((int) Math.floor(Math.random() * networks.length()))) {
                    case ADMOB:
                        AdMob.showAdMobInterstitial(context, intent);
                        break;
                    case FACEBOOK:
                        Facebook.showFacebookInterstitial(context, intent);
                        break;
                    case UNITY:
                        Unity.showUnityInterstitial(context, intent);
                        break;
                    case APPODEAL:
                        Appodeal.showAppodealInterstitial(context, intent);
                        break;
                    default:
                        context.startActivity(intent);
                }
                // Starts the next cycle of calls that skip the ad.
                interstitialDelayCount = 0;
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Counts banner calls between ads, in the same way as interstitialDelayCount.
     */
    private int bannerDelayCount = 0;

    public void showBanner(LinearLayout adContainer) {
        if (!adsJson.isNull("settings")) {
            // Same compare-then-increment rule as showInterstitial, using banner_delay; calls that
            // skip the ad leave the container untouched.
            if (bannerDelayCount++ == adsJson.optJSONObject("settings").optInt("banner_delay")) {
                JSONArray networks = adsJson.optJSONObject("settings").optJSONArray("banner_networks");
                // There is no default case, so an unknown code leaves the container empty while
                // the counter below still resets.
                switch (networks.optInt((int) Math.floor(Math.random() * networks.length()))) {
                    case ADMOB:
                        AdMob.showAdMobBannerAd(adContainer.getContext(), adContainer);
                        break;
                    case FACEBOOK:
                        Facebook.showFacebookBannerAd(adContainer.getContext(), adContainer);
                        break;
                    case UNITY:
                        Unity.showUnityBannerAd(adContainer.getContext(), adContainer);
                        break;
                    case APPODEAL:
                        Appodeal.showAppodealBannerAd(adContainer.getContext(), adContainer);
                        break;
                }
                bannerDelayCount = 0;
            }
        }
    }

    /**
     * Counts native calls between ads, in the same way as bannerDelayCount.
     */
    private int nativeDelayCount = 0;

    public void showNative(LinearLayout adContainer) {
        if (!adsJson.isNull("settings")) {
            // Uses native_delay and native_networks with the same counting and random pick as
            // showBanner.
            if (nativeDelayCount++ == adsJson.optJSONObject("settings").optInt("native_delay")) {
                JSONArray networks = adsJson.optJSONObject("settings").optJSONArray("native_networks");
                switch (networks.optInt((int) Math.floor(Math.random() * networks.length()))) {
                    case ADMOB:
                        AdMob.showAdMobNativeAd(adContainer.getContext(), adContainer);
                        break;
                    case FACEBOOK:
                        Facebook.showFacebookNativeAd(adContainer.getContext(), adContainer);
                        break;
                    case UNITY:
                        Unity.showUnityNativeAd(adContainer.getContext(), adContainer);
                        break;
                    case APPODEAL:
                        Appodeal.showAppodealNativeAd(adContainer.getContext(), adContainer);
                        break;
                }
                nativeDelayCount = 0;
            }
        }
    }

    /**
     * Counts native banner calls between ads, in the same way as bannerDelayCount.
     */
    private int nativeBannerDelayCount = 0;

    public void showNativeBanner(LinearLayout adContainer) {
        if (!adsJson.isNull("settings")) {
            // Uses native_banner_delay and native_banner_networks with the same counting and
            // random pick as showBanner.
            if (nativeBannerDelayCount++ == adsJson.optJSONObject("settings").optInt("native_banner_delay")) {
                JSONArray networks = adsJson.optJSONObject("settings").optJSONArray("native_banner_networks");
                switch (networks.optInt((int) Math.floor(Math.random() * networks.length()))) {
                    case ADMOB:
                        AdMob.showAdMobNativeBannerAd(adContainer.getContext(), adContainer);
                        break;
                    case FACEBOOK:
                        Facebook.showFacebookNativeBannerAd(adContainer.getContext(), adContainer);
                        break;
                    case UNITY:
                        Unity.showUnityNativeBannerAd(adContainer.getContext(), adContainer);
                        break;
                    case APPODEAL:
                        Appodeal.showAppodealNativeBannerAd(adContainer.getContext(), adContainer);
                        break;
                }
                nativeBannerDelayCount = 0;
            }
        }
    }
}

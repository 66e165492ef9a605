/*
 * Shows Appodeal interstitial, MREC and banner ads through the static Appodeal SDK, using
 * Manager.getActivity to turn each Context into the Activity the SDK takes. init registers the SDK
 * only when the config has a non-empty "appodeal" app_key, and it enables interstitial, MREC and
 * banner together. Unlike the AdMob and Facebook classes, the interstitial here starts the
 * caller's intent right away. The view-based methods add the SDK's view to the container before
 * showing, and they react only to load failures.
 */
package org.valmedex.director;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.MrecCallbacks;

/**
 * Appodeal side of the ad director; when loading fails, it calls Manager's fallback with
 * Manager.APPODEAL as the first argument.
 */
public class Appodeal {

    /*Displays Appodeal Interstitial*/
    static void showAppodealInterstitial(Context context, Intent intent) {
        // The same key check as in init, so show is only called when init would have initialized
        // the SDK.
        if (!Manager.adsJson.isNull("appodeal") && !Manager.adsJson.optJSONObject("appodeal").optString("app_key").isEmpty()) {
            // The intent starts before show in both branches, so the user always navigates and the
            // interstitial appears over the screen that just opened.
            context.startActivity(intent);
            com.appodeal.ads.Appodeal.show(Manager.getActivity(context),
                    com.appodeal.ads.Appodeal.INTERSTITIAL);
        } else {
            // With no key, this is plain navigation and no ad is requested.
            context.startActivity(intent);
        }
    }

    /*Displays Appodeal Native Ad*/
    static void showAppodealNativeAd(Context context, LinearLayout adContainer) {
        // The MREC view is taken from the SDK and added before it is shown, rather than after a
        // load callback as in the other provider classes.
        adContainer.addView(com.appodeal.ads.Appodeal.getMrecView(Manager.getActivity(context)));
        com.appodeal.ads.Appodeal.show(Manager.getActivity(context),
                com.appodeal.ads.Appodeal.MREC);
        // The callbacks are registered after show and only onMrecFailedToLoad acts. It hands this
        // adContainer to the native fallback.
        com.appodeal.ads.Appodeal.setMrecCallbacks(new MrecCallbacks() {
            @Override
            public void onMrecLoaded(boolean isPrecache) {
            }

            @Override
            public void onMrecFailedToLoad() {
                Manager.showFallbackNative(Manager.APPODEAL, adContainer);
            }

            @Override
            public void onMrecShown() {
            }

            @Override
            public void onMrecShowFailed() {
            }

            @Override
            public void onMrecClicked() {
            }

            @Override
            public void onMrecExpired() {
            }
        });
    }

    /*Displays Appodeal Banner Ad*/
    static void showAppodealBannerAd(Context context, LinearLayout adContainer) {
        // The banner view goes into the container first, and then show fills the BANNER_VIEW
        // placement.
        adContainer.addView(com.appodeal.ads.Appodeal.getBannerView(Manager.getActivity(context)));
        com.appodeal.ads.Appodeal.show(Manager.getActivity(context),
                com.appodeal.ads.Appodeal.BANNER_VIEW);
        // Only a load failure is handled, by passing the container to the banner fallback; the
        // other banner events are ignored.
        com.appodeal.ads.Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {
            }

            @Override
            public void onBannerFailedToLoad() {
                Manager.showFallbackBanner(Manager.APPODEAL, adContainer);
            }

            @Override
            public void onBannerShown() {
            }

            @Override
            public void onBannerShowFailed() {
            }

            @Override
            public void onBannerClicked() {
            }

            @Override
            public void onBannerExpired() {
            }
        });
    }

    /*Displays Appodeal Native Banner Ad*/
    static void showAppodealNativeBannerAd(Context context, LinearLayout adContainer) {
        // The native banner reuses the same BANNER_VIEW placement as the plain banner. The only
        // difference is the fallback it calls on failure.
        adContainer.addView(com.appodeal.ads.Appodeal.getBannerView(Manager.getActivity(context)));
        com.appodeal.ads.Appodeal.show(Manager.getActivity(context),
                com.appodeal.ads.Appodeal.BANNER_VIEW);

        com.appodeal.ads.Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {
            }

            @Override
            public void onBannerFailedToLoad() {
                // The native banner fallback is called here instead of the plain banner one, so
                // the next provider tries a native banner.
                Manager.showFallbackNativeBanner(Manager.APPODEAL, adContainer);
            }

            @Override
            public void onBannerShown() {
            }

            @Override
            public void onBannerShowFailed() {
            }

            @Override
            public void onBannerClicked() {
            }

            @Override
            public void onBannerExpired() {
            }
        });
    }

    /*Initialize Appodeal SDK   */
    static void init(Activity activity) {
        if (!Manager.adsJson.isNull("appodeal") && !Manager.adsJson.optJSONObject("appodeal").optString("app_key").isEmpty()) {
            // The three ad types are OR-ed into one bit mask, so a single initialize call covers
            // every format this class shows.
            com.appodeal.ads.Appodeal.initialize(activity, Manager.adsJson.optJSONObject("appodeal").optString("app_key"), com.appodeal.ads.Appodeal.INTERSTITIAL | com.appodeal.ads.Appodeal.MREC | com.appodeal.ads.Appodeal.BANNER_VIEW, true);
        }
    }
}

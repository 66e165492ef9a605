/*
 * Loads Audience Network interstitial, native, native banner and banner ads using placement IDs
 * from the "facebook" object of Manager.adsJson. Each load goes through the SDK's load-config
 * builder with a listener attached. The interstitial path matches AdMob's: a Manager dialog goes
 * up, a random placement loads, the ad shows as soon as it loads, and the caller's intent starts
 * only when the ad is dismissed. The other formats add their view to the container only inside
 * onAdLoaded. Every onError passes the intent or container to the matching Manager fallback.
 */
package org.valmedex.director;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import org.json.JSONArray;

/**
 * Audience Network side of the ad director; when loading fails, it calls Manager's fallback with
 * Manager.FACEBOOK as the first argument.
 */
public class Facebook {
    /*Displays Facebook Interstitial*/
    static void showFacebookInterstitial(Context context, Intent intent) {
        // The dialog covers the load wait. onInterstitialDismissed dismisses it, but onError
        // leaves it to the fallback.
        Manager.initDialog(context);
        JSONArray placementIds = Manager.adsJson.optJSONObject("facebook").optJSONArray("interstitial_id");
        // floor(random * length) picks each placement with equal chance. For example, with two
        // IDs, 0.4 gives index 0 and 0.6 gives index 1.
        String selectedId = placementIds.optString((int) Math.floor(Math.random() * placementIds.length()));
        final InterstitialAd interstitialAd = new InterstitialAd(context, selectedId);
        // The listener is bound to this load through buildLoadAdConfig, and onAdLoaded calls show
        // directly, so nothing waits between loading and display.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The dialog is closed before the intent starts, so it doesn't
                                // stay over the next screen.
                                Manager.dismissDialog();
                                context.startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // onError covers load failures. The intent is passed on unstarted,
                                // so the fallback decides when navigation happens.
                                Manager.showFallbackInterstitial(Manager.FACEBOOK, context, intent);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                if (interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        }).build()
        );
    }

    /*Displays Facebook Native Ad*/
    static void showFacebookNativeAd(Context context, LinearLayout adContainer) {
        // Every native request uses the one native_id placement.
        final NativeAd nativeAd = new NativeAd(context, Manager.adsJson.optJSONObject("facebook").optString("native_id"));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new
                                                                            NativeAdListener() {
                                                                                // Only onError and onAdLoaded change the UI. Media
                                                                                // download, click and impression events are ignored.
                                                                                @Override
                                                                                public void
                                                                                onMediaDownloaded(Ad ad) {
                                                                                }

                                                                                @Override
                                                                                public void onError(Ad ad, AdError adError) {
                                                                                    Manager.showFallbackNative(Manager.FACEBOOK, adContainer);
                                                                                }

                                                                                @Override
                                                                                public void onAdLoaded(Ad ad) {
                                                                                    // NativeAdView.render builds the SDK's own template
                                                                                    // view for the loaded ad, so no layout file is
                                                                                    // needed.
                                                                                    View adView = NativeAdView.render(context, nativeAd);
                                                                                    // Full width with a fixed height of 600.
                                                                                    // LayoutParams take pixels, so the ad's physical
                                                                                    // height changes with screen density.
                                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
                                                                                    adContainer.addView(adView, params);
                                                                                }

                                                                                @Override
                                                                                public void onAdClicked(Ad ad) {

                                                                                }

                                                                                @Override
                                                                                public void onLoggingImpression(Ad ad) {

                                                                                }
                                                                            }).build());
    }

    /*Displays Facebook Native Banner Ad*/
    static void showFacebookNativeBannerAd(Context context, LinearLayout adContainer) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context,
                Manager.adsJson.optJSONObject("facebook")
                        .optString("native_banner_id"));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Nothing was added before the error, so the container is handed to the fallback
                // empty of this ad.
                Manager.showFallbackNativeBanner(Manager.FACEBOOK, adContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // HEIGHT_100 picks the SDK's 100dp native banner template. It is added with the
                // container's default layout params.
                View adView = NativeBannerAdView.render(context,
                        nativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_100);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

        }).build());
    }

    /*Displays Facebook Banner Ad*/
    static void showFacebookBannerAd(Context context, LinearLayout adContainer) {
        // BANNER_HEIGHT_50 asks for the standard banner with a fixed 50dp height.
        final AdView facebookAdView = new AdView(context,
                Manager.adsJson.optJSONObject("facebook").optString("banner_id"),
                AdSize.BANNER_HEIGHT_50);
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The failing AdView never joined the container, so the banner fallback gets it
                // without this view.
                Manager.showFallbackBanner(Manager.FACEBOOK, adContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The AdView is created before loading but joins the container only here, once an
                // ad is available.
                adContainer.addView(facebookAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    /*Initialize Facebook Audience Network SDK   */
    static void init(Context context) {
        // This starts the Audience Network SDK with no completion listener.
        AudienceNetworkAds.initialize(context);
    }
}

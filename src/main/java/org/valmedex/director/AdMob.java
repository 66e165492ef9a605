/*
 * Loads and displays AdMob interstitial, native, native banner and banner ads on demand. Every
 * request goes through buildAdRequest, which marks it non-personalized when the stored consent
 * status says so. The interstitial path raises a Manager dialog, loads a randomly chosen unit,
 * shows it as soon as it arrives, and starts the caller's intent only after the ad closes. The
 * view-based paths add their view to the container only on a successful load; on failure they hand
 * the same container to a Manager fallback.
 */
package org.valmedex.director;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.valmedex.director.natives.NativeTemplateStyle;
import org.valmedex.director.natives.TemplateView;
import org.json.JSONArray;

/**
 * AdMob side of the ad director: each method reads its unit ID from the "admob" object of
 * Manager.adsJson and, when loading fails, calls a Manager fallback with
 * Manager.ADMOB as the first argument.
 */
public class AdMob {

    /*Displays AdMob Interstitial*/
    static void showAdMobInterstitial(Context context, Intent intent) {
        // The dialog stays up while the ad loads. onAdClosed dismisses it, but a failed load
        // leaves it for the fallback path to handle.
        Manager.initDialog(context);
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        // interstitial_id is an array, so each call can use a different unit. The other formats
        // read a single string ID.
        JSONArray adUnitIds = Manager.adsJson.optJSONObject("admob").optJSONArray("interstitial_id");
        // Math.random() is in [0,1), so the index runs from 0 to length-1. For example, with three
        // IDs, 0.7 gives floor(2.1) = 2, the last ID.
        interstitialAd.setAdUnitId(adUnitIds.optString((int) Math.floor(Math.random() * adUnitIds.length())));
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // show() runs straight from the load callback, so the interstitial appears as soon
                // as it is ready, with no caching for later.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The intent is not started here. It is passed with the context to Manager's
                // interstitial fallback.
                Manager.showFallbackInterstitial(Manager.ADMOB, context, intent);
            }

            @Override
            public void onAdClosed() {
                Manager.dismissDialog();
                // Navigation waits until the user closes the ad, so the next screen opens after
                // the interstitial instead of underneath it.
                context.startActivity(intent);
            }
        });
        interstitialAd.loadAd(buildAdRequest(context));
    }

    private static AdRequest buildAdRequest(Context context) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // "npa" set to "1" is the Google Mobile Ads extra that asks for non-personalized ads. It
        // is added only for NON_PERSONALIZED, so every other status, unknown included, gets a
        // plain request.
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        return new AdRequest.Builder().build();

    }

    /*Displays AdMob Native Ad*/
    static void showAdMobNativeAd(Context context, LinearLayout adContainer) {
        // Every native request uses the one native_id unit.
        AdLoader adLoader = new AdLoader.Builder(context, Manager.adsJson.optJSONObject("admob").optString("native_id"))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        // Uses the ready-made native template from org.valmedex.director.natives
                        TemplateView template = (TemplateView) LayoutInflater.from(context).inflate(R.layout.native_template, adContainer, false);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        // Each successful load appends a new template, so two calls on the same
                        // container stack two ads in it.
                        adContainer.addView(template);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The container is passed on untouched, since nothing was added before the
                        // failure.
                        Manager.showFallbackNative(Manager.ADMOB, adContainer);
                    }
                })
                .build();

        adLoader.loadAd(buildAdRequest(context));
    }

    /*Displays AdMob Native Banner Ad*/
    static void showAdMobNativeBannerAd(Context context, LinearLayout adContainer) {
        // Same flow as the native ad, but with the native_banner_id unit and the smaller
        // native_banner_template layout.
        AdLoader adLoader = new AdLoader.Builder(context, Manager.adsJson.optJSONObject("admob").optString("native_banner_id"))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        // Uses the ready-made native banner template from org.valmedex.director.natives
                        TemplateView template = (TemplateView) LayoutInflater.from(context).inflate(R.layout.native_banner_template, adContainer, false);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        adContainer.addView(template);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Manager.showFallbackNativeBanner(Manager.ADMOB, adContainer);
                    }
                })
                .build();

        adLoader.loadAd(buildAdRequest(context));
    }

    /*Displays AdMob Banner Ad*/
    static void showAdMobBannerAd(Context context, LinearLayout adContainer) {
        AdView adMobAdView = new AdView(context);
        adMobAdView.setAdUnitId(Manager.adsJson.optJSONObject("admob").optString("banner_id"));
        // SMART_BANNER lets the SDK size the banner to the screen width.
        adMobAdView.setAdSize(AdSize.SMART_BANNER);
        adMobAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Manager.showFallbackBanner(Manager.ADMOB, adContainer);
            }

            @Override
            public void onAdLoaded() {
                // The AdView joins the container only after loading, so a failed banner leaves no
                // empty view beside the fallback.
                adContainer.addView(adMobAdView);
            }
        });
        adMobAdView.loadAd(buildAdRequest(context));
    }

    /*Initialize AdMob SDK   */
    static void init(Context context) {
        // This starts the SDK without a completion listener.
        MobileAds.initialize(context);
    }
}

/*
 * Unity Ads adapter that Manager calls to initialise the SDK and to show interstitial and
 * banner-style ads. init needs the config's unity app_id, so Manager runs it once the config fetch
 * succeeds. The three banner methods load the same 320x50 view from the "banner" placement and add
 * it to the container once it loads. They differ only in which Manager fallback runs on failure,
 * and each passes UNITY so that fallback never picks Unity again.
 */
package org.valmedex.director;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class Unity {

    /**
     * Opens the target screen first, then shows the "video" placement only if it is ready. When it
     * is not ready, the user just sees the screen and no fallback is tried.
     */
    static void showUnityInterstitial(Context context, final Intent intent) {
        context.startActivity(intent);
        if (UnityAds.isReady("video")) {
            UnityAds.show(Manager.getActivity(context), "video");
        }
    }

    static void showUnityBannerAd(Context context, final LinearLayout adContainer) {
        // Manager.getActivity unwraps the given context to the Activity that hosts the banner.
        final BannerView banner = new BannerView(Manager.getActivity(context), "banner", new UnityBannerSize(320, 50));
        banner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                // The view is added only after loading succeeds, so a failed load adds nothing
                // here and leaves the container to the fallback.
                adContainer.addView(banner);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // Hands the same container to the banner fallback, which may fill it from another
                // network.
                Manager.showFallbackBanner(Manager.UNITY, adContainer);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        banner.load();
    }

    /**
     * Does nothing when the config has no unity object or its app_id is empty.
     */
    static void init(Activity activity) {
        if (!Manager.adsJson.isNull("unity")) {
            if (!Manager.adsJson.optJSONObject("unity").optString("app_id").isEmpty())
                UnityAds.initialize(activity, Manager.adsJson.optJSONObject("unity").optString("app_id"));
        }
    }

    static void showUnityNativeAd(Context context, final LinearLayout adContainer) {
        final BannerView banner = new BannerView(Manager.getActivity(context), "banner", new UnityBannerSize(320, 50));
        banner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                adContainer.addView(banner);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // The only difference from showUnityBannerAd: a failure routes to the native
                // fallback.
                Manager.showFallbackNative(Manager.UNITY, adContainer);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        banner.load();
    }

    static void showUnityNativeBannerAd(Context context, final LinearLayout adContainer) {
        final BannerView banner = new BannerView(Manager.getActivity(context), "banner", new UnityBannerSize(320, 50));
        banner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                adContainer.addView(banner);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                // The only difference from showUnityBannerAd: a failure routes to the native
                // banner fallback.
                Manager.showFallbackNativeBanner(Manager.UNITY, adContainer);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        banner.load();
    }
}

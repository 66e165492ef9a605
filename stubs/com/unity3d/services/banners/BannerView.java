/* Stand-in for Unity Ads' BannerView: load() succeeds only once the SDK is ready, showing text
 * naming Unity and the placement; otherwise the listener hears that the SDK is not initialized. */
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

public class BannerView extends TextView {
    private final String placementId;
    private IListener listener;

    /**
     * The size argument is ignored here; the real BannerView sizes its ad from it.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (UnityAds.isReady(placementId)) {
            setText("Unity banner " + placementId);
            if (listener != null) {
                listener.onBannerLoaded(this);
            }
        } else if (listener != null) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads SDK is not initialized"));
        }
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}

/* Stand-in for Google Mobile Ads' AdLoader: a non-empty unit id hands a native ad headed
   "AdMob native <unit id>" to the native listener; an empty id fails with ERROR_CODE_INVALID_REQUEST. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /**
     * Listeners hear before loadAd returns; the real AdLoader reports after a network request, on
     * a later callback.
     */
    public void loadAd(AdRequest request) {
        if (!AdRequest.fills(adUnitId)) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else if (nativeListener != null) {
            nativeListener.onUnifiedNativeAdLoaded(
                    new UnifiedNativeAd(AdRequest.label(request, "native", adUnitId)));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

/* Stand-in for Google Mobile Ads' InterstitialAd: loads when its unit id is non-empty; show() opens
   the ad and the user closes it at once (onAdOpened, onAdClosed), which uses the ad up. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Listener callbacks fire synchronously before loadAd returns, unlike the real SDK, which
     * reports load results asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = AdRequest.fills(adUnitId);
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}

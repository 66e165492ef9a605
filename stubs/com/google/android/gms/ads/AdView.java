/* Stand-in for Google Mobile Ads' AdView: loads when its unit id is non-empty and then shows
   "AdMob banner <unit id>"; an empty id fails with ERROR_CODE_INVALID_REQUEST. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // A null unit id reaches the listener here; the real AdView throws IllegalStateException.
        if (!AdRequest.fills(adUnitId)) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        setText(AdRequest.label(request, "banner", adUnitId));
        adListener.onAdLoaded();
    }
}

/* Stand-in for Audience Network's NativeBannerAd: loads when its placement id is non-empty. */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends PlacementAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }
}

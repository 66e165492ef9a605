/* Stand-in for Audience Network's NativeAd: loads when its placement id is non-empty. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends PlacementAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}

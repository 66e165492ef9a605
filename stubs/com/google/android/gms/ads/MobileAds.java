/* Stand-in for Google Mobile Ads' MobileAds: initializing needs no work here. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here, unlike the real SDK.
     */
    public static void initialize(Context context) {
    }
}

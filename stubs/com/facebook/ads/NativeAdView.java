/* Stand-in for Audience Network's NativeAdView: render() gives a plain TextView naming the
 * network, the kind and the placement id. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText("Audience Network native " + nativeAd.placementId);
        return view;
    }
}

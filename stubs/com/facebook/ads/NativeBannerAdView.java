/* Stand-in for Audience Network's NativeBannerAdView: render() gives a plain TextView naming the
 * network, the kind and the placement id; only the HEIGHT_100 template exists. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        TextView view = new TextView(context);
        view.setText("Audience Network native banner " + nativeBannerAd.placementId);
        return view;
    }
}

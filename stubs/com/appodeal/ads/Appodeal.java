/* Stand-in for Appodeal's Appodeal: show() posts its result on the main looper, so callbacks set
 * after it still hear; an ad type loads only if initialize named it. */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER_VIEW = 1 << 1;
    public static final int MREC = 1 << 2;

    private static String appKey;
    private static int adTypes;
    private static TextView bannerView;
    private static TextView mrecView;
    private static BannerCallbacks bannerCallbacks;
    private static MrecCallbacks mrecCallbacks;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        Appodeal.appKey = appKey;
        Appodeal.adTypes = adTypes;
    }

    public static View getBannerView(Activity activity) {
        bannerView = new TextView(activity);
        return bannerView;
    }

    public static View getMrecView(Activity activity) {
        mrecView = new TextView(activity);
        return mrecView;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setMrecCallbacks(MrecCallbacks callbacks) {
        mrecCallbacks = callbacks;
    }

    /* The view is the newest one handed out when show() runs; callbacks are read on delivery. */
    public static void show(Activity activity, int adType) {
        final TextView view = adType == BANNER_VIEW ? bannerView : adType == MREC ? mrecView : null;
        new Handler(Looper.getMainLooper()).post(() -> deliver(adType, view));
    }

    private static void deliver(int adType, TextView view) {
        boolean ready = (adTypes & adType) != 0;
        if (ready && view != null) {
            view.setText((adType == BANNER_VIEW ? "Appodeal banner " : "Appodeal MREC ") + appKey);
        }
        // Interstitials only log, since this stub has no interstitial callbacks, unlike the real
        // SDK.
        if (adType == INTERSTITIAL && ready) {
            Log.i("Appodeal", "Interstitial shown for app key " + appKey);
        } else if (adType == BANNER_VIEW && bannerCallbacks != null) {
            if (ready) {
                // The height and precache flag are fixed here; the real SDK reports the loaded
                // banner's own values.
                bannerCallbacks.onBannerLoaded(50, false);
                bannerCallbacks.onBannerShown();
            } else {
                bannerCallbacks.onBannerFailedToLoad();
            }
        } else if (adType == MREC && mrecCallbacks != null) {
            if (ready) {
                mrecCallbacks.onMrecLoaded(false);
                mrecCallbacks.onMrecShown();
            } else {
                mrecCallbacks.onMrecFailedToLoad();
            }
        }
    }
}

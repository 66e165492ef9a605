/* Stand-in for Unity Ads' UnityAds: initialize with a non-empty game id makes the SDK ready;
 * show only records the placement in the log. */
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    private static boolean ready;

    /* An empty or null game id leaves the SDK not ready. */
    public static void initialize(Activity activity, String gameId) {
        ready = gameId != null && !gameId.isEmpty();
    }

    /**
     * Ignores placementId; real Unity Ads reports readiness per placement.
     */
    public static boolean isReady(String placementId) {
        return ready;
    }

    public static void show(Activity activity, String placementId) {
        if (ready) {
            Log.i("UnityAds", "Showing placement " + placementId);
        } else {
            Log.w("UnityAds", "Placement " + placementId + " not shown: SDK not initialized");
        }
    }
}

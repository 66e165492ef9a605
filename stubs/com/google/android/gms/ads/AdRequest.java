/* Stand-in for Google Mobile Ads' AdRequest: keeps the network extras bundles; a filled ad's text
   names its network and unit id, plus " (non-personalized)" when AdMobAdapter's extras say npa=1. */
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    /* Whether an ad of this unit id loads: it must be non-empty. */
    public static boolean fills(String unitId) {
        // Not part of Google's AdRequest; only the stub's AdView and AdLoader use it to decide
        // whether an ad loads.
        return unitId != null && !unitId.isEmpty();
    }

    /* The text of a filled ad, e.g. "AdMob banner <unit id>". */
    static String label(AdRequest request, String format, String unitId) {
        Bundle bundle = request == null ? null : request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean npa = bundle != null && "1".equals(bundle.getString("npa"));
        return "AdMob " + format + " " + unitId + (npa ? " (non-personalized)" : "");
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}

/* Stand-in for Google's consent SDK ConsentInformation: the status lives in the app's
   SharedPreferences (UNKNOWN until chosen); an update reports it unless a publisher id is missing. */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String PREFS = "com.google.ads.consent";
    private static final String KEY = "consent_status";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        ConsentStatus stored = status == null ? ConsentStatus.UNKNOWN : status;
        prefs.edit().putString(KEY, stored.name()).apply();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (publisherIds == null || publisherIds.length == 0) {
            listener.onFailedToUpdateConsentInfo("No publisher ids given");
            return;
        }
        for (String publisherId : publisherIds) {
            if (publisherId == null || publisherId.isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Empty publisher id");
                return;
            }
        }
        // Answers at once from the stored status; the real SDK first asks Google's server over the
        // network and calls back later.
        listener.onConsentInfoUpdated(getConsentStatus());
    }
}

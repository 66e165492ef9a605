/*
 * Bridges the app's ad setup to the Google consent SDK. updateConsentStatus asks the SDK for the
 * user's status under one publisher ID. Only when that status comes back UNKNOWN does it build and
 * show a consent form offering personalized and non-personalized ads, and the SDK stores the
 * user's choice. getBundleAd later reads that stored status to build the extras bundle for ad
 * requests.
 */
package org.valmedex.director;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

class GDPRConsent {

    /**
     * Returns a bundle holding "npa" = "1" when the stored status is NON_PERSONALIZED, and an
     * empty bundle for any other status, so callers can attach it to every ad request unchanged.
     */
    public static Bundle getBundleAd(Context context) {
        Bundle bundle = new Bundle();
        ConsentStatus status = ConsentInformation.getInstance(context).getConsentStatus();
        if (status.equals(ConsentStatus.NON_PERSONALIZED)) {
            bundle.putString("npa", "1");
        }
        return bundle;
    }

    public static void updateConsentStatus(final Context context, String publisherId, final String privacyPolicy) {
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(new String[]{publisherId},
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // PERSONALIZED and NON_PERSONALIZED mean the user has already chosen, so
                        // the form appears only for UNKNOWN.
                        if (consentStatus == ConsentStatus.UNKNOWN) {
                            GDPRConsentForm consentForm = new GDPRConsentForm(context);
                            consentForm.displayConsentForm(privacyPolicy);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // On failure no form is shown and the stored status is left as it was.
                        Log.e("GDPRConsent", errorDescription);
                    }
                });
    }

    public static class GDPRConsentForm {

        private Context context;
        /**
         * Assigned by build() before load() runs, so it is already set when onConsentFormLoaded
         * fires.
         */
        private ConsentForm consentForm;

        GDPRConsentForm(Context context) {
            this.context = context;
        }

        void displayConsentForm(String privacyPolicy) {
            URL privacyUrl = getUrlPrivacyPolicy(privacyPolicy);
            ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);
            builder.withPersonalizedAdsOption();
            builder.withNonPersonalizedAdsOption();
            builder.withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    // The form is shown from this callback, once loading completes, rather than
                    // right after load().
                    consentForm.show();
                }

                @Override
                public void onConsentFormOpened() {

                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    Log.e("GDPRConsentForm", "Status : " + consentStatus);
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    Log.e("GDPRConsentForm", errorDescription);
                }
            });
            consentForm = builder.build();
            consentForm.load();
        }

        /**
         * Returns null when the string is not a valid URL, and the builder then receives null as
         * its privacy URL.
         */
        private URL getUrlPrivacyPolicy(String privacyPolicy) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL(privacyPolicy);
            } catch (MalformedURLException e) {
                Log.e("GDPRConsent", "Problem in Privacy Policy URL");
            }
            return privacyUrl;
        }
    }
}

/* Stand-in for Appodeal's AdmobNetwork: maps AdMob error codes to LoadingError (unknown codes:
   InternalError) and carries the unit id and request handed to AdMob adapters. */
package com.appodeal.ads.adapters.admob;

import com.appodeal.ads.unified.LoadingError;
import com.google.android.gms.ads.AdRequest;

public class AdmobNetwork {

    public static LoadingError mapError(int admobErrorCode) {
        switch (admobErrorCode) {
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return LoadingError.RequestError;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return LoadingError.ConnectionError;
            case AdRequest.ERROR_CODE_NO_FILL:
                return LoadingError.NoFill;
            default:
                return LoadingError.InternalError;
        }
    }

    public static class RequestParams {
        public final String key;
        public final AdRequest request;

        public RequestParams(String key, AdRequest request) {
            this.key = key;
            this.request = request;
        }
    }
}

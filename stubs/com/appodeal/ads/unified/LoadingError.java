/* Stand-in for Appodeal's LoadingError: why an adapter failed to load an ad. */
package com.appodeal.ads.unified;

public enum LoadingError {
    InternalError,
    RequestError,
    ConnectionError,
    NoFill
}

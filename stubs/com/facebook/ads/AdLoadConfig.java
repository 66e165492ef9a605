/* Stand-in for Audience Network's load config: builder and config in one, holding the listener.
 * An ad loads when its placement id is non-empty, else fails; the listener hears at once. */
package com.facebook.ads;

public final class AdLoadConfig<L extends AdListener> {
    L listener;

    AdLoadConfig() {
    }

    public AdLoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig<L> build() {
        return this;
    }

    /* onLoaded runs before onAdLoaded, so the ad is ready when the listener hears. */
    void load(Ad ad, String placementId, Runnable onLoaded) {
        if (placementId == null || placementId.isEmpty()) {
            if (listener != null) {
                listener.onError(ad, new AdError(AdError.INVALID_PLACEMENT, "invalid placement id"));
            }
        } else {
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        }
    }
}

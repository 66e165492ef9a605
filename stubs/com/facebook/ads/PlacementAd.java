/* Shared base of the Audience Network stand-ins that are not views: placement id, listener and
 * loaded state, with the load rule of AdLoadConfig. */
package com.facebook.ads;

abstract class PlacementAd<L extends AdListener> implements Ad {
    final String placementId;
    L listener;
    boolean loaded;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig<L> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    public void loadAd(AdLoadConfig<L> config) {
        listener = config.listener;
        loaded = false;
        config.load(this, placementId, () -> loaded = true);
    }
}

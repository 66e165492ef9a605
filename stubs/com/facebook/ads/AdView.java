/* Stand-in for Audience Network's AdView: a banner that loads when its placement id is non-empty
 * and then shows text naming the network and placement id. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;

    /**
     * adSize is ignored here; Audience Network sizes the banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdLoadConfig<AdListener> buildLoadAdConfig() {
        return new AdLoadConfig<>();
    }

    public void loadAd(AdLoadConfig<AdListener> config) {
        config.load(this, placementId, () -> setText("Audience Network banner " + placementId));
    }
}

/* Stand-in for Appodeal's MrecCallbacks: hears the result of showing an MREC. */
package com.appodeal.ads;

public interface MrecCallbacks {
    void onMrecLoaded(boolean isPrecache);

    void onMrecFailedToLoad();

    void onMrecShown();

    void onMrecShowFailed();

    void onMrecClicked();

    void onMrecExpired();
}

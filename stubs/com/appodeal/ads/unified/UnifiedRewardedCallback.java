/* Stand-in for Appodeal's UnifiedRewardedCallback: how a rewarded adapter reports to the host. */
package com.appodeal.ads.unified;

public abstract class UnifiedRewardedCallback {
    public abstract void onAdLoaded();

    public abstract void onAdLoadFailed(LoadingError error);

    public abstract void onAdShown();

    public abstract void onAdClosed();

    public abstract void onAdFinished();

    public abstract void onAdShowFailed();

    public abstract void printError(String message, Object code);
}

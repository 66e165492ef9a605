/*
 * Adapts a Google Mobile Ads rewarded ad to Appodeal's unified rewarded interface. load creates
 * the RewardedAd from the request key and registers a listener that forwards load success or
 * failure to the Appodeal callback. show displays the ad only once it reports loaded, and a second
 * listener turns the open, close, reward and show-failure events into callback calls. onDestroy
 * drops the ad and both listener references.
 */
package com.appodeal.ads.adapters.admob.rewarded_video;

import android.app.Activity;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewarded extends UnifiedRewarded<AdmobNetwork.RequestParams> {
    /**
     * load sets this and onDestroy clears it. Because show checks for null, calling show before
     * load or after onDestroy reports a show failure instead of throwing.
     */
    private RewardedAd rewardedAd;

    private AdmobRewardedLoadListener loadListener;
    private AdmobRewardedDisplayListener displayListener;


    @Override
    public void load(Activity activity,
                     UnifiedRewardedParams contextParams,
                     AdmobNetwork.RequestParams requestParams,
                     UnifiedRewardedCallback callback) throws Exception {
        rewardedAd = new RewardedAd(activity, requestParams.key);
        loadListener = new AdmobRewardedLoadListener(callback);
        rewardedAd.loadAd(requestParams.request, loadListener);
    }

    @Override
    public void show(Activity activity, UnifiedRewardedCallback callback) {
        // isLoaded covers a load that is still pending or has failed; either case goes to
        // onAdShowFailed.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            displayListener = new AdmobRewardedDisplayListener(callback);
            rewardedAd.show(activity, displayListener);
        } else {
            callback.onAdShowFailed();
        }
    }

    @Override
    public void onDestroy() {
        // The listener fields are set only together with or after rewardedAd, so when rewardedAd
        // is null they are already null.
        if (rewardedAd != null) {
            rewardedAd = null;
            loadListener = null;
            displayListener = null;
        }
    }

    final static class AdmobRewardedLoadListener extends RewardedAdLoadCallback {

        private UnifiedRewardedCallback callback;

        AdmobRewardedLoadListener(UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRewardedAdLoaded() {
            callback.onAdLoaded();
        }

        @Override
        public void onRewardedAdFailedToLoad(int errorCode) {
            // The raw SDK error code is logged first. AdmobNetwork.mapError then turns it into the
            // failure reason Appodeal expects.
            callback.printError(null, errorCode);
            callback.onAdLoadFailed(AdmobNetwork.mapError(errorCode));
        }
    }

    final static class AdmobRewardedDisplayListener extends RewardedAdCallback {

        private UnifiedRewardedCallback callback;

        AdmobRewardedDisplayListener(UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRewardedAdOpened() {
            callback.onAdShown();
        }

        @Override
        public void onRewardedAdClosed() {
            callback.onAdClosed();
        }

        @Override
        public void onUserEarnedReward(RewardItem item) {
            // Earning the reward is reported as the ad finishing. The RewardItem's amount and type
            // are not passed on.
            callback.onAdFinished();
        }

        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // The SDK error code is dropped, so Appodeal learns only that showing failed.
            callback.onAdShowFailed();
        }
    }
}

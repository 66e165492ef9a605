/* Stand-in for Appodeal's UnifiedRewarded: the plug-in API a rewarded adapter implements. */
package com.appodeal.ads.unified;

import android.app.Activity;

public abstract class UnifiedRewarded<RequestParamsType> {
    public abstract void load(Activity activity, UnifiedRewardedParams params,
                              RequestParamsType requestParams, UnifiedRewardedCallback callback) throws Exception;

    public abstract void show(Activity activity, UnifiedRewardedCallback callback);

    public abstract void onDestroy();
}

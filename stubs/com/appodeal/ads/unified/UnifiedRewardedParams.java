/* Stand-in for Appodeal's UnifiedRewardedParams: the host's placement params, handed to load(). */
package com.appodeal.ads.unified;

public interface UnifiedRewardedParams {
}

/*
 * Records every callback from one AdmobRewarded adapter as a string and compares the whole
 * sequence with a fixed list, so the order of events matters and not only their presence. Each
 * call below adds a known part of that list.
 */
package com.appodeal.ads.adapters.admob.rewarded_video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.LoadingError;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobRewardedTest {

    @Test
    public void reportsEachCallbackInOrder() throws Exception {
        List<String> calls = new ArrayList<>();
        UnifiedRewardedCallback callback = new UnifiedRewardedCallback() {
            public void onAdLoaded() { calls.add("loaded"); }
            public void onAdLoadFailed(LoadingError error) { calls.add("loadFailed " + error); }
            public void onAdShown() { calls.add("shown"); }
            public void onAdClosed() { calls.add("closed"); }
            public void onAdFinished() { calls.add("finished"); }
            public void onAdShowFailed() { calls.add("showFailed"); }
            public void printError(String message, Object code) { calls.add("printError " + code); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest.Builder().build();
        AdmobRewarded adapter = new AdmobRewarded();
        // A show before any load reports showFailed.
        adapter.show(activity, callback);
        adapter.load(activity, null, new AdmobNetwork.RequestParams("unit", request), callback);
        // After the successful load, a show reports shown, finished and closed, in that order.
        adapter.show(activity, callback);
        // An empty unit id gives printError with the invalid-request code, followed by loadFailed
        // with RequestError.
        adapter.load(activity, null, new AdmobNetwork.RequestParams("", request), callback);
        // A good load after a failed one succeeds again, so a failure does not stay with the
        // adapter.
        adapter.load(activity, null, new AdmobNetwork.RequestParams("unit", request), callback);
        // After onDestroy, the next show fails even though an ad had loaded.
        adapter.onDestroy();
        adapter.show(activity, callback);
        assertEquals(List.of("showFailed", "loaded", "shown", "finished", "closed",
                "printError " + AdRequest.ERROR_CODE_INVALID_REQUEST, "loadFailed RequestError",
                "loaded", "showFailed"), calls);
    }
}

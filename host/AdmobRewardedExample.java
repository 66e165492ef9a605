/*
 * Runs under Robolectric so that the adapter gets a real Activity, and it can also be started as a
 * plain program through main. One params object and one printing callback are shared by every
 * call, so the printed lines are the adapter's whole event sequence in call order. Nothing is
 * asserted: the test fails only if a call throws.
 */
package host;

import android.app.Activity;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.adapters.admob.rewarded_video.AdmobRewarded;
import com.appodeal.ads.unified.LoadingError;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part for the AdmobRewarded plug-in, as Appodeal's SDK would: loads and shows
 * one ad, loads one with an empty key, and shows once before any load, printing each callback
 * that the adapter reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobRewardedExample {

    public static void main(String[] args) {
        // JUnitCore runs the class with its Robolectric runner and prints nothing by itself; the
        // exit status is 0 only when every test passed, otherwise 1.
        System.exit(new org.junit.runner.JUnitCore().run(AdmobRewardedExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous subclass with no overrides; AdmobRewardedTest passes null in this place
        // instead.
        UnifiedRewardedParams params = new UnifiedRewardedParams() {
        };
        UnifiedRewardedCallback callback = new UnifiedRewardedCallback() {
            @Override
            public void onAdLoaded() {
                System.out.println("onAdLoaded");
            }

            @Override
            public void onAdLoadFailed(LoadingError error) {
                System.out.println("onAdLoadFailed " + error);
            }

            @Override
            public void onAdShown() {
                System.out.println("onAdShown");
            }

            @Override
            public void onAdClosed() {
                System.out.println("onAdClosed");
            }

            @Override
            public void onAdFinished() {
                System.out.println("onAdFinished");
            }

            @Override
            public void onAdShowFailed() {
                System.out.println("onAdShowFailed");
            }

            @Override
            public void printError(String message, Object code) {
                System.out.println("printError " + message + " " + code);
            }
        };

        AdmobRewarded adapter = new AdmobRewarded();
        // A non-empty unit id, which AdmobRewardedTest expects to end in onAdLoaded, so the show
        // that follows has an ad to display.
        adapter.load(activity, params, new AdmobNetwork.RequestParams("admob-rewarded-1", new AdRequest.Builder().build()), callback);
        adapter.show(activity, callback);
        // With an empty unit id, AdmobRewardedTest expects printError with
        // AdRequest.ERROR_CODE_INVALID_REQUEST and then onAdLoadFailed.
        adapter.load(activity, params, new AdmobNetwork.RequestParams("", new AdRequest.Builder().build()), callback);
        adapter.onDestroy();
        // A new adapter has loaded nothing, so this show is expected to report onAdShowFailed.
        new AdmobRewarded().show(activity, callback);
    }
}

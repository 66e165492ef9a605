/*
 * Checks the whole start-up path in one test and also provides waitFor and open, which the other
 * tests reuse. The test starts a local server on a free port and points the director at it. It
 * then steps from screen to screen: each screen's requested Intent is taken from Robolectric, and
 * the next activity is built from it, so navigation is checked by class name rather than by a real
 * launch. Waits combine main-looper time with real sleeps because network and image work runs on
 * other threads. The server is stopped in finally even when a step fails.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.GuideServer;

import com.application.R;
import com.application.activities.MainActivity;
import com.application.activities.MenuActivity;
import com.application.activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.valmedex.director.Manager;

/**
 * Starts the app the way Android does, under Robolectric (its host here): the backend replacement
 * from stubs/ serves stubs/backend/data on 127.0.0.1, Manager.server points at it, and the
 * launcher, SplashActivity, runs through MainActivity's Start button to the guide menu. Each
 * screen's text is printed as it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, not Robolectric's small default
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            // Without these traces, a failed run would show only a non-zero exit status.
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Lets the main looper run, with short real sleeps for Volley's and Picasso's threads, until
     * the condition holds; false when it does not within ten seconds.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time plus 50 ms real sleep, about ten seconds. The
        // condition is checked before each round, so a condition that already holds returns at
        // once without idling.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // Runs the main-looper tasks that fall due within the next 50 ms of simulated time,
            // including results that background threads have posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background threads time to finish and post to the looper.
            Thread.sleep(50);
        }
        // Checked once more, so a condition that became true during the last round still returns
        // true.
        return condition.getAsBoolean();
    }

    /**
     * Starts the activity that the last screen asked for.
     */
    public static <T extends Activity> T open(Class<T> type, Activity from) {
        // Takes and removes the oldest Intent the activity asked to start; Robolectric records
        // these instead of launching anything.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different activity was asked for; the message shows
        // the actual Intent or null.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " was not opened, but " + intent);
        }
        // Built with that same Intent, so the new screen sees its extras, and taken through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back from the
        // server's address.
        HttpServer server = GuideServer.start(0, Paths.get("stubs/backend/data"));
        Manager.server = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(splash);
            // The splash screen fetches the config in the background; once settings is present,
            // Manager.adsJson holds the served config.
            waitFor(() -> !Manager.adsJson.isNull("settings"));
            // SplashActivityTest shows that the splash opens MainActivity after three seconds of
            // looper time, so idling this long makes it ask for MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            MainActivity main = open(MainActivity.class, splash);
            print(main);
            // The click goes through the interstitial path; MainActivityTest expects MenuActivity
            // to be started after it.
            main.findViewById(R.id.start).performClick();
            MenuActivity menu = open(MenuActivity.class, main);
            // Stops waiting when the menu has rows or when its retry panel is visible, so a failed
            // fetch is printed too instead of waiting out the full ten seconds.
            waitFor(() -> ((ViewGroup) menu.findViewById(R.id.recyclerView)).getChildCount() > 0
                    || menu.findViewById(R.id.retry).getVisibility() == View.VISIBLE);
            print(menu);
        } finally {
            // A delay of 0 closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Starts at the decor view, so every visible text in the window is printed and not only
        // the content layout.
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

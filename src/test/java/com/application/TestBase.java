/*
 * Shared setup for the Robolectric tests. A JUnit rule gives each test its own temporary folder,
 * resetDirector clears the director's static fields before each test, and serve starts a local
 * server over that folder once the documents are written. Manager's state is static, so without
 * this reset a test would see config and fields left behind by earlier tests.
 */
package com.application;

import backend.GuideServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valmedex.director.Manager;

/**
 * Each test starts with an empty director (no config, fresh delay counts, no fetch pending) and
 * with the ad SDK stand-ins uninitialised; serve() puts the backend replacement in front of it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void resetDirector() throws Exception {
        Manager.adsJson = new JSONObject();
        // Port 1, so any request made before serve() is called fails to connect; MenuActivityTest
        // relies on this to see a connection error first.
        Manager.server = "http://127.0.0.1:1";
        // Private static fields are reset by reflection: manager and queue are cleared and
        // adsJsonParsed is set to true; DirectorTest sets adsJsonParsed back to false when it
        // needs a config fetch.
        setManagerField("manager", null);
        setManagerField("adsJsonParsed", true);
        setManagerField("queue", null);
        // Called before every test; SplashActivityTest and DirectorTest check readiness only after
        // their own init calls.
        com.unity3d.ads.UnityAds.initialize(null, "");
        com.appodeal.ads.Appodeal.initialize(null, null, 0, false);
        // Robolectric creates manifest providers lazily; Picasso.get() needs its provider.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.application.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        // Null when the test never called serve.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Serves these documents for com.application (null leaves one out) and points the director
     * at the server.
     */
    protected void serve(String fuel, String guide) throws Exception {
        // The documents go into a folder named after the app's package, and the server is given
        // the root folder above it.
        File dir = data.newFolder("com.application");
        // A null document is not written at all, so the server has no file for it;
        // MenuActivityTest gets a 404 after deleting one.
        if (fuel != null) {
            Files.writeString(dir.toPath().resolve("fuel.json"), fuel);
        }
        if (guide != null) {
            Files.writeString(dir.toPath().resolve("guide.json"), guide);
        }
        // newFolder throws if the folder already exists, so serve can be called only once per
        // test.
        server = GuideServer.start(0, data.getRoot().toPath());
        Manager.server = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    protected static void setManagerField(String name, Object value) throws Exception {
        // Works only for static fields, because set is given a null target.
        Field field = Manager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

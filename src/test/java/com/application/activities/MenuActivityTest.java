/*
 * Builds MenuActivity against the local server and reads its state through helpers: panel returns
 * the retry panel's text, and row waits until the list has a child at a given index. Guide
 * documents are JSON with a model number and a content object, and each key of content becomes one
 * row. Each retry click fetches the same file again, so rewriting the file between clicks changes
 * the reply.
 */
package com.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.R;
import com.application.TestBase;
import com.application.parallel.ParallelActivity;
import com.application.serial.SerialActivity;

import host.StartApp;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivityTest extends TestBase {

    @Test
    public void listsTheGuideKeysRetryingAfterAConnectionError() throws Exception {
        // No server yet: TestBase points the director at port 1, so the first fetch fails to
        // connect.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(menu.getString(R.string.check_internet), panel(menu));

        // Served only after the failure; serve updates Manager.server, so the retry click fetches
        // from the new port.
        serve(null, "{\"model\": 0, \"content\": {\"Soil\": [], \"Herbs\": {}}}");
        menu.findViewById(R.id.retry).performClick();
        assertNull(panel(menu));
        // Rows keep the order of the content object's keys.
        assertEquals("Soil", label(row(menu, 0)));
        assertEquals("Herbs", label(row(menu, 1)));
    }

    @Test
    public void anEmptyUnparsableOrMissingGuideShowsNoContent() throws Exception {
        // A guide with no content key at all.
        serve(null, "{}");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        String noContent = menu.getString(R.string.no_content);
        assertEquals(noContent, panel(menu));

        Path guide = data.getRoot().toPath().resolve("com.application/guide.json");
        // An empty content object and a body that is not valid JSON must give the same message as
        // a missing key.
        for (String reply : new String[] {"{\"content\": {}}", "{content"}) {
            Files.writeString(guide, reply);
            menu.findViewById(R.id.retry).performClick();
            // The reply is used as the assertion message, so a failure shows which of the two
            // cases broke.
            assertEquals(reply, noContent, panel(menu));
        }
        Files.delete(guide); // 404
        menu.findViewById(R.id.retry).performClick();
        assertEquals(noContent, panel(menu));
    }

    @Test
    public void anObjectOpensASubmenuWithTheModelAndAnArrayOpensItsPages() throws Exception {
        // Herbs is an object, so it opens a submenu; Indoors is an array, so it opens pages; model
        // 1 selects the serial pages.
        serve(null, "{\"model\": 1, \"content\": {\"Herbs\": {\"Indoors\": [{\"title\": \"Light\"}]}}}");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        row(menu, 0).performClick();
        MenuActivity submenu = StartApp.open(MenuActivity.class, menu);
        row(submenu, 0).performClick();
        StartApp.open(SerialActivity.class, submenu);

        // any model but 1 opens the cards
        Intent parallel = new Intent().putExtra("model", 2).putExtra("guide", "{\"Indoors\": []}");
        // Built directly with the extras, skipping the fetch: guide holds the content object and
        // model is 2.
        menu = Robolectric.buildActivity(MenuActivity.class, parallel).setup().get();
        row(menu, 0).performClick();
        StartApp.open(ParallelActivity.class, menu);
    }

    /** Waits for the fetch's loading dialog to close; the retry panel's text, null if hidden. */
    private static String panel(MenuActivity menu) throws Exception {
        Dialog loading = ShadowDialog.getLatestDialog();
        // Takes the latest dialog at the moment of the call, so the fetch must already have shown
        // its loading dialog.
        assertTrue(StartApp.waitFor(() -> !loading.isShowing()));
        TextView text = menu.findViewById(R.id.retryText);
        boolean shown = menu.findViewById(R.id.retry).getVisibility() == View.VISIBLE;
        return shown ? text.getText().toString() : null;
    }

    private static View row(MenuActivity menu, int index) throws Exception {
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // Rows appear only after the fetch returns on another thread, so the test waits for them.
        assertTrue(StartApp.waitFor(() -> list.getChildCount() > index));
        return list.getChildAt(index);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.guide_item_text)).getText().toString();
    }
}

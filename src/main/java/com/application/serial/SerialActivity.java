package com.application.serial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.application.R;

import java.nio.charset.StandardCharsets;

import org.valmedex.director.Manager;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Walks a JSON array of entries one screen at a time: each screen shows element 0, and Next
 * relaunches this activity with the rest.
 */
public class SerialActivity extends Activity {
    /**
     * Starts empty so Next still works after a parse failure: nothing is removed, the length stays
     * 0, and the flow goes to OfferActivity.
     */
    JSONArray guide = new JSONArray();

    /**
     * Returns a copy without the element at index, e.g. [a, b, c] with index 1 gives [a, c]. An
     * out-of-range index or an empty array returns the same instance, not a copy.
     */
    public static JSONArray removeJsonObjectAtJsonArrayIndex(JSONArray array, int index) {
        // Index should be any value starting from 0 and less than total number of elements in array
        if (index < 0 || index > array.length() - 1 || array.length() == 0) {
            // If index of element to be deleted is less than 0 or index of element to be deleted is more than number of elements exist in array or array has no elements then nothing to do
            // Just return original array
            return array;
        }

        // We will be pushing JSONObject into this new array
        JSONArray new_array = new JSONArray();

        int len = array.length();    // Do it only once to reduce computation time
        for (int i = 0; i < len; i++) {
            // Push all elements to new array that needs to be returned except for the one that needs to be removed
            if (i != index) {
                new_array.put(array.opt(i));
            }
        }

        return new_array;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial);
        Manager.getInstance().showNative(findViewById(R.id.native_ad_container));
        TextView title = findViewById(R.id.title);
        WebView article = findViewById(R.id.article);
        article.getSettings().setJavaScriptEnabled(true);
        TextView next = findViewById(R.id.next);

        try {
            guide = new JSONArray(getIntent().getStringExtra("guide"));
            title.setText(guide.optJSONObject(0).optString("title"));
            // Base64, as loadData reads any other data as a URL, where '#' and '%' would cut or garble it.
            article.loadData(Base64.encodeToString(guide.optJSONObject(0).optString("article").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                    "text/html; charset=utf-8", "base64");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the entry just shown; with [a, b] the next screen receives [b], and after
                // b the array is empty.
                guide = removeJsonObjectAtJsonArrayIndex(guide, 0);
                if (guide.length() > 0) {
                    Manager.getInstance().showInterstitial(SerialActivity.this, new Intent(SerialActivity.this, SerialActivity.class).putExtra("guide", guide.toString()));
                } else {
                    // Reached after the last entry; OfferActivity gets no "guide" extra.
                    Manager.getInstance().showInterstitial(SerialActivity.this, new Intent(SerialActivity.this, OfferActivity.class));
                }
            }
        });
    }
}

/*
 * Shows one guide entry. The "guide" extra is parsed as a JSON object: its "title" fills the
 * heading and its "article" HTML is rendered in a WebView. The sponsored, native and native banner
 * ad slots are requested through Manager before the parse.
 */
package com.application.parallel;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.application.R;

import java.nio.charset.StandardCharsets;

import org.valmedex.director.Manager;
import org.json.JSONException;
import org.json.JSONObject;

public class TipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        Manager.initSponsoredWebView("banner", findViewById(R.id.sponsoredBanner));
        Manager.getInstance().showNative(findViewById(R.id.native_ad_container));
        Manager.getInstance().showNativeBanner(findViewById(R.id.native_banner_ad_container));
        TextView title = findViewById(R.id.title);
        WebView article = findViewById(R.id.article);
        // JavaScript is turned on before loading so that scripts inside the article HTML can run.
        article.getSettings().setJavaScriptEnabled(true);
        try {
            JSONObject entry = new JSONObject(getIntent().getStringExtra("guide"));
            // optString returns an empty string instead of throwing when a key is missing, so only
            // a malformed or absent extra reaches the catch.
            title.setText(entry.optString("title"));
            // Base64, as loadData reads any other data as a URL, where '#' and '%' would cut or garble it.
            article.loadData(Base64.encodeToString(entry.optString("article").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                    "text/html; charset=utf-8", "base64");
        } catch (JSONException e) {
            // After a parse failure the title and WebView keep their layout defaults.
            e.printStackTrace();
        }
    }
}

/*
 * Shows one button titled from the JSON object in the "guide" extra. Tapping it asks Manager to
 * show an interstitial and hands it an intent for TipActivity that carries the same unparsed
 * "guide" string.
 */
package com.application.parallel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.application.R;

import org.valmedex.director.Manager;
import org.json.JSONException;
import org.json.JSONObject;

public class TippingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipping);
        Manager.getInstance().showNative(findViewById(R.id.native_ad_container));
        Manager.getInstance().showNativeBanner(findViewById(R.id.native_banner_ad_container));

        TextView tipping_button = findViewById(R.id.button_tipping);
        try {
            // A bad extra is only logged, and the button keeps its layout text; the click listener
            // is still attached below.
            JSONObject entry = new JSONObject(getIntent().getStringExtra("guide"));
            tipping_button.setText(entry.optString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tipping_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent goes to Manager instead of being started here, so Manager's
                // interstitial flow decides when TipActivity opens. The raw extra is forwarded as
                // it is, without re-serializing.
                Manager.getInstance().showInterstitial(TippingActivity.this, new Intent(v.getContext(), TipActivity.class).putExtra("guide", getIntent().getStringExtra("guide")));
            }
        });
    }
}

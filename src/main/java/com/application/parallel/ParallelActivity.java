/*
 * Shows a list built from the JSON array in the "guide" extra, next to sponsored, offer and native
 * banner ad slots that Manager fills, and a rating image that opens this app's store listing.
 * onCreate wires everything in one pass. The list adapter is set only when the extra parses as a
 * JSON array.
 */
package com.application.parallel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.R;
import com.application.adapters.ArrayRecycAdapter;

import org.valmedex.director.Manager;
import org.json.JSONArray;
import org.json.JSONException;

public class ParallelActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parallel);
        // The ad slots are requested before the list is built, so they load even if the guide
        // extra fails to parse below.
        Manager.initSponsoredWebView("banner", findViewById(R.id.sponsoredBanner));
        Manager.loadOffer(findViewById(R.id.play_now));
        Manager.getInstance().showNativeBanner(findViewById(R.id.native_banner_ad_container));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // This tells RecyclerView that changes to the items won't change its own size, so it can
        // skip relaying out the whole view.
        recyclerView.setHasFixedSize(true);
        ImageView rating = findViewById(R.id.rating_stars);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing or malformed extra is only logged, and the RecyclerView is left with no
        // adapter, so it shows an empty list.
        try {
            recyclerView.setAdapter(new ArrayRecycAdapter(new JSONArray(getIntent().getStringExtra("guide"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the store page, falling back to the web page when no store app is installed
                try {
                    // getPackageName() makes both URIs point at this app's own listing. Only the
                    // market scheme can throw ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }
}

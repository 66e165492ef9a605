/*
 * Connects the first content screen to the director. The consent check runs before the banner
 * request, the banner goes into the layout's container, and the Start button hands the next
 * screen's Intent to the director instead of starting it directly.
 */
package com.application.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.application.R;

import org.valmedex.director.Manager;

/**
 * Opened by SplashActivity: runs the consent check, shows the banner placement, and opens the top
 * level of the guide menu through an interstitial.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Manager.updateConsentStatus(this);
        Manager.getInstance().showBanner(findViewById(R.id.banner_ad_container));

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivityTest expects MenuActivity to be started once the interstitial's
                // progress dialog has closed.
                Manager.getInstance().showInterstitial(MainActivity.this, new Intent(MainActivity.this, MenuActivity.class));
            }
        });
    }
}

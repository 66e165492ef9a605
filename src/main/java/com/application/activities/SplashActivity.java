/*
 * Splash screen that calls Manager's init, then starts MainActivity after a 3000 ms countdown,
 * ignoring back presses in the meantime.
 */
package com.application.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.application.R;

import org.valmedex.director.Manager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Manager.getInstance().init(this);

        // Only onFinish acts; the one-second ticks do nothing.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(getBaseContext(), MainActivity.class));
            }
        }.start();
    }

    /**
     * This empty override keeps the back button from leaving the splash.
     */
    @Override
    public void onBackPressed() {
    }
}

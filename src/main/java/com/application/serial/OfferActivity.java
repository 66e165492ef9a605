/*
 * Inflates the offer layout and passes its play_now view to the director; DirectorTest expects
 * that view to be hidden when no offer is configured and to open the first offer address on click.
 */
package com.application.serial;

import android.app.Activity;
import android.os.Bundle;

import com.application.R;

import org.valmedex.director.Manager;

/**
 * The end of a serial guide: its only view is the offer, set up by Manager.loadOffer.
 */
public class OfferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        Manager.loadOffer(findViewById(R.id.play_now));
    }
}

/*
 * Starts the SDK with its site id and key when the activity is created, then at once opens the
 * offer wall for one user with its media id.
 */
package com.example.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.jalnedor.appdriver.sdk.AppDriverPromotionActivity;
import net.jalnedor.appdriver.sdk.AppDriverTracker;

/**
 * A publisher's app as it uses the SDK: it starts the SDK with its site id and key, then opens
 * the offer wall for its user. Not part of the SDK's jar: only the tests and the example run
 * compile it.
 */
public class PublisherActivity extends Activity {
    public static final int SITE_ID = 42;
    public static final String SITE_KEY = "site-key";
    public static final int MEDIA_ID = 7;
    public static final String USER = "user-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDriverTracker.requestAppDriver(this, SITE_ID, SITE_KEY);

        // The extra names MEDIA_ID and IDENTIFIER are the same ones the wall intent carries when
        // OfferWallService opens it, as the tests read them back.
        Intent wall = new Intent(this, AppDriverPromotionActivity.class);
        wall.putExtra("MEDIA_ID", MEDIA_ID);
        wall.putExtra("IDENTIFIER", USER);
        startActivity(wall);
    }
}

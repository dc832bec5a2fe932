/*
 * Splash screen that initialises the Mobile Ads SDK, asks InterstitialAds to load an ad once
 * initialisation completes, and after a fixed delay tries to show it. If showAd returns false the
 * app moves on to MLstart and finishes; when it returns true this activity starts nothing itself.
 * handler and delayedRunnable are shared with onBackPressed and onDestroy so the pending timer is
 * cancelled whenever the screen goes away early.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.ads.InterstitialAds;

public class MLActvty_Splash extends AppCompatActivity {

    /**
     * Delay in milliseconds before the show attempt; it is also the time the ad has to finish
     * loading, since loading begins only after SDK initialisation.
     */
    int delayMillis = 6000;
    Handler handler;
    Runnable delayedRunnable;

    @Override
    public void onBackPressed() {
        if (handler != null) {
            // Removing the pending runnable keeps it from launching MLstart after the user has
            // already backed out.
            handler.removeCallbacks(delayedRunnable);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlactivity_splash);

        MobileAds.initialize(MLActvty_Splash.this, status -> onAdsInitialized(status));

        handler = new Handler();
        delayedRunnable = new Runnable() {
            public void run() {
                boolean showAd = InterstitialAds.showAd(MLActvty_Splash.this);
                if (!showAd) {
                    Intent i = new Intent(getBaseContext(), MLstart.class);
                    startActivity(i);
                    finish();
                }
            }
        };
        handler.postDelayed(delayedRunnable, delayMillis);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(delayedRunnable);
        }
        super.onDestroy();
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        // The initialisation status is ignored; the only purpose of this callback is to delay the
        // ad load until the SDK is ready.
        InterstitialAds.loadAd(MLActvty_Splash.this);
    }
}

/*
 * Full-screen consent screen shown until the user taps Get Started, which stores the
 * "isprivacyview" flag in the "medialogixwifi_prank" preferences and opens the splash screen. On
 * later launches onCreate sees the flag and forwards straight to the splash screen. The policy and
 * terms handlers both open the same policy page in an external viewer.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class TermsAndConditionsActivity extends AppCompatActivity {

    PrivacyPrefs privacyPrefs;

    public void getStartedClicked(View v) {
        // The flag is written before leaving, so the next launch skips this screen.
        privacyPrefs.setPrivacyViewed(true);
        startActivity(new Intent(TermsAndConditionsActivity.this, MLActvty_Splash.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.term_and_conditions);
        privacyPrefs = new PrivacyPrefs(this);
        // The layout is inflated before this check, so returning users briefly create it before
        // being forwarded.
        if (privacyPrefs.isPrivacyViewed()) {
            startActivity(new Intent(TermsAndConditionsActivity.this, MLActvty_Splash.class));
            finish();
        }
    }

    /**
     * Inner helper that wraps the single boolean preference recording whether the terms were
     * accepted.
     */
    public class PrivacyPrefs {
        SharedPreferences prefs;

        public PrivacyPrefs(Context context) {
            prefs = context.getSharedPreferences(
                    "medialogixwifi_prank", Context.MODE_PRIVATE);
        }

        public boolean isPrivacyViewed() {
            return prefs.getBoolean("isprivacyview", false);
        }

        public void setPrivacyViewed(boolean value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isprivacyview", value);
            // commit writes synchronously, so the flag is on disk before getStartedClicked starts
            // the next activity.
            editor.commit();
        }

    }

    public void policyClicked(View view) {
        try {
            // An ActivityNotFoundException, thrown when no app can open the link, is caught and
            // printed instead of crashing.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://policy-site.example/privacy-policy.html")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void termsClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://policy-site.example/privacy-policy.html")));
    }
}

/*
 * One-time permission intro screen. Tapping Allow stores firstTimeInsidePerm=false in the
 * "SpeakCallerName" preferences and opens the splash screen. On any later launch onCreate reads
 * that flag and forwards straight to the splash screen, finishing itself, so this screen only
 * stays up until Allow has been tapped once.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MLPermissionActvty extends AppCompatActivity {
    Button allowButton;
    /**
     * Assigned later in onCreate, after the click listener is attached; the listener only reads it
     * on a click, by which time onCreate has completed and set it.
     */
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_actvty);

        allowButton=(Button)findViewById(R.id.buttonAllow);
        allowButton.setOnClickListener(new View.OnClickListener()
                                       {

                                           @Override
                                           public void onClick(View v) {
                                               SharedPreferences.Editor editor = sharedpreferences.edit();
                                               editor.putBoolean("firstTimeInsidePerm", false);
                                               // apply updates the in-memory preferences at once
                                               // and writes to disk asynchronously, so the check in
                                               // a later onCreate already sees false.
                                               editor.apply();
                                               Intent mainIntent = new Intent(MLPermissionActvty.this, MLActvty_Splash.class);
                                               MLPermissionActvty.this.startActivity(mainIntent);
                                               MLPermissionActvty.this.finish();


                                           }
                                       }
        );




        sharedpreferences = getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
        boolean firstTime = sharedpreferences.getBoolean("firstTimeInsidePerm", true);

        // The flag defaults to true when never written, keeping the screen up on first run; the
        // forward happens after setContentView, so the layout is inflated even when it is skipped.
        if (!firstTime){
            Intent mainIntent = new Intent(MLPermissionActvty.this, MLActvty_Splash.class);
            MLPermissionActvty.this.startActivity(mainIntent);
            MLPermissionActvty.this.finish();
        }
    }


}

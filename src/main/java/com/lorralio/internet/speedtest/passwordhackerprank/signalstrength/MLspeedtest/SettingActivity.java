/*
 * Settings screen with one switch, persisted as "isResultEnabled" in the private "prefTest"
 * preferences, plus back and bottom-bar navigation. The activity itself is the click listener for
 * the buttons, and onClick dispatches on the view id.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage.Usage;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;
import com.suke.widget.SwitchButton;

public class SettingActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {


    /**
     * Opened in onCreate; the switch listener writes through it.
     */
    SharedPreferences prefs;

    public void back(View v){
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * back_button calls super.onBackPressed directly, which skips this class's onBackPressed and
     * its transition override. Navigation targets are started without finishing this activity.
     */
    @Override
    public void onClick (View v){
        switch (v.getId()){

            case R.id.back_button:
                super.onBackPressed();
                break;

            case R.id.bottom_speed:
                Intent i = new Intent(SettingActivity.this, speed_MainActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                break;

            case R.id.bottom_history:
                Intent i2 = new Intent(SettingActivity.this, Usage.class);
                startActivity(i2);
                overridePendingTransition(0, 0);
                break;

            case R.id.bottom_result:
                Intent i3 = new Intent(SettingActivity.this, Results.class);
                startActivity(i3);
                overridePendingTransition(0, 0);
                break;


            default:
                break;
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlactivity_setting);

        prefs = this.getSharedPreferences(
                "prefTest", Context.MODE_PRIVATE);

        SwitchButton resultSwitch = findViewById(R.id.switch_result);
        // Defaults to true when the key has never been written.
        resultSwitch.setChecked(prefs.getBoolean("isResultEnabled", true));

        resultSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // apply saves in the background, so a reader elsewhere sees the new value in
                // memory straight away.
                prefs.edit().putBoolean("isResultEnabled", isChecked).apply();
            }
        });


        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.bottom_speed).setOnClickListener(this);
        findViewById(R.id.bottom_result).setOnClickListener(this);
        findViewById(R.id.bottom_history).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);


    }

}

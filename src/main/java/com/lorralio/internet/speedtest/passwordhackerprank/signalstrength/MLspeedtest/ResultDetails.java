/*
 * Shows one stored speed test result and lets the user delete it, share it as text, or move to
 * other screens. onCreate reads the result id from the launching intent and loads that row from
 * SpeedDatabase into the text views and the connection icon. It then wires the click handlers. The
 * share text is built from those views at click time. The system back key and back(View) return to
 * the Results list without animation, but the header arrow does not.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage.Usage;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultDetails extends AppCompatActivity {

    SpeedDatabase database;
    ArrayList results;
    TextView dateView,timeView,downloadView,uploadView,pingView,locationView;
    ImageView connectionIcon;
    /**
     * The row id arrives as a string in the intent extra and is parsed to an int for both the
     * lookup and the deletion.
     */
    String resultId;

    private void setupClickListeners()
    {
        ImageView back = (ImageView)findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling the base method directly bypasses this class's onBackPressed override,
                // so the screen just finishes instead of relaunching Results.
                ResultDetails.super.onBackPressed();
            }
        });

        ImageView delete = (ImageView) findViewById(R.id.result_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(v.getContext())
                        .setTitle("Delete Entry")
                        .setMessage("Are you sure you want to delete this entry?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The row is deleted only on the positive button. Results is then
                                // relaunched and this screen finished, so back navigation does not
                                // return to the deleted entry.
                                database.deleteResult(Integer.parseInt(resultId));
                                dialog.dismiss();
                                startActivity(new Intent(ResultDetails.this, Results.class));
                                finish();
                                overridePendingTransition(0, 0);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();




            }
        });


        ImageView share = (ImageView) findViewById(R.id.result_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The message reads the texts currently shown, so it carries whatever onCreate
                // set, or the layout values if no row was found.
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Hey buddy.. check my speed test results \n Date :"+dateView.getText()+"\n Time :"+timeView.getText()+"\n Upload speed :"+uploadView.getText()+"\n Download speed :"+downloadView.getText()+"\n Ping :"+pingView.getText());
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });


        // The bottom bar entries open other screens without finishing this one.
        LinearLayout speed = (LinearLayout) findViewById(R.id.bottom_speed);
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultDetails.this,speed_MainActivity.class));
            }
        });

        LinearLayout results = (LinearLayout) findViewById(R.id.bottom_result);
        results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultDetails.this, Results.class));
            }
        });

        LinearLayout usage= (LinearLayout) findViewById(R.id.bottom_history);
        usage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultDetails.this, Usage.class));
            }
        });

        LinearLayout setting = (LinearLayout) findViewById(R.id.bottom_settings);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultDetails.this, SettingActivity.class));
            }
        });
    }

    public void back(View view)
    {
        startActivity(new Intent(this, Results.class));
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Replaces the default back behaviour: it opens Results and closes this screen with no
     * transition animation, exactly as back(View) does.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Results.class));
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlactivity_result_details);


        // Findviews
        dateView = findViewById(R.id.date);
        timeView = findViewById(R.id.time);
        downloadView = findViewById(R.id.downloadSpeed);
        uploadView = findViewById(R.id.uploadSpeed);
        pingView= findViewById(R.id.pingSpeed);
        locationView = findViewById(R.id.serverLocation);
        connectionIcon = findViewById(R.id.contype);

        // Intents
        resultId = getIntent().getStringExtra("resultId");

        // Database
        database = new SpeedDatabase(getBaseContext());
        results = new ArrayList<>();
        // The resultId extra must be a decimal integer string; if it is missing or not numeric,
        // Integer.parseInt throws here.
        results = database.getResult(Integer.parseInt(resultId));

        // If no row matches, every view keeps its layout value while the buttons still work.
        if (results != null && !results.isEmpty()){

            HashMap<String,String> data = (HashMap<String, String>) results.get(0);

            // The stored Date is split on spaces: the first part is the date and the rest is the
            // time. When there are three parts, for example a clock time followed by an AM/PM
            // marker, parts 1 and 2 are rejoined with a space. A Date with no space fails at
            // date[1].
            String date[] = data.get("Date").split(" ");

            dateView.setText(date[0]);
            if(date.length>2)
            {
                timeView.setText(String.format("%s%s",date[1]+" ",date[2]));
            }
            else{
                timeView.setText(date[1]);
            }

            uploadView.setText(String.format("%sMbps", data.get("Upload")));
            downloadView.setText(String.format("%sMbps", data.get("Download")));
            pingView.setText(String.format("%sms", data.get("Ping")));

            // Only the type mlwifi selects the wifi icon, and every other type gets the other
            // drawable; a row with no type throws here.
            if(data.get("type").equals("mlwifi")){
                connectionIcon.setImageDrawable(getResources().getDrawable(R.drawable.weakwifi));
            }else{
                connectionIcon.setImageDrawable(getResources().getDrawable(R.drawable.week));
            }
            locationView.setText(data.get("Location"));

        }


        // Listeners are attached last, after the fields they read have been assigned.
        setupClickListeners();

    }
}

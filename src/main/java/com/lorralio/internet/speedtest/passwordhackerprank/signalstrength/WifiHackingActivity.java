/*
 * Plays a scripted fake log one line per second, then opens MLRESActivity with the network name it
 * was given and closes itself. A Timer fires every second after a 200 ms delay, and each tick
 * posts to a main-thread Handler so the TextView is only touched there. count indexes messages and
 * data accumulates the text shown so far. Once count passes the last message, the task is
 * cancelled and the next screen starts.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a simulated “hacking” log for a Wi‑Fi network.
 *
 * <p>Steps through a series of messages every second,
 * then launches {@link MLRESActivity} and finishes.</p>
 */
public class WifiHackingActivity extends AppCompatActivity {

    TextView tv;

    Timer timer = new Timer();
    TimerTask progressTask;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there and may update views.
     */
    Handler handler = new Handler();
    /**
     * Index of the next message; it is read and written only inside the posted runnable, so all
     * access happens on the main thread.
     */
    int count;
    String data = "";


    String wifi;

    /**
     * Starts scheduling UI updates every second.
     */
    public void startprogress() {
        count = 0;
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view update is posted to
                // the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        // With 27 messages, ticks at count 0 to 26 show lines and the tick at
                        // count 27 leaves; the last line appears at 200 + 26 × 1000 = 26,200 ms
                        // and the screen switches one second later.
                        if (count < messages.length) {
                            // The first line replaces the text; later lines are appended after a
                            // newline, so the view holds the whole log so far.
                            if(count==0) {
                                tv.setText(messages[count]);
                                data = messages[count];
                            }
                            else {
                                data += ("\n" + messages[count]);
                                tv.setText(data);
                            }
                        }else {

                            // Cancelling the task and clearing pending posts stops further ticks
                            // before the next screen starts; finish keeps Back on MLRESActivity
                            // from returning here.
                            stopprogress();
                            Intent intent = new Intent(WifiHackingActivity.this, MLRESActivity.class);
                            intent.putExtra("wifiName", wifi);
                            startActivity(intent);
                            finish();
                        }
                        count++;
                    }
                });
            }
        };
        // First tick after 200 ms, then about every 1000 ms, since Timer.schedule uses fixed-delay
        // timing.
        timer.schedule(progressTask, 200, 1000);

    }

    /**
     * Cancels any pending progress updates and clears handler callbacks.
     */
    public void stopprogress() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        if (handler != null) {
            // A null token removes every pending runnable and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this ,R.style.AlertDialogTheme);
        builder.setMessage("You are in the middle of Hacking, Are you sure you want to quit hacking?");
        builder.setCancelable(false);
        // Exit finishes without calling stopprogress; onDestroy stops the task then.
        builder.setPositiveButton("Exit", (d,w) -> finish());
        // Continue only closes the dialog; the timer keeps running while the dialog is shown, so
        // the log keeps growing behind it.
        builder.setNegativeButton("Continue", (d,w) -> d.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hacking);

        //Keeping screen on while hacking is in progress to prevent it from locking
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        tv = findViewById(R.id.textView5_hackinginprogress);
        // ScrollingMovementMethod lets the text view scroll once the log is taller than the view.
        tv.setMovementMethod(new ScrollingMovementMethod());

        Bundle bundle = getIntent().getExtras();

        // Without extras, wifi stays null and null is passed on as wifiName.
        if (bundle != null) {
            wifi = bundle.getString("wifiName");
        }

        startprogress();
    }
    /**
     * Shown in order, one per tick; entries made only of spaces appear as blank lines.
     */
    String[] messages = {"Processing", "intializing.....", "intro: Aircrack-ng is an 802.12 WEP and WPA-PSK keys cracking programe that can recover keys once enough data packets have been captured. It implements the standard FMS attack along with some optimizations like KoreKc attacks, as well as the PTW attack, thus making the attack much faster compared to other WEP cracking tools.","wfgz xhj compat-wireless 4.1", "    ","      ", "qb8-1.jar.tz3", "airplay-mn-0-21-z", "airplay-mn-0 11", "tying PIN 72347913", "Sending EAPOL start request", "Receving identify request", "sending indentity response", "Sending WSC NAck", "Analyzing...", "mdk3 mano f-t", "airplay-0-0 a rbo", "aireplay -10-e 'ubnt", "Sending Authentication Request", "                                        ", "intializing...Please wait", "Analyzing...please wait", "if config wlam0 hw ether", "ifconfig wlan0 down", "   ", "ifconfig wlan0 up", "Congratulation!! Hack successfully!!"};


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the task, then cancels the Timer so its thread ends and no tick posts after the
        // screen is gone.
        stopprogress();
        timer.cancel();
    }
}

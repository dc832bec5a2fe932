/*
 * Reads the "privacy.txt" asset line by line into the shared StringBuilder on whatever thread runs
 * it, then posts a PrivacyTextSetter to the main looper to show the result. readLine drops line
 * breaks and none are added back, so the text relies on its HTML markup for layout. On an
 * IOException the partly filled content is still posted.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.os.Handler;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class PrivacyLoader implements Runnable {
    final MLstart activity;
    final StringBuilder content;
    final TextView textView;

    PrivacyLoader(MLstart activity, StringBuilder content, TextView textView) {
        this.activity = activity;
        this.content = content;
        this.textView = textView;
    }

    @Override
    public void run() {


        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    activity.getAssets().open("privacy.txt")));
            String str;

            while ((str = in.readLine()) != null) {
                content.append(str);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // A Handler on the main looper is used because the TextView may only be updated on the
        // main thread.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new PrivacyTextSetter(PrivacyLoader.this));

    }
}

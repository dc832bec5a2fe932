/*
 * Enables AppCompat vector drawables from resources in a static block, so it runs when the class
 * loads, before any activity starts; onCreate fills a private static instance field once.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import androidx.appcompat.app.AppCompatDelegate;

public class MyApplication extends android.app.Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (instance == null) {
                instance = new MyApplication();
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

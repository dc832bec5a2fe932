package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * Utility for checking the state of the device's Wi‑Fi Hotspot.
 */
public class WifiApHelper {

    /**
     * Queries whether the Wi‑Fi access point (hotspot) is currently enabled.
     *
     * @param context A context to access system services.
     * @return {@code true} if the hotspot is active, {@code false} otherwise.
     */
    public static boolean isHotspotEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            // isWifiApEnabled is a hidden WifiManager method, so it has to be reached by
            // reflection.
            Method method = wifiManager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Throwable t) {
            return false;
        }

    }
}

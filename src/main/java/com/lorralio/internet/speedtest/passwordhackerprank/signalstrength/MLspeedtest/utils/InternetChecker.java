/*
 * Reports whether the platform sees an active network that is connected; a missing
 * ConnectivityManager or no active network both count as offline.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetChecker {

    public boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

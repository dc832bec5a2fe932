// Stand-in for Google Mobile Ads SDK (not served here): callbacks of an AdLoader.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

/*
 * Keeps at most one loaded full-screen interstitial ad in a static slot and shows it on request.
 * loadAd reads the ad unit id from a string resource and asks the ads SDK to load an ad; the
 * result arrives later through a callback, not when loadAd returns. When the load succeeds, the ad
 * is stored and given a callback. Dismissing the shown ad empties the slot, opens MLstart and
 * finishes the activity that was passed to loadAd. showAd shows the stored ad if there is one and
 * returns false when the slot is empty. In that case nothing navigates, so the caller has to move
 * on by itself.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLstart;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

public class InterstitialAds {
    /**
     * Shared by every caller of this class; null means no ad is ready. Only onAdLoaded fills it,
     * and a load failure, a dismissal or a failed show empties it.
     */
    private static InterstitialAd interstitialAd;

    public static void loadAd(Activity activity){
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // If the string resource is missing, getString throws Resources.NotFoundException,
            // which the catch below handles; no load starts and the slot keeps whatever it held.
            InterstitialAd.load(activity,activity.getResources().getString(R.string.admob_interstitial),adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A failed load also drops any ad stored earlier, so showAd returns false
                    // until a later load succeeds.
                    interstitialAd = null;
                    Log.i("confirmAd","onAdFailedToLoad");
                }
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd=ad;
                    Log.i("confirmAd","onAdLoaded");
                    // The callback is attached right after loading so that it is in place before
                    // any showAd call.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.i("confirmAd","onAdDismissedFullScreenContent");
                            interstitialAd = null;
                            // Uses the activity captured from loadAd, not the one given to showAd;
                            // finishing it afterwards removes it from the back stack, so Back does
                            // not return to it.
                            activity.startActivity(new Intent(activity, MLstart.class));
                            activity.finish();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.i("confirmAd","onAdFailedToShowFullScreenContent");
                            // Only empties the slot; unlike dismissal it starts no activity.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.i("confirmAd","onAdShowedFullScreenContent");
                        }
                    });

                }


            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True means show was called on a stored ad, not that the ad appeared; a later show failure
     * arrives only through onAdFailedToShowFullScreenContent.
     */
    public static boolean showAd(Activity activity){
        try {
            if (interstitialAd != null) {
                Log.i("confirmAd"," inside showSplashAd");
                interstitialAd.show(activity);
                return true;
            } else {
                Log.i("confirmAd"," outside showSplashAd");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached both when the slot is empty and when show throws.
        return false;
    }

}

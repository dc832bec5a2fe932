/*
 * Shows the connected network's Wi-Fi signal on a gauge. onCreate sorts the current RSSI into five
 * levels and moves the SpeedView needle to a fixed value for that level. Three seconds later it
 * shows the matching status word and a hint text. A native ad is requested alongside; its template
 * and placeholder text are toggled by the load result, and the ad is destroyed in onDestroy.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLSignalTest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

public class SignalActivity extends AppCompatActivity {
    TextView signalText,statusText;

    NativeAd nativeAd;
    TemplateView templateView;

    TextView adPlaceText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signalstrength_layout);
        signalText = findViewById(R.id.textViewsignal);
        statusText = findViewById(R.id.textView2);
        loadAd();


        SpeedView gauge = findViewById(R.id.gauge_chart);

        // With 5 levels, calculateSignalLevel returns 0 to 4, where higher means a stronger
        // signal.
        int strength = WifiManager.calculateSignalLevel(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 5);
        String status = "";
        // Example: level 3 sets "Good" and moves the needle to 170. Level 0 falls to default,
        // which leaves the status empty and the needle unmoved.
        switch (strength){
            case 4:
                status = "Excellent";
                gauge.speedTo(185);
                break;
            case 3:
                status = "Good";
                gauge.speedTo(170);
                break;
            case 2:
                status = "Fair";
                gauge.speedTo(100);
                break;
            case 1:
                status = "Week";
                gauge.speedTo(30);
                break;
            default:
                status = "";
                break;
        }
        // Copied into a final local because status is reassigned in the switch, and the anonymous
        // Runnable can only capture an effectively final variable.
        final String finalStatus = status;
        // The Handler is created on the main thread and posts back to it, so the texts change
        // there 3000 ms after the needle starts moving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                signalText.setText("*Pleae move around to find the Strongest connection Spot");
                statusText.setText(finalStatus);
            }
        }, 3000);
    }

    /**
     * Builds a native ad request with a white template background. Options and the listener are
     * attached before the final build() that sends the request.
     */
    private void loadAd() {

        templateView = findViewById(R.id.my_template);
        adPlaceText = findViewById(R.id.adPlaceText);

        AdLoader.Builder adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_id));
        adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Show the ad.

                if (nativeAd != null) {
                    // Any earlier ad is destroyed before the new one replaces it, so only one is
                    // held.
                    nativeAd.destroy();
                }

                ColorDrawable colorDrawable;
                colorDrawable = new ColorDrawable(Color.WHITE);
                nativeAd = unifiedNativeAd;


                templateView = findViewById(R.id.my_template);
                adPlaceText = findViewById(R.id.adPlaceText);

                NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                styleBuilder.withMainBackgroundColor(colorDrawable);
                NativeTemplateStyle styles1 = styleBuilder.build();
                templateView.setStyles(styles1);
                templateView.setNativeAd(nativeAd);

            }
        });
        adLoader.build();
        adLoader.withNativeAdOptions(new NativeAdOptions.Builder().build());
        adLoader.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the failure by logging, altering the UI, and so on.
                Log.d("adTest", "failed : " + adError.getMessage());
                // Failure hides the template and shows the placeholder text; success below does
                // the reverse.
                templateView.setVisibility(View.GONE);
                adPlaceText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                // Handle the ad loaded by logging, altering the UI, and so on.
                Log.d("adTest", "loaded");
                templateView.setVisibility(View.VISIBLE);
                adPlaceText.setVisibility(View.GONE);

            }
        });
        adLoader.build().loadAd(new AdRequest.Builder().build());
    }


    public void back(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            // Releases the ad kept from onNativeAdLoaded before the activity is torn down.
            nativeAd.destroy();
        }

        super.onDestroy();
    }
}

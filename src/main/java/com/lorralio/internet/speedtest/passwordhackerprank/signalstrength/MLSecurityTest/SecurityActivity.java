/*
 * Runs a timed Wi-Fi "security check" screen. Once the base activity reports internet through
 * onInternetChecked, setupScanner fills securityResults from the scan entry that matches the
 * connected network, using collectWifiResults. A one-second CountDownTimer that restarts itself
 * then appends one "true"/"false"-prefixed label per round to connectionItems, which
 * CompletionAdapter shows beside the radar animation. A native ad is requested on its own in
 * onCreate. Losing internet hides the layout and stops the timer and animation, and onDestroy
 * releases the timer and the ad.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLSecurityTest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.BaseActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.adapter.CompletionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the base activity's connection listener, so the scan starts only after an internet check
 * succeeds.
 */
public class SecurityActivity extends BaseActivity implements BaseActivity.ConnectionListener {
    LottieAnimationView radarAnimation;
    CompletionAdapter adapter;
    TextView scanningText;
    RecyclerView recyclerView;
    CountDownTimer scanTimer;

    /**
     * Index of the next label to reveal, from 0 to 5. It is reset in setupScanner and advanced by
     * the timer, so each label appears once per scan.
     */
    int scanStep = 0;
    /**
     * Holds six flags per matching scan entry. The timer skips index 0, so flags 1 to 5 pair with
     * labels 0 to 4.
     */
    private ArrayList<String> securityResults;

    NativeAd nativeAd;
    TemplateView templateView;
    TextView adPlaceText;

    /**
     * Backing list shared with the adapter. Each string is "true" or "false" followed directly by
     * the label text.
     */
    public  ArrayList<String> connectionItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.securitycheck_layout);
        setActivity(SecurityActivity.this);
        setFragment(null);

        // Only the ad request starts here; the scan waits for onInternetChecked.
        setupAds();
    }

    /**
     * Rebuilds both lists and restarts the timer from step zero, so each successful internet check
     * begins a fresh scan.
     */
    private void setupScanner() {
        recyclerView = findViewById(R.id.listView);
        // A fresh list is needed because collectWifiResults only appends to it; flags left from an
        // earlier run would shift the pairing with labels.
        securityResults = new ArrayList<>();

        // Order matters: labels[i] is shown with securityResults.get(i + 1).
        final String[] labels = {"Password Encryption", "Clear History","Wifi Strength Analyzed", "Secured Network","Protection Status"};


        collectWifiResults();




        // Cleared so repeated scans don't stack rows. The first row is always the fixed
        // connected-to-internet entry.
        connectionItems.clear();
        scanStep = 0;

        connectionItems.add("trueConnected to Internet");


        radarAnimation = findViewById(R.id.imageViewanim);
        scanningText = findViewById(R.id.scanning);
        adapter = new CompletionAdapter(SecurityActivity.this, connectionItems,radarAnimation,scanningText);

        recyclerView.setAdapter(adapter);



        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        LottieDrawable lottieDrawable = new LottieDrawable();
        // The radar composition loads from assets asynchronously, and the looping drawable is
        // attached to the view only once loading completes.
        LottieComposition.Factory.fromAssetFileName(this, "radar_edit.json",new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                lottieDrawable.setComposition(composition);
                lottieDrawable.playAnimation();
                lottieDrawable.loop(true);
                radarAnimation.setImageDrawable(lottieDrawable);
            }
        });
        scanningText.setText("Scanning....");


        // Reveals one check result per second until all labels are shown
        if (scanTimer != null) {
            // Cancelling first keeps two timers from advancing scanStep at the same time when
            // setupScanner runs again.
            scanTimer.cancel();
        }
        // One 1000 ms countdown with empty ticks. onFinish restarts it, which gives one step per
        // second.
        scanTimer = new CountDownTimer(1000, 20) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                        if (securityResults.isEmpty()) {
                            // the connected network is not among the scan results: nothing to check
                            scanningText.setText("Connected network not found");
                        } else if (scanStep < 5) {
                            // Example: a WPA2 network at RSSI -85 yields flags [true, true, true,
                            // false, true, true]. At step 2 this reads get(3) = "false" and adds
                            // "falseWifi Strength Analyzed".
                            String text = securityResults.get(scanStep + 1) + labels[scanStep];
                            Log.w("securityChecks", text);
                            adapter.addItem(text);
                            adapter.notifyDataSetChanged();
                            // After the fifth row scanStep is 5, so the next onFinish takes the
                            // cancel branch and the reveal stops.
                            scanStep++;
                            adapter.setAnimationCount(scanStep);
                            scanTimer.start();
                        } else {
                            scanTimer.cancel();
                        }

                } catch (Exception e) {
                    // Any exception here is logged and the timer is not restarted, which ends the
                    // reveal at the current row.
                    Log.e("Error", "Error: " + e.toString());
                }
            }


        }.start();
    }

    /**
     * Options and the listener are attached to the builder before the final build() that sends the
     * request.
     */
    private void setupAds() {

        templateView = findViewById(R.id.my_template);
        adPlaceText = findViewById(R.id.adPlaceText);

        AdLoader.Builder adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_id));
        adLoader.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Show the ad.

                if (nativeAd != null) {
                    // Destroys any earlier ad before keeping the new one, so at most one native ad
                    // is held.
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
                // On failure the template is hidden and the placeholder text shown; onAdLoaded
                // does the reverse.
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


    // Adds "true"/"false" entries for the connected network; the scanner pairs them with its labels in order
    public void collectWifiResults() {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager.getScanResults();

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID wraps the name in double quotes, so the comparison below strips the first and
        // last characters before matching ScanResult.SSID.
        String ssid = wifiInfo.getSSID();


        if(scanResults!=null) {
            // Each scan entry with the same SSID adds six more flags. For example, two access
            // points of one network give twelve, but the timer only reads indices 1 to 5.
            for (ScanResult result : scanResults) {
                if ( ssid.length() > 0 && ssid.substring(1, ssid.length() - 1).equals(result.SSID)) {
                    String capabilities = result.capabilities;


                    // WPA2 is tested before WPA because any "WPA2" capability string also contains
                    // "WPA".
                    if (capabilities.contains("WPA2")) {
                        securityResults.add("true");

                        securityResults.add("true");

                        securityResults.add("true");
                        int strength = wifiInfo.getRssi();
                        // The strength flag is false only for RSSI in [-100, -80). For example,
                        // -85 gives false, while -80 and -60 give true.
                        if(strength<-80 && strength>=-100){
                            securityResults.add("false");
                        }else{
                            securityResults.add("true");

                        }

                        securityResults.add("true");

                        securityResults.add("true");
                    } else if (capabilities.contains("WPA")) {
                        //secured wifi network using WPA encryption
                        securityResults.add("true");

                        securityResults.add("true");

                        securityResults.add("true");
                        int strength = wifiInfo.getRssi();
                        if(strength<-80 && strength>=-100){
                            securityResults.add("false");
                        }else{
                            securityResults.add("true");

                        }

                        securityResults.add("true");

                        securityResults.add("true");
                    } else if (capabilities.contains("WEP")) {
                        //secured wifi network using WEP encryption
                        securityResults.add("true");

                        securityResults.add("true");

                        securityResults.add("true");
                        int strength = wifiInfo.getRssi();
                        if(strength<-80 && strength>=-100){
                            securityResults.add("false");
                        }else{
                            securityResults.add("true");

                        }

                        securityResults.add("true");

                        // Unlike the WPA branches, WEP reports the last flag, paired with
                        // "Protection Status", as false.
                        securityResults.add("false");
                    } else {
                        //open unsecured wifi network
                        securityResults.add("true");

                        // For an open network, only the unused first flag and the strength flag
                        // can be true.
                        securityResults.add("false");

                        securityResults.add("false");
                        int strength = wifiInfo.getRssi();
                        if(strength<-80 && strength>=-100){
                            securityResults.add("false");
                        }else{
                            securityResults.add("true");

                        }

                        securityResults.add("false");

                        securityResults.add("false");
                    }
                }
            }
        }
    }
    @Override
    public void onInternetChecked(boolean isInternetAvailable) {
        if (isInternetAvailable) {
            // The layout is shown and the scan restarts on every positive check.
            findViewById(R.id.relativelayout).setVisibility(View.VISIBLE);

            setupScanner();
        } else {
            findViewById(R.id.relativelayout).setVisibility(View.GONE);

            // scanTimer and radarAnimation are both assigned only in setupScanner, so a non-null
            // timer means the animation view is set too.
            if(scanTimer!=null) {

                scanTimer.cancel();
                radarAnimation.cancelAnimation();
            }
        }
    }

    /**
     * Wi-Fi state changes are ignored; only the internet check drives the scan.
     */
    @Override
    public void onWifiStateChanged(boolean isEnabled) {

    }

    public void back(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Released here so neither the ad nor the timer's onFinish outlives the activity.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (scanTimer != null) {
            scanTimer.cancel();
        }

        super.onDestroy();
    }
}

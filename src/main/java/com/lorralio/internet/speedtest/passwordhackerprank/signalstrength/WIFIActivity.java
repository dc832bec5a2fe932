/*
 * Lists nearby Wi‑Fi network names after making sure Wi‑Fi is on, coarse location permission is
 * granted and location services are enabled. onCreate either requests the permission with code 44
 * or goes straight to the location check; when location is off, displayAlert sends the user to
 * system settings with code 42. onRequestPermissionsResult and onActivityResult both return to
 * that same check, and once location is on they start a scan and call scanwifinetworks. That
 * method reads the scan results, fills three lists and hands them to NetworkListAdapter, and
 * requests a native ad only when at least one network was found.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.adapter.NetworkListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of scanned Wi‑Fi networks.
 *
 * <p>Features:</p>
 * <ul>
 *     <li>Enables Wi‑Fi and requests Location if needed.</li>
 *     <li>Populates a RecyclerView with available SSIDs.</li>
 *     <li>Loads a native ad, showing placeholder text if loading fails.</li>
 * </ul>
 */
public class WIFIActivity extends AppCompatActivity {

    RecyclerView wifiList;
    WifiManager wifiManager;
    /**
     * Lists handed to NetworkListAdapter; they are never cleared, so each call to scanwifinetworks
     * appends after the entries of earlier calls.
     */
    ArrayList<String> ssidList = new ArrayList<>();
    ArrayList<String> securityList = new ArrayList<>();
    ArrayList<String> passwordList = new ArrayList<>();
    TemplateView templateView;
    /**
     * The ad currently shown; a newly loaded ad destroys it first, and onDestroy destroys the last
     * one.
     */
    NativeAd mNativeAd;
    TextView adPlaceText;

    /**
     * Prompts the user to enable Location (GPS) if disabled.
     */
    private void displayAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?");
        // Not cancelable, so the user must pick Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callGPSSettingIntent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 42 routes the return from settings to onActivityResult,
                        // which re-checks location and shows this dialog again while location is
                        // still off.
                        startActivityForResult(callGPSSettingIntent, 42);
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Declining only closes the dialog, so no scan runs and the list stays empty.
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks whether Location services are enabled on the device.
     *
     * @param context Application context.
     * @return {@code true} if GPS/location is enabled.
     */
    public static Boolean isLocationOn(Context context) {
        Boolean isAvailable = false;
        // From API 28 LocationManager reports the setting directly; earlier versions read
        // Settings.Secure.LOCATION_MODE, defaulting to off when unset and treating any other mode
        // as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            LocationManager lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            isAvailable = lm.isLocationEnabled();
        }else{
            isAvailable = (Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF);
        }
        return isAvailable;
    }

    /**
     * Loads and displays a native ad.
     * Falls back to a placeholder text if loading fails.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Each newly loaded ad replaces the previous one, so the old ad is destroyed
                // before its reference is overwritten.
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
                ColorDrawable background = new ColorDrawable(Color.WHITE);
                mNativeAd = nativeAd;
                templateView = findViewById(R.id.my_template);
                adPlaceText = findViewById(R.id.adPlaceText);

                NativeTemplateStyle.Builder builderStyle = new
                        NativeTemplateStyle.Builder();

                // Gives the template a white main background before the ad is attached to it.
                builderStyle.withMainBackgroundColor(background);

                NativeTemplateStyle styles = builderStyle.build();
                templateView.setStyles(styles);
                templateView.setNativeAd(mNativeAd);
            }
        });
        builder.build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("adTest", "failed : " + loadAdError.getMessage());
                // The views are only looked up once an ad has loaded
                if (templateView == null) {
                    templateView = findViewById(R.id.my_template);
                    adPlaceText = findViewById(R.id.adPlaceText);
                }
                templateView.setVisibility(View.GONE);
                adPlaceText.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoaded() {
                Log.d("adTest", "loaded");
                // Shows the ad and hides the placeholder text; the failure callback swaps the two
                // the other way.
                templateView.setVisibility(View.VISIBLE);
                adPlaceText.setVisibility(View.GONE);
            }
        };
        // The listener and options are set on the builder before this build, and this AdLoader is
        // the one that sends the request.
        AdLoader adLoader = builder.withAdListener(adListener)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Closes the activity.
     *
     * @param view The clicked view.
     */
    public void back(View view)
    {
        finish();
    }

    String lastssid = "";
    String pendingPassword;

    /**
     * Collects the results of the last Wi‑Fi scan and populates the adapter.
     */
    public void scanwifinetworks() {
        // Any exception while reading results is swallowed, so the method still reaches the size
        // check below with whatever was added before the failure.
        try {
            int size;
            List<ScanResult> scanResults = wifiManager.getScanResults();

            size = scanResults.size();
            for (int i = 0; i < size; i++) {
                // Strips one pair of surrounding double quotes, so "HomeNet" in quotes becomes
                // HomeNet while a name without quotes passes through unchanged.
                lastssid = scanResults.get(i).SSID.replaceAll("^\"(.*)\"$", "$1");
                ssidList.add(lastssid);

            }
            // Adds one fixed security label per entry in ssidList, so this list is sized from the
            // whole SSID list.
            for(int i=0;i<ssidList.size();i++){
                securityList.add("WPA-PSK WPA-EAP");
            }

            passwordList.add(pendingPassword);
        }catch (Exception ex){
        }
        Log.d("wifilist",String.valueOf(ssidList.size()));
        // With no networks found, no adapter is set and no ad is requested, so the screen stays
        // empty.
        if (ssidList.size() > 0) {
            loadNativeAd();
            NetworkListAdapter networkListAdapter = new NetworkListAdapter(ssidList,securityList, passwordList, this);
            wifiList.setAdapter(networkListAdapter);
            wifiList.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 42) {
            if(isLocationOn(this)) {
                // startScan only asks for a new scan; scanwifinetworks reads whatever results are
                // available right away, which may come from an earlier scan.
                wifiManager.startScan();
                scanwifinetworks();
            }else{
                displayAlert();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 44 from onCreate and only when the single requested permission
        // was granted; a denial leaves the screen without a scan.
        if (requestCode == 44 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(isLocationOn(this)) {
                wifiManager.startScan();
                scanwifinetworks();
            }else{
                displayAlert();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_layout);

        wifiList = findViewById(R.id.listView1);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Wi‑Fi is switched on if it is off, before any scan is attempted.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        // The runtime permission is only needed from API 23; below that, or when it is already
        // granted, the flow goes straight to the location check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 44);

        }else{
            if(isLocationOn(this)) {
                wifiManager.startScan();
                scanwifinetworks();
            }else{
                displayAlert();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the last loaded ad before the activity goes away.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        super.onDestroy();
    }
}

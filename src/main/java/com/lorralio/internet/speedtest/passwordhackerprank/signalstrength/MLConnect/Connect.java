/*
 * Lists nearby Wi-Fi networks in two sections and lets the user join one. The screen first makes
 * sure location permission is granted and location is on, since scanning depends on both, then
 * asks WifiController to scan. Each scan delivered to onScanResults reloads the saved network
 * configurations. It then sorts the results into saved ("free") and other ("password required")
 * networks and rebuilds the RecyclerView. Tapping a row either opens the system internet panel or,
 * on older Android versions, joins the network directly through WifiManager.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLConnect;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.WIFIActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.adapter.SignalAdapter;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.wifi.WifiController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Connect extends AppCompatActivity implements WifiController.WifiEventListener {
    TextView placeholderText;
    TemplateView templateView;
    NativeAd nativeAd;


    /**
     * Static, so it is shared across instances of this activity; it is assigned in loadWifiConfigs
     * and later used by the item click handlers.
     */
    public static WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * Set from the Wi-Fi NetworkInfo on every scan. It decides whether saved networks get their
     * own section at all.
     */
    public static boolean wifiConnected;

    Context context;

    /**
     * Saved configurations whose quoted SSID was seen in the latest scan; the "Connect" dialog
     * looks up the network to enable in this list.
     */
    List<WifiConfiguration> matchedConfigs = new ArrayList<>();
    List<WifiConfiguration> configuredNetworks = new ArrayList<>();
    /**
     * Saved SSIDs in WifiConfiguration's quoted form, which is why scan SSIDs are wrapped in
     * quotes before being compared against this list.
     */
    List<String> configuredSsids = new ArrayList<>();
    public ArrayList<ScanResult> freeResults = new ArrayList<>();

    public ArrayList<String> freeSsids = new ArrayList<>();

    /**
     * Starts each scan holding every result; saved networks are removed from it, and what remains
     * becomes the "Password Required Networks" section.
     */
    public ArrayList<ScanResult> securedResults = new ArrayList<>();
    public ArrayList<ScanResult> scanResults = new ArrayList<>();
    public ArrayList<String> quotedSsids = new ArrayList<>();

    ArrayList<NetworkItem> networkItems = new ArrayList<>();
    ProgressDialog progressDialog;
    SignalAdapter adapter;
    public RecyclerView recyclerView;
    public WifiController wifiController;

    /**
     * The dialog cannot be dismissed by tapping outside it. "Yes" opens location settings under
     * request code 42, and onActivityResult checks location again when the user returns.
     */
    private void showGpsDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Your GPS seems to be disabled, do you want to enable it?");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 42);


            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog alert11 = dialogBuilder.create();
        alert11.show();
    }

    /**
     * Only reached on Android Q and later, where the connectivity settings panel replaces joining
     * networks directly. Any failure is logged and shown as a toast.
     */
    private void openInternetSettings() {

        try {
            startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error ! Try again later!", Toast.LENGTH_SHORT).show();
            Log.d("wifiDialog", "Error : " + e.getMessage());
        }
    }

    /**
     * Called again for every non-empty scan. Each load that succeeds destroys the previously held
     * ad before keeping the new one, so only one NativeAd is held at a time.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // The old ad must be destroyed before the field is overwritten, or it would no
                // longer be reachable for destroy in onDestroy.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                ColorDrawable colorDrawableplaceholder = new ColorDrawable(
                        Color.WHITE);
                nativeAd = ad;
                templateView = findViewById(R.id.my_template);
                placeholderText = findViewById(R.id.adPlaceText);
                NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                styleBuilder.withMainBackgroundColor(colorDrawableplaceholder);
                NativeTemplateStyle styles = styleBuilder.build();
                templateView.setStyles(styles);
                templateView.setNativeAd(nativeAd);


            }
        });
        builder.build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the failure by logging, altering the UI, and so on.
                Log.d("adTest", "failed : " + loadAdError.getMessage());
                // The views are only looked up once an ad has loaded
                if (templateView == null) {
                    templateView = findViewById(R.id.my_template);
                }
                if (placeholderText == null) {
                    placeholderText = findViewById(R.id.adPlaceText);
                }
                // On failure the ad template is hidden and a placeholder text is shown in its
                // place.
                templateView.setVisibility(View.GONE);
                placeholderText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                Log.d("adTest", "loaded");
                templateView.setVisibility(View.VISIBLE);
                placeholderText.setVisibility(View.GONE);
            }
        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sorts by category, then inserts a header row before the first item of each category. Because
     * "Free Wifi Available Networks" sorts before "Password Required Networks", the free section
     * comes first. Example: [P:a, F:b, P:c] sorts to [F:b, P:a, P:c], giving [header F, b, header
     * P, a, c].
     */
    private ArrayList<NetworkItem> addSectionHeaders(ArrayList<NetworkItem> list) {

        String section = "";
        ArrayList<NetworkItem> newList = new ArrayList<>();

        // Collections.sort is stable, so items within a section keep their scan order.
        Collections.sort(list);

        for (int i = 0; i < list.size(); i++) {
            // if the particular section header has not been added yet, add the header to
            // our list first and then, add the record after
            if (!section.equals(list.get(i).getCategory())) {
                // Header rows carry the category but a null SSID; markHeader is what lets the
                // adapter tell them apart.
                NetworkItem header = new NetworkItem(list.get(i).getCategory(), null);
                header.markHeader();
                newList.add(header);

                section = list.get(i).getCategory();
            }
            newList.add(list.get(i));
        }
        return newList;
    }

    @Override
    public void onWifiStateChanged(int state, int previousState) {

    }

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onDisconnected(NetworkInfo networkInfo) {

    }

    /**
     * A new connection or a signal change triggers a fresh scan, so the list and its connected
     * flag refresh on their own.
     */
    @Override
    public void onConnected(NetworkInfo networkInfo, WifiInfo wifiInfo) {
        wifiController.startScan();
    }

    @Override
    public void onRssiChanged(int newRSSI) {
        wifiController.startScan();
    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int error) {

    }

    @Override
    public void onPickNetwork() {

    }

    @Override
    public void onApStateChanged(int state) {

    }

    @Override
    public void onNetworkIdsChanged() {

    }

    public void back(View view) {
        finish();
    }

    /**
     * Refreshes the Wi-Fi connection flag and the saved-network lists before each scan is
     * classified. If getConfiguredNetworks throws, the exception is only printed and
     * configuredSsids stays empty.
     */
    public void loadWifiConfigs() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        configuredNetworks.clear();
        configuredSsids.clear();

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Uses the Wi-Fi-specific NetworkInfo, so the flag is true only when Wi-Fi itself is
        // connected, not when another network type is.
        wifiConnected = networkInfo.isConnected();

        try {
            configuredNetworks = wifiManager.getConfiguredNetworks();

            if (configuredNetworks != null) {
                if (configuredNetworks.size() > 0) {
                    // Only the SSID strings are copied here; the full configurations stay in
                    // configuredNetworks for the matching step in onScanResults.
                    for (WifiConfiguration config : configuredNetworks) {
                        this.configuredSsids.add(config.SSID);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 42 comes from the location settings opened by showGpsDialog. If location is
        // still off, the dialog is shown again.
        if (requestCode == 42) {
            if (WIFIActivity.isLocationOn(this)) {
                wifiController.startScan();
                wifiController.startScan();
                progressDialog.show();
            } else {
                showGpsDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 44 is the location permission request made in onCreate. A denial does
        // nothing, so no scan runs and the list stays empty.
        if (requestCode == 44 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (WIFIActivity.isLocationOn(this)) {
                wifiController.startScan();
                wifiController.startScan();
                progressDialog.show();
            } else {
                showGpsDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The progress dialog is created before any scan can start, because both the permission and
     * location paths may show it right away and onScanResults cancels it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_layout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ");
        progressDialog.setCancelable(false);

        context = this;
        freeSsids.clear();
        matchedConfigs.clear();
        scanResults.clear();
        freeResults.clear();
        quotedSsids.clear();
        securedResults.clear();
        networkItems.clear();
        wifiController = new WifiController(context, this);

        // Location permission is checked at runtime only on Marshmallow and later; earlier
        // versions go straight to the location check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    44);

        } else {

            if (WIFIActivity.isLocationOn(this)) {
                wifiController.startScan();
                wifiController.startScan();
                progressDialog.show();
            } else {
                showGpsDialog();
            }
        }
        // The RecyclerView is only looked up after a scan may have been started; onScanResults
        // uses this field when it fills the list.
        recyclerView = findViewById(R.id.listViewfree);

    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        try {
            // Both cleanup calls share one try block, so if releaseLock throws, stopReceiver is
            // skipped and the exception is only printed.
            wifiController.releaseLock();
            wifiController.stopReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    /**
     * Rebuilds every list from scratch for each scan. Every result starts in securedResults. When
     * Wi-Fi is connected, saved networks move into the free section with a flag marking the
     * current network. When it is not connected, saved networks are only dropped from the password
     * section and appear in neither section.
     */
    @Override
    public void onScanResults(List<ScanResult> results) {

        // Cancelling here ensures the "Please wait" dialog closes as soon as any scan arrives,
        // even an empty one.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        loadWifiConfigs();


        freeSsids.clear();
        matchedConfigs.clear();
        scanResults.clear();
        freeResults.clear();
        quotedSsids.clear();
        securedResults.clear();
        networkItems.clear();

        for (ScanResult result : results) {

            // Wrapping the SSID in quotes matches the quoted form of WifiConfiguration.SSID; for
            // example, MyNet becomes "MyNet".
            String ssid = "\"" + result.SSID + "\"";
            scanResults.add(result);
            quotedSsids.add(ssid);
            securedResults.add(result);
            Log.d("scanresult", result.SSID + " " + result + " " + ssid);

            if (wifiConnected) {

                WifiManager wifiManagerD = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                String currentConnectedSSID = wifiManagerD.getConnectionInfo().getSSID();
                // getSSID returns the name wrapped in quotes, and this strips the first and last
                // character. For example, "MyNet" becomes MyNet, which can then be compared with
                // the unquoted result.SSID.
                currentConnectedSSID = currentConnectedSSID.substring(1, currentConnectedSSID.length() - 1);
                Log.d("wificonnected", currentConnectedSSID);
                // The comparison ignores case, so myNet and MyNet both count as the current
                // network.
                boolean isConnected = result.SSID.equalsIgnoreCase(currentConnectedSSID);

                if (this.configuredSsids != null) {
                    if (this.configuredSsids.size() > 0) {
                        if (this.configuredSsids.contains(ssid)) {
                            securedResults.remove(result);
                            freeResults.add(result);
                            freeSsids.add(result.SSID);
                            networkItems.add(new NetworkItem(result.SSID, "Free Wifi Available Networks", isConnected));
                        }
                    }
                }

                if (configuredNetworks != null) {
                    if (configuredNetworks.size() > 0) {

                        // This runs once per scan result, so a saved configuration can be added to
                        // matchedConfigs several times. The Connect handler stops at the first
                        // match.
                        for (WifiConfiguration config : configuredNetworks) {

                            if (quotedSsids.contains(config.SSID)) {
                                matchedConfigs.add(config);
                            }

                        }
                    }
                }
            } else {
                if (this.configuredSsids != null) {
                    if (this.configuredSsids.size() > 0) {
                        if (this.configuredSsids.contains(ssid)) {
                            securedResults.remove(result);
                        }
                    }
                }
            }
        }


        // Anything still in securedResults at this point goes into the password section with
        // connected left false.
        for (ScanResult result : securedResults) {
            networkItems.add(new NetworkItem(result.SSID, "Password Required Networks"));
        }

        networkItems = addSectionHeaders(networkItems);
        Log.d("itemTest", "size : " + networkItems.size());

        // With nothing to show, the adapter is not replaced and no ad is requested, so the
        // previous list stays on screen.
        if (networkItems.size() > 0) {
            loadNativeAd();
            adapter = new SignalAdapter(networkItems, context);
            // The adapter also gets the raw scan results, not only the display items.
            adapter.scanResults.addAll(scanResults);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.setItemClickListener(new SignalAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // On Q and later, every tap just opens the system panel; the direct
                    // WifiManager paths below run only on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        openInternetSettings();
                    } else {
                        // The position indexes the list with headers already inserted, because
                        // networkItems was reassigned to the output of addSectionHeaders.
                        String ssid = networkItems.get(position).getSsid();

                        if (!ssid.equalsIgnoreCase("Free Wifi Available Networks")
                                && !ssid.equalsIgnoreCase("Password Required Networks")) {
                            // An unsaved SSID starting with "FREE_WIFI" is added as an open
                            // network with no key management. It is then looked up again among the
                            // saved networks so it can be enabled by its assigned networkId. The
                            // "FREE_WIFI" prefix is nine characters, so the length test always
                            // holds when the prefix matches.
                            if (ssid.length() > 8 && ssid.startsWith("FREE_WIFI") && !freeSsids.contains(ssid)) {

                                WifiConfiguration conf = new WifiConfiguration();
                                conf.SSID = "\"" + ssid + "\"";
                                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                wifiManager.addNetwork(conf);

                                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                                for (WifiConfiguration i : list) {
                                    if (i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {
                                        wifiManager.disconnect();
                                        // Passing true to enableNetwork disables the other saved
                                        // networks so this one is chosen; reconnect then starts
                                        // the attempt.
                                        wifiManager.enableNetwork(i.networkId, true);
                                        wifiManager.reconnect();
                                        break;
                                    }
                                }

                            } else if (freeSsids.contains(ssid)) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                dialogBuilder.setTitle(" Wifi Network: " + ssid);
                                dialogBuilder.setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The network is enabled only if its saved configuration
                                        // was seen in the latest scan, because matchedConfigs
                                        // holds only those.
                                        for (WifiConfiguration config1 : matchedConfigs) {

                                            if (config1.SSID.equalsIgnoreCase("\"" + ssid + "\"")) {

                                                List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
                                                for (WifiConfiguration i : list) {
                                                    if (i.SSID.equals("\"" + ssid + "\"")) {
                                                        int netId = i.networkId;
                                                        wifiManager.enableNetwork(netId, true);
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                });
                                dialogBuilder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                dialogBuilder.show();
                            } else {

                                // Any other network asks for a password and is saved as a WPA-PSK
                                // network allowing both TKIP and CCMP ciphers with the RSN
                                // protocol.
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                                final EditText input = new EditText(context);

                                dialogBuilder.setMessage("" + ssid);
                                dialogBuilder.setTitle("Enter the Password For Network:");
                                dialogBuilder.setView(input);
                                dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        WifiConfiguration conf = new WifiConfiguration();
                                        conf.SSID = "\"" + ssid + "\"";
                                        // The typed password is wrapped in quotes, the form
                                        // WifiConfiguration uses for an ASCII passphrase.
                                        conf.preSharedKey = "\"" + input.getText().toString() + "\"";
                                        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                                        conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                                        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                                        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                                        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                                        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                                        conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                                        conf.status = WifiConfiguration.Status.ENABLED;

                                        // If Wi-Fi is already on, the current link is dropped
                                        // first; if it is off, Wi-Fi is switched on instead. The
                                        // new network is then enabled and reconnected.
                                        int netId = wifiManager.addNetwork(conf);
                                        if (wifiManager.isWifiEnabled())
                                            wifiManager.disconnect();
                                        else
                                            wifiManager.setWifiEnabled(true);
                                        wifiManager.enableNetwork(netId, true);
                                        wifiManager.reconnect();

                                    }
                                });
                                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                    }
                                });

                                dialogBuilder.show();
                            }
                        }


                    }
                }
            });
        }
    }
}

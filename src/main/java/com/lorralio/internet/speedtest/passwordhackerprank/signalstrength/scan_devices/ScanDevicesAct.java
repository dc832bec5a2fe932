/*
 * Scans the phone's current Wi-Fi subnet for reachable hosts, lists them, and keeps a text summary
 * of the last scan in the "ConnectedDevices" shared preferences. onCreate wires the toolbar, the
 * rescan and Wi-Fi buttons and starts a native ad load. onInternetChecked, the ConnectionListener
 * callback, calls startScan when connected, which runs NetworkSniffTask. The task probes addresses
 * on a background thread, appends DeviceInfo entries to the activity's devices list and publishes
 * percentage progress, and onPostExecute then swaps the progress views for the result list.
 * Separately, onPostResume registers a WifiScanReceiver and requests an access point scan, and
 * onPause unregisters that receiver.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices;

import android.Manifest;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.color.MaterialColors;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.BaseActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.CredentialPair;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.DeviceInfo;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices.adapter.DeviceListAdapter;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices.receiver.WifiScanReceiver;


import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanDevicesAct  extends BaseActivity implements BaseActivity.ConnectionListener {
    private WifiManager wifiManager;
    private ListView wifiListView;
    /**
     * Maps a MAC prefix text to a vendor name; static so it outlives one activity and is filled
     * once per process from the vendor_macs.txt asset on the pre-Q scan path.
     */
    public static HashMap<String, String> vendorMacs;
    /**
     * Set true in the finally block after the first load attempt, so a failed or partial read is
     * not retried and the map keeps whatever was read.
     */
    static boolean vendorLoaded=false;
    WifiScanReceiver scanReceiver;
    LinearLayout resultsLayout,progressLayout;
    private TextView scanText,accessPointText,ipAddressText;
    View lottieView;
    LinearLayout nativeAdLayout;
    DeviceListAdapter deviceAdapter;
    /**
     * Written by NetworkSniffTask on its worker thread and handed to DeviceListAdapter in
     * onPostExecute; set to null when the user leaves through back navigation.
     */
    ArrayList<DeviceInfo>devices;
    RecyclerView devicesRecycler;
    LottieAnimationView scanAnimation;
    DonutProgress progressDonut;
    private Toolbar toolbar;
    private TextView activityNameText;
    private ImageView backButton;
    /**
     * The current scan; each new scan replaces it, and back navigation, onDestroy, lost
     * connectivity or Wi-Fi being disabled cancel it.
     */
    private NetworkSniffTask scanTask;

    /**
     * Finds the interface named wlan0 and formats its hardware address as colon-separated
     * two-digit upper-case hex; returns an empty string if the interface is absent, has no
     * hardware address, or the lookup throws.
     */
    public static String getWifiMacAddress() {
        try {
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] mac = intf.getHardwareAddress();
                if (mac==null) return "";

                StringBuilder buf = new StringBuilder();
                // %02X on a Byte prints the unsigned value, so the byte -1 gives "FF:" and 0x0A
                // gives "0A:".
                for (byte aMac : mac) buf.append(String.format("%02X:",aMac));
                // Removes the trailing colon, so two bytes {0x0A, 0x1B} build "0A:1B:" and end as
                // "0A:1B"; the length check guards a zero-length address.
                if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
                return buf.toString();
            }
        } catch (Exception ex) { } // for now eat exceptions
        return "";
    }
    /**
     * Looks up one IP in the kernel ARP table /proc/net/arp and returns the hardware address of
     * the first row whose first column equals ip, ignoring case; returns "00:00:00:00" when no row
     * matches or reading fails, and lookupHostMac tests for exactly that text.
     */
    public static String getMacFromArp(String ip) {
        BufferedReader bufferedReader = null;
        try {
            Log.i("IPScanning","Scan was started!");
            List<CredentialPair> hostList= new ArrayList<>();
            bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Splitting on runs of spaces collapses the aligned columns, so a row reads as
                // [ip, type, flags, hw address, mask, device]; index 0 is the IP and index 3 the
                // hardware address.
                String[] splitted = line.split(" +");
                Log.w("asd123", Arrays.toString(splitted));
                if (splitted != null && splitted.length >= 4) {
                    // Basic sanity check
                    String mac = splitted[3];
                    String ipAddress=splitted[0];
                    // Each "." matches any character, so this checks only the shape of six
                    // colon-separated pairs; it also skips the header row, whose fourth field is a
                    // word.
                    if (mac.matches("..:..:..:..:..:..")) {
                        if (ipAddress.equalsIgnoreCase(ip))
                            return mac;
                    }
                }
            }
            // Reached when the whole table was read without a match.
            return "00:00:00:00";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "00:00:00:00";
    }

    /**
     * Builds the first three dotted octets of an IPv4 int whose first octet sits in the lowest
     * byte, the order Formatter.formatIpAddress also uses; the top byte is dropped. Example:
     * 0x00030201 gives "1.2.3".
     */
    private static String formatIpPrefix(int addr) {
        return String.format("%d.%d.%d", (addr & 0xff), ( (addr >> 8) & 0xff),
                               ((addr >> 16) & 0xff));
    }

    /**
     * On M and later without coarse location, asks for it with request code 1, and
     * onRequestPermissionsResult starts the scan once granted; otherwise starts the Wi-Fi scan
     * now, and its results reach the receiver registered in onPostResume.
     */
    private void requestWifiScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            // Location permission has not been granted.

            // Request the location permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
        } else {
            // Permission granted or not required on this version. OK to start wifi scan
            wifiManager.startScan();
        }
    }
    /**
     * Configures an AdLoader with a native-ad callback, a load listener and default options, then
     * requests one ad; the callback binds the ad into the template view while the listener toggles
     * between that template and a placeholder text.
     */
    private void loadNativeAd()
    {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Release the previously loaded ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }


                ColorDrawable fill = new ColorDrawable(Color.WHITE);
                nativeAd = unifiedNativeAd;

                // The template and placeholder views are looked up here rather than in onCreate,
                // so these fields stay null until an ad or a failure callback arrives.
                nativeAdTemplate=findViewById(R.id.my_template);
                adPlaceholderText=findViewById(R.id.adPlaceText);
                NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                styles.withMainBackgroundColor(fill);
                // Applies a plain white main background to the template before binding the ad.
                nativeAdTemplate.setStyles(styles.build());
                nativeAdTemplate.setNativeAd(nativeAd);

            }
        });
        builder.build();

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("adTest", "failed : "+adError.getMessage());
                // Looked up again because a failure can arrive before onNativeAdLoaded has ever
                // assigned these fields.
                nativeAdTemplate=findViewById(R.id.my_template);
                adPlaceholderText=findViewById(R.id.adPlaceText);
                nativeAdTemplate.setVisibility(View.GONE);
                adPlaceholderText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                Log.d("adTest", "loaded");
                nativeAdTemplate.setVisibility(View.VISIBLE);
                adPlaceholderText.setVisibility(View.GONE);
            }
        };



        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Kept so the current ad can be destroyed when a new one replaces it and again in onDestroy.
     */
    NativeAd nativeAd;
    TemplateView nativeAdTemplate;
    TextView adPlaceholderText;

    /**
     * Resolves a host's MAC through the ARP table, and when ARP has no entry and the host is this
     * phone's own Wi-Fi address, falls back to the wlan0 hardware address; returns null if
     * anything throws, which the caller's vendor loop treats as no match.
     */
    public static String lookupHostMac(Context context,String host) {
        List<CredentialPair> hostList = new ArrayList<>();
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo localInfo = wifiManager.getConnectionInfo();
            String ipAddr = formatIpPrefix(wifiManager.getDhcpInfo().gateway);
            String mac=getMacFromArp(host);
            Log.w ("DeviceDiscovery", "Reachable Host: " + host + " and Mac : "+mac+" is reachable!");
            hostList.add(new CredentialPair(host, mac!=null?mac:""));
            // Example: host equals the formatted local IP and ARP returned "00:00:00:00", so the
            // result becomes getWifiMacAddress(), which is an empty string if wlan0 has no
            // readable address.
            if (mac.equalsIgnoreCase("00:00:00:00") && host.equals(Formatter.formatIpAddress(localInfo.getIpAddress())))
                mac=getWifiMacAddress();
            return mac;

        }catch (Exception r)
        {
            return null;
        }



    }

    /**
     * Static nested task holding the activity only through a WeakReference, so a running probe
     * does not keep a closed activity alive; every activity field is reached through
     * activityRef.get(). It returns true only when it notices cancellation inside a probe loop,
     * and false after a full sweep, an early exit or a caught exception.
     */
    private static class NetworkSniffTask extends AsyncTask<Void, Integer, Boolean> {

        private WeakReference<ScanDevicesAct> activityRef;

        private NetworkSniffTask(ScanDevicesAct aListener) {
            activityRef = new WeakReference<ScanDevicesAct>(aListener);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Becomes true only at an isCancelled() check inside a probe loop.
            boolean finished = false;

            Log.e("NetworkSniffTask", "Let's sniff the network");

            try {
                // Nothing to scan for if the activity is already gone; returns false.
                if (activityRef.get() == null) return finished;

                // On Q and later the sweep records hosts without a MAC or vendor and tags them
                // "android"; below Q it loads the vendor table, resolves each MAC and tags hosts
                // "windows".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Context context = activityRef.get();
                    if (context != null) {
                        ConnectivityManager connectivityManager = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
                        String ipAddress=null;
                        String ipString = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                        Log.d("connectedDevices", "activeNetwork: " + activeNetwork);
                        Log.d("connectedDevices", "ipString: " + ipString);

                        String prefix = ipString.substring(0, ipString.lastIndexOf(".") + 1);
                        Log.d("connectedDevices", "prefix: " + prefix);

                        String res="";
                        String mac="";
                        ipAddress=prefix+"0";

                        int devicesFound=0;
                        // Probes only host numbers 0 to 63 of the prefix, each with a 250 ms
                        // isReachable timeout, so the sweep takes at least about 64 × 250 ms = 16
                        // s when nothing answers, plus name lookups.
                        for (int i = 0; i < 64; i++) {
                            // Checked once per address, so cancel(true) stops the sweep after the
                            // current probe at most.
                            if (isCancelled()) {
                                finished = true;
                                break;
                            }
                             res = prefix + String.valueOf(i);
                            // A literal address is parsed without a DNS query;
                            // getCanonicalHostName below does a reverse lookup and yields the
                            // address text when no name is found.
                            InetAddress address = InetAddress.getByName(res);
                            boolean reachable = address.isReachable(250);

                            if (reachable) {
                                String hostName = address.getCanonicalHostName();
                                Log.d("connectedDevices", "Host: " + hostName + "(" + res + ") is reachable!");
                                Log.d("ipTest", "Host Name : "+hostName);
                                Log.d("ipTest", "IP : "+ipAddress);
                                Log.d("ipTest", "Device IP : "+res);
                                Log.d("ipTest", "Res : "+mac);
                                // mac is still the empty string here because this branch never
                                // resolves one.
                                activityRef.get().devices.add(new DeviceInfo(hostName, res, mac, "", "android"));
                                SharedPreferences connectedDevices=activityRef.get().getSharedPreferences("ConnectedDevices",Context.MODE_PRIVATE);
                                SharedPreferences.Editor connectedDevicesEditor=connectedDevices.edit();
                                // The first host found in a sweep overwrites the previous scan's
                                // DeviceDetails and stamps TimeStamp; later hosts append. Each
                                // record is "host,ip,mac,vendor,type&", so two hosts give
                                // "h1,ip1,,,android&h2,ip2,,,android&".
                                if (devicesFound==0)
                                {
                                    connectedDevicesEditor.putString("DeviceDetails",hostName+","+res+","+mac+","+""+",android&");
                                    // In Android's DateFormat "hh" is the 12-hour hour, and the
                                    // pattern has no AM/PM marker.
                                    connectedDevicesEditor.putString("TimeStamp", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());

                                }else
                                {
                                    // Reading back works because apply() updates the in-memory
                                    // preferences at once, so the previous host's append is
                                    // already visible.
                                    String details=connectedDevices.getString("DeviceDetails",null);
                                    details+=hostName+","+res+","+mac+","+""+",android&";
                                    connectedDevicesEditor.putString("DeviceDetails",details);
                                }
                                devicesFound+=1;

                                // Rewritten on every find, so after the sweep it equals the number
                                // of reachable hosts; a sweep that finds none leaves the previous
                                // scan's count, details and timestamp untouched.
                                connectedDevicesEditor.putString("TotalConnectedDevices",String.valueOf(devicesFound));
                                connectedDevicesEditor.apply();}
                            // Integer percentage of addresses tried: i = 0 gives 1, i = 31 gives
                            // 50, i = 63 gives 100.
                            publishProgress(((i + 1) * 100) / 64);
                        }

                        // Returns from inside this branch; a null context instead falls through to
                        // the final return with false.
                        return finished;
                    }
                } else {

                    HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL("https://www.google.com").openConnection();
                    httpUrlConnection.setRequestProperty("Connection", "close");
                    httpUrlConnection.setConnectTimeout(5000); //choose your own timeframe
                    BufferedReader reader = null;
                    ScanDevicesAct activity = activityRef.get();
                    // Each asset line is split on commas into key and vendor name. A line without
                    // a comma throws an index exception, which is not an IOException, so it
                    // escapes to the outer catch and ends the sweep, although the finally still
                    // marks the table loaded.
                    if (!vendorLoaded) {
                        vendorMacs = new HashMap<>();
                        try {
                            reader = new BufferedReader(new InputStreamReader(activityRef.get().getAssets().open("vendor_macs.txt")));
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                String[] valueArry = line.split(",");
                                vendorMacs.put(valueArry[0], valueArry[1]);
                            }
                        } catch (IOException e) {
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                }
                            }
                            activity = activityRef.get();
                            vendorLoaded = true;
                        }
                    }

                    Log.w("NetworkSniffTask", "123Host:" + vendorMacs.size());

                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            activityRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
                    connectivityManager.getActiveNetworkInfo();
                    WifiManager wifiManager = (WifiManager) activityRef.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                    Log.e("NetworkSniffTask", "activeNetwork: " + wifiInfo);
                    Log.e("NetworkSniffTask", "ipString: " + ip);

                    // Same prefix derivation as the Q branch: everything through the last dot of
                    // the phone's own address.
                    String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);
                    Log.e("NetworkSniffTask", "prefix: " + prefix);
                    InetAddress address;
                    String mac = "";
                    int devicesFound = 0;
                    // Same 64-address range, 250 ms timeout and per-address cancellation check as
                    // the Q branch.
                    for (int i = 0; i < 64; i++) {
                        if (isCancelled()) {
                            finished = true;
                            break;
                        }
                        String testIp = prefix + i;
                        address = InetAddress.getByName(testIp);
                        address.getCanonicalHostName();
                        boolean reachable = address.isReachable(250);

                        String logString;
                        if (!reachable) {
                            logString = "123Host:" + i;
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                                mac = lookupHostMac(activityRef.get(), address.getHostAddress());
                            else
                                mac = getMacFromArp(testIp);

                            String vendorName = "";
                            // Walks the vendor map in HashMap iteration order, which is
                            // unspecified, and takes the first key found anywhere in the
                            // upper-cased MAC; if a key were "AA:BB:CC", a MAC "aa:bb:cc:01:02:03"
                            // would match. A null MAC ends the walk with an empty vendor, and
                            // cancellation here only leaves this inner loop, so the outer check
                            // stops the sweep on the next address.
                            for (Map.Entry<String, String> entry : vendorMacs.entrySet()) {
                                if (isCancelled()) {
                                    finished = true;
                                    break;
                                }
                                // Matching stops at the first entry that cannot be compared.
                                if (mac == null || entry.getKey() == null || entry.getValue() == null) {
                                    break;
                                }
                                if (mac.toUpperCase().contains(entry.getKey().toUpperCase())) {
                                    vendorName = entry.getValue();
                                    break;
                                }
                            }

                            // Same "host,ip,mac,vendor,type&" record layout the Q branch writes,
                            // with the resolved MAC and vendor filled in.
                            String connectedDeviceDetails = address.getHostName() + "," + address.getHostAddress() + "," + mac + "," + vendorName + ",windows&";
                            activityRef.get().devices.add(new DeviceInfo(address.getHostName(), address.getHostAddress(), mac, vendorName, "windows"));
                            SharedPreferences connectedDevices = activityRef.get().getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
                            SharedPreferences.Editor connectedDevicesEditor = connectedDevices.edit();
                            // Same overwrite-then-append rule as the Q branch: the first host of
                            // this sweep replaces the stored details and timestamp.
                            if (devicesFound == 0) {
                                connectedDevicesEditor.putString("DeviceDetails", connectedDeviceDetails);
                                connectedDevicesEditor.putString("TimeStamp", DateFormat.format("dd-MM-yyyy hh:mm:ss", new Date()).toString());

                            } else {
                                String details = connectedDevices.getString("DeviceDetails", null);
                                details += connectedDeviceDetails;
                                connectedDevicesEditor.putString("DeviceDetails", details);
                            }
                            devicesFound += 1;

                            connectedDevicesEditor.putString("TotalConnectedDevices", String.valueOf(devicesFound));
                            connectedDevicesEditor.apply();

                            logString = "123Host:" + address.getHostName() + " " + address.getHostAddress() + " " + mac + " " + vendorName;
                        }

                        Log.d("NetworkSniffTask", logString);
                        publishProgress(((i + 1) * 100) / 64);

                    }
                }
            } catch (Throwable t) {
                Log.e("NetworkSniffTask", "Well that's not good.", t);
            }
            return finished;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // AsyncTask routes a cancelled task to onCancelled instead, so this runs only after
            // the sweep returns; false leads to hiding the progress views and building a fresh
            // adapter over the activity's devices list.
            if (!result) {
                activityRef.get().progressDonut.setVisibility(View.GONE);
                activityRef.get().lottieView.setVisibility(View.GONE);
                activityRef.get().progressLayout.setVisibility(View.GONE);
                activityRef.get().resultsLayout.setVisibility(View.VISIBLE);
                activityRef.get().devicesRecycler.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get());
                activityRef.get().devicesRecycler.setLayoutManager(layoutManager);
                activityRef.get().deviceAdapter = new DeviceListAdapter(activityRef.get().devices, activityRef.get());
                activityRef.get().devicesRecycler.setAdapter(activityRef.get().deviceAdapter);
            }
            super.onPostExecute(result);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // progressDonut can be null after back navigation or lost connectivity, which is why
            // it is checked before each update.
            if (activityRef.get().progressDonut!=null) {
                activityRef.get().progressDonut.setProgress(values[0]);
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }
    }

    /**
     * Binds the scan views, resets progress to 0 and shows the progress area, starts a new
     * NetworkSniffTask, then fills the access point name and IP fields from the current Wi-Fi
     * connection.
     */
    public void startScan() {
        progressDonut=(DonutProgress) findViewById(R.id.donut_progress);
        devicesRecycler=(RecyclerView) findViewById(R.id.recyclerView_scanningDevices);
        scanAnimation = (LottieAnimationView) findViewById(R.id.iv_scanning_devices);
        scanAnimation.playAnimation();
        accessPointText = (TextView) findViewById(R.id.tv_access_point);
        ipAddressText = (TextView) findViewById(R.id.tv_ip_address);
        lottieView = findViewById(R.id.view_lottie);
        resultsLayout = (LinearLayout) findViewById(R.id.linearLayout);
        progressLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        devicesRecycler.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        nativeAdLayout.setVisibility(View.VISIBLE);
        progressDonut.setVisibility(View.VISIBLE);
        progressDonut.setProgress(0);
        scanTask = new NetworkSniffTask(this);
        scanTask.execute();

        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo!=null) {
                String ssid = wifiInfo.getSSID();
                // getSSID returns the name wrapped in double quotes when it is valid UTF-8, so
                // dropping the first and last characters turns "\"Office\"" into Office.
                accessPointText.setText(ssid.substring(1, ssid.length() - 1));
                ipAddressText.setText("" + Formatter.formatIpAddress(wifiInfo.getIpAddress()));
            }
        }
        wifiManager.getDhcpInfo();
    }


    /**
     * Cancels the running scan and clears the list and view references, so any progress update
     * that still arrives skips the null donut, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
            deviceAdapter=null;
            devices=null;
            devicesRecycler=null;
            scanAnimation=null;
            progressDonut=null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_devices);

        // The application context is used for the Wi-Fi service so the manager is not tied to this
        // activity instance.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Created but not executed; startScan or the rescan button replace it with a new task
        // before anything runs.
        scanTask = new NetworkSniffTask(this);
        setActivity(this);
        setFragment(null);
        nativeAdLayout=(LinearLayout)findViewById(R.id.nativeSmallLin);
        loadNativeAd();
        devices = new ArrayList<>();
        progressDonut=(DonutProgress) findViewById(R.id.donut_progress);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MaterialColors.getColor(toolbar, R.attr.backgroundColor, Color.TRANSPARENT));
        activityNameText = toolbar.findViewById(R.id.tv_activity_name);
        activityNameText.setText("Scan Devices");

        backButton = toolbar.findViewById(R.id.iv_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanDevicesAct.this.finish();
            }
        });

        // A view holds only one click listener, so this replaces the one set just above: the
        // toolbar back arrow cancels the scan and clears references the same way onBackPressed
        // does, then finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scanTask != null) {
                    scanTask.cancel(true);
                    scanTask = null;
                    deviceAdapter=null;
                    devices=null;
                    devicesRecycler=null;
                    scanAnimation=null;
                    progressDonut=null;
                }
                finish();
            }
        });

        scanText = (TextView) findViewById(R.id.tv_scan_devices);
        // Rescan clears the old results and starts a new task; it relies on deviceAdapter, which
        // exists only after an earlier scan has reached onPostExecute.
        scanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                devices.clear();
                deviceAdapter.notifyDataSetChanged();
                resultsLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                devicesRecycler.setVisibility(View.GONE);
                progressDonut.setVisibility(View.VISIBLE);
                scanTask = new NetworkSniffTask(ScanDevicesAct.this);
                scanTask.execute();
            }
        });


        wifiListView = (ListView) findViewById(R.id.wifiList);
        Button scanBtn = (Button) findViewById(R.id.scanBtn);
        // Unlike requestWifiScan, this checks the permission on every SDK level before starting a
        // Wi-Fi access point scan; request code 1 is shared, so onRequestPermissionsResult handles
        // both.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(ScanDevicesAct.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Location permission has not been granted.

                    // Request the location permission. The result will be received in onRequestPermissionResult().
                    ActivityCompat.requestPermissions(ScanDevicesAct.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    // Location permission has been granted. OK to start wifi scan
                    wifiManager.startScan();
                }
            }
        });

    }

    /**
     * Releases the native ad and cancels the scan; the task's weak reference means a probe still
     * in progress does not keep this activity reachable.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Unregisters the receiver that the preceding onPostResume registered; the two must stay
     * paired because unregistering a receiver that is not registered throws.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(scanReceiver);
    }

    /**
     * A new receiver is created on every resume and bound to the current list view, then a scan is
     * requested so fresh results arrive while the screen is visible.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        scanReceiver = new WifiScanReceiver(wifiManager, wifiListView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(scanReceiver, intentFilter);
        requestWifiScan();
    }
    /**
     * Only request code 1 is handled; if the request is interrupted the result arrays are empty,
     * and no scan starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    wifiManager.startScan();

                }
                return;
            }

        }
    }
    /**
     * Connected starts a new scan; disconnected cancels the current one, hides the result views
     * when they were bound, and drops the donut reference so pending progress updates skip it.
     */
    @Override
    public void onInternetChecked(boolean isConnected) {
        if (isConnected) {
            startScan();
        } else {
            if (scanTask != null) {
                scanTask.cancel(true);
                scanTask = null;
                if (devicesRecycler != null) {
                    devicesRecycler.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.GONE);
                    progressDonut.setVisibility(View.GONE);
                }
                progressDonut.destroyDrawingCache();
                progressDonut = null;
            }
        }
    }

    /**
     * Acts only when Wi-Fi is turned off: cancels the scan and hides the progress area as well as
     * the results, then drops the donut reference as onInternetChecked does.
     */
    @Override
    public void onWifiStateChanged(boolean isEnabled) {
        if (!isEnabled) {
            if (scanTask != null) {
                scanTask.cancel(true);
                scanTask = null;
                if (devicesRecycler != null) {
                    devicesRecycler.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    resultsLayout.setVisibility(View.GONE);
                    progressDonut.setVisibility(View.GONE);
                }

                progressDonut.destroyDrawingCache();
                progressDonut = null;
            }
        }
    }
}

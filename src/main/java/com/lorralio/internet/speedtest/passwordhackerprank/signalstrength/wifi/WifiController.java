/*
 * Wraps WifiManager to start scans, hold a high-performance Wi-Fi lock and switch the device
 * hotspot through hidden methods found by reflection. The constructor registers one receiver for
 * the Wi-Fi broadcasts and turns each one into a call on the WifiEventListener. Scan results are
 * also filtered into the static scanResults list shared by every instance. A typical run is:
 * construct, call startScan, wait for onScanResults, then call releaseLock and stopReceiver with
 * the same context used at construction. Each reflective step catches its own failure and falls
 * back to false, null or zero.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public class WifiController {
    public static final int defaultApState;
    public static final String apStateChangedAction;
    public static final String apExtraStateKey;
    /**
     * Static and shared. Each scan broadcast replaces its contents with only the entries whose
     * SSID contains "FREE_WIFI".
     */
    public static List<ScanResult> scanResults = new ArrayList();
    private static int apStateDisabled;
    private static int apStateDisabling;
    private static int apStateEnabled;
    private static int apStateEnabling;
    private static int apStateFailed;
    private static String wifiApStateChangedAction;
    private static String wifiApExtraState;
    private static String wifiApPreviousExtraState;

    static {
        // Hidden hotspot constants are read by reflection
        try {
            // One try covers all eight lookups, so the first missing field leaves itself and every
            // later value at 0 or null.
            apStateDisabled = WifiManager.class.getField("WIFI_AP_STATE_DISABLED").getInt(WifiManager.class);
            apStateDisabling = WifiManager.class.getField("WIFI_AP_STATE_DISABLING").getInt(WifiManager.class);
            apStateEnabled = WifiManager.class.getField("WIFI_AP_STATE_ENABLED").getInt(WifiManager.class);
            apStateEnabling = WifiManager.class.getField("WIFI_AP_STATE_ENABLING").getInt(WifiManager.class);
            apStateFailed = WifiManager.class.getField("WIFI_AP_STATE_FAILED").getInt(WifiManager.class);

            wifiApStateChangedAction = (String) WifiManager.class.getField("WIFI_AP_STATE_CHANGED_ACTION").get(WifiManager.class);
            wifiApExtraState = (String) WifiManager.class.getField("EXTRA_WIFI_AP_STATE").get(WifiManager.class);
            wifiApPreviousExtraState = (String) WifiManager.class.getField("EXTRA_PREVIOUS_WIFI_AP_STATE").get(WifiManager.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookups failed, apStateFailed is still 0, so defaultApState is 0 and both action
        // strings are null.
        defaultApState = apStateFailed;
        apStateChangedAction = wifiApStateChangedAction;
        apExtraStateKey = wifiApExtraState;
    }

    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    private WifiEventListener listener;
    /**
     * Each branch either returns early or reports to the listener. Any exception, such as one from
     * a null NetworkInfo, is caught and printed rather than thrown out of onReceive.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null || intent.getAction() == null) {
                    return;
                }

                String action = intent.getAction();
                if (action == null || action.length() <= 0) {
                    return;
                }

                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                    List<ScanResult> networkList = null;
                    try {
                        // If getScanResults throws, networkList stays null. That clears the shared
                        // list and is passed to the listener as null.
                        if (wifiManager.getScanResults() != null) {
                            networkList = wifiManager.getScanResults();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    storeScanResults(networkList);
                    if (listener != null) {
                        listener.onScanResults(networkList);
                    }
                } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                    if (listener != null) {
                        listener.onRssiChanged(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0));
                    }
                } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
                    if (listener != null) {
                        listener.onNetworkIdsChanged();
                    }
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    if (listener != null) {
                        // Connected is reported only when the network is available and connected
                        // and Wi-Fi info is present. Every other case, including a link still
                        // being set up, is reported as disconnected.
                        if (networkInfo.isAvailable() && networkInfo.isConnected() && wifiInfo != null) {
                            listener.onConnected(networkInfo, wifiInfo);
                        } else {
                            listener.onDisconnected(networkInfo);
                        }
                    }
                } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                    if (listener != null) {
                        listener.onConnectionChanged(intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
                    }
                } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                    if (listener != null) {
                        // A missing error extra is reported as ERROR_AUTHENTICATING.
                        listener.onSupplicantStateChanged((SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
                                intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
                    }
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    if (listener != null) {
                        listener.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN),
                                intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
                    }
                } else if (WifiManager.ACTION_PICK_WIFI_NETWORK.equals(action)) {
                    if (listener != null) {
                        listener.onPickNetwork();
                    }
                } else if (apStateChangedAction.equals(action)) {
                    if (listener != null) {
                        listener.onApStateChanged(intent.getIntExtra(apExtraStateKey, defaultApState));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public WifiController(Context context, WifiEventListener listener) {
        // The application context is used for the system service, but the receiver is registered
        // on the given context, which must be the one later passed to stopReceiver.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.listener = listener;

        // Created but not held; startScan acquires it and releaseLock frees it.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "FREE_WIFI");

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        // The hotspot action is added only when reflection found it.
        if (!TextUtils.isEmpty(apStateChangedAction)) {
            filter.addAction(apStateChangedAction);
        }

        try {
            context.registerReceiver(stateReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableHotspotIfEnabled() {
        if (isHotspotEnabled()) {
            setHotspotEnabled(getWifiApConfig(), false);
        }
    }

    /**
     * Returns null for null input and otherwise a new list. The SSID match is case-sensitive, so
     * "free_wifi" is skipped.
     */
    private List<ScanResult> filterFreeWifi(List<ScanResult> scanResults) {
        if (scanResults != null) {
            List<ScanResult> list = new ArrayList<ScanResult>();
            for (ScanResult scanResult : scanResults) {
                if (scanResult.SSID.contains("FREE_WIFI")) {
                    list.add(scanResult);
                }
            }
            return list;
        }
        return null;
    }

    private void fillSsidFromProfile(WifiConfiguration config) {
        // Runs only when SSID or BSSID is empty. Values are copied from the hidden mWifiApProfile
        // object, and a null value leaves the existing field unchanged.
        if (config != null && (TextUtils.isEmpty(config.SSID) || TextUtils.isEmpty(config.BSSID))) {
            try {
                Field mWifiApProfileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
                mWifiApProfileField.setAccessible(true);
                Object mWifiApProfileValue = mWifiApProfileField.get(config);
                // Accessibility is switched back off right after each read.
                mWifiApProfileField.setAccessible(false);

                if (mWifiApProfileValue != null) {
                    Field ssidField = mWifiApProfileValue.getClass().getDeclaredField("SSID");
                    ssidField.setAccessible(true);
                    Object ssidValue = ssidField.get(mWifiApProfileValue);
                    if (ssidValue != null) {
                        config.SSID = (String) ssidValue;
                    }
                    ssidField.setAccessible(false);

                    Field bssidField = mWifiApProfileValue.getClass().getDeclaredField("BSSID");
                    bssidField.setAccessible(true);
                    Object bssidValue = bssidField.get(mWifiApProfileValue);
                    if (bssidValue != null) {
                        config.BSSID = (String) bssidValue;
                    }
                    bssidField.setAccessible(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public WifiConfiguration getWifiApConfig() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            // May be null, which fillSsidFromProfile skips.
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
            fillSsidFromProfile(config);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isHotspotEnabled() {
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            // Any reflection failure is treated as the hotspot being off.
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setHotspotEnabled(WifiConfiguration config, boolean enabled) {
        try {
            if (enabled) {
                // Wi-Fi is switched off before the hotspot is turned on, while turning the hotspot
                // off leaves Wi-Fi as it is.
                wifiManager.setWifiEnabled(false);
            }
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The hotspot goes off and Wi-Fi on before the lock is taken and the scan requested, so the
     * scan runs with Wi-Fi enabled. Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION.
     */
    public void startScan() {
        disableHotspotIfEnabled();
        enableWifi();
        // Wi-Fi locks count acquisitions by default, so this check keeps repeated scans from
        // stacking holds and one releaseLock is enough.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        wifiManager.startScan();
    }

    public void stopReceiver(Context context) {
        // Android throws IllegalArgumentException if the receiver is not registered on this
        // context, for example when registration failed or this is called twice.
        context.unregisterReceiver(stateReceiver);
    }

    public void releaseLock() {
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Always returns false. The shared list is cleared first, so a null scan or one with no
     * matching SSIDs leaves it empty.
     */
    public boolean storeScanResults(List<ScanResult> lst) {
        scanResults.clear();
        List<ScanResult> scannedWifi = filterFreeWifi(lst);
        if (scannedWifi != null && scannedWifi.size() > 0) {
            scanResults.addAll(scannedWifi);
        }
        return false;
    }

    /**
     * Registered without a handler, so every callback runs on the main thread.
     */
    public interface WifiEventListener {
        void onScanResults(List<ScanResult> results);

        void onWifiStateChanged(int state, int previousState);

        void onConnected(NetworkInfo networkInfo, WifiInfo wifiInfo);

        void onDisconnected(NetworkInfo networkInfo);

        void onRssiChanged(int rssi);

        void onNetworkIdsChanged();

        void onConnectionChanged(boolean connected);

        void onApStateChanged(int state);

        void onSupplicantStateChanged(SupplicantState state, int error);

        void onPickNetwork();
    }
}

/*
 * Updates a ListView each time a broadcast reports that Wi-Fi scan results are available, showing
 * one row per network as "SSID - capabilities". It ignores every other action, so whoever
 * registers it decides which broadcasts reach it.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WifiScanReceiver extends BroadcastReceiver {
    WifiManager wifiManager;
    StringBuilder resultBuilder;
    ListView listView;

    public WifiScanReceiver(WifiManager wifiManager, ListView listView) {
        this.wifiManager =wifiManager;
        this.listView = listView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)){

            // Made fresh on each broadcast, so text from an earlier scan never carries over.
            resultBuilder = new StringBuilder();

            // Returns the most recent stored scan; if that list is empty, the ListView ends up
            // with no rows.
            List<ScanResult> scanResults = wifiManager.getScanResults();

            List<String> networkList = new ArrayList<>();
            for (ScanResult scanResult : scanResults) {

                Log.d("qweqwe",String.valueOf(scanResult));
                resultBuilder.append("\n").append(scanResult.SSID).append(" - ").append(scanResult.capabilities);
                networkList.add(scanResult.SSID + " - " + scanResult.capabilities);
            }
            // A new adapter is set on every broadcast, so the rows are replaced rather than added
            // to.
            ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,
                    networkList.toArray());
            listView.setAdapter(arrayAdapter);
        }

    }
}

/*
 * Tracks the Wi-Fi radio state and, once the Wi-Fi network is connected, checks whether the
 * internet can actually be reached, reporting both results to a ConnectionListener. Setup happens
 * in onCreate, or after the location permission is granted: it gets the WifiManager, creates a
 * pending InternetCheckTask and registers wifiStateReceiver. Each Wi-Fi state broadcast then swaps
 * the on-screen dialogs and restarts a Handler poll that waits for the Wi-Fi network to connect.
 * The poll started by the ENABLED state runs the internet check, and the check's result goes to
 * the listener. The object passed to setFragment or setActivity must implement ConnectionListener,
 * or the cast in the receiver fails.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseActivity extends AppCompatActivity {
    /**
     * A non-null builder is used throughout as the sign that alertDialog exists, because both are
     * assigned together in the DISABLED branch.
     */
    private androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    /**
     * Only one poll is kept at a time: every branch removes the previous runnable's callbacks
     * before replacing the handler and runnable.
     */
    private Handler handler;
    private Runnable connectionCheckRunnable;
    private androidx.appcompat.app.AlertDialog alertDialog;
     /**
      * Shared by all polling runnables: reset to false when a poll starts, and set to true once
      * the Wi-Fi network is connected, which stops the runnable from re-posting itself.
      */
     private boolean connected = false;
    private Activity activity;
    /**
     * When set, the fragment takes precedence over the activity as the listener.
     */
    private Fragment fragment;
    private ConnectionListener connectionListener;

    private Dialog noInternetDialog;

    static boolean permissionGranted;
    WifiManager wifiManager;
    /**
     * An AsyncTask instance can execute only once, so after the task is cancelled or has run, the
     * code installs a fresh PENDING instance.
     */
    InternetCheckTask internetCheckTask;
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing, the value 6 matches none of the four handled cases, so the
            // switch does nothing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 6);
            // The listener is resolved again on every broadcast, so a later setFragment or
            // setActivity call takes effect on the next state change.
            if (fragment != null) {
                connectionListener = (ConnectionListener) fragment;
            } else {
                connectionListener = (ConnectionListener) activity;
            }
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    if (alertBuilder != null) {
                        alertDialog.dismiss();
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the
                    // progress dialog must be dismissed here or it would stay on screen.
                    internetCheckTask.progressDialog.dismiss();
                    internetCheckTask.cancel(true);
                    internetCheckTask = null;
                    // The fresh PENDING task lets the next ENABLED poll start a new internet
                    // check.
                    internetCheckTask = new InternetCheckTask(BaseActivity.this);
                    // With the hotspot on, only the hotspot dialog is shown, and the method
                    // returns before the listener is told that Wi-Fi went off.
                    if (WifiApHelper.isHotspotEnabled(BaseActivity.this)) {
                        showHotspotDialog();
                        if (alertBuilder != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        return;
                    }
                    // From Android 10 the user is sent to the Wi-Fi settings screen instead of the
                    // app calling setWifiEnabled itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        showNoInternetDialog();
                    } else {
                        if (alertBuilder != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(BaseActivity.this);
                        alertBuilder.setCancelable(true);
                        alertBuilder.setTitle("Wifi Connection");
                        alertBuilder.setMessage("Your wifi connection is off. Turn it on and try again!");
                        alertBuilder.setPositiveButton("Turn on", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                connected = false;
                                dialog.dismiss();
                                if (WifiApHelper.isHotspotEnabled(BaseActivity.this)) {
                                    showHotspotDialog();
                                    return;
                                }
                                // After enabling Wi-Fi, the poll first checks at 500 ms and then
                                // every 1000 ms. For example, a network that connects at 2.3 s is
                                // seen by the check at 2.5 s, which sets connected and stops
                                // re-posting.
                                wifiManager.setWifiEnabled(true);
                                if (handler != null) {
                                    handler.removeCallbacks(connectionCheckRunnable);
                                }
                                handler = new Handler();
                                connectionCheckRunnable = new Runnable() {
                                    public void run() {
                                        if (wifiManager.isWifiEnabled()) {
                                            // Check if Wi-Fi is connected
                                            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                            if (wifi.isConnected()) {
                                                // Stop checking connection
                                                handler.removeCallbacks(this);
                                                connected = true;
                                            }
                                        }

                                        if (!connected) {
                                            // Check connection again after a certain delay
                                            handler.postDelayed(this, 1000);
                                        }
                                    }
                                };
                                handler.postDelayed(connectionCheckRunnable, 500);
                            }
                        });
                        // A freshly created dialog is not showing, so this check always reaches
                        // show().
                        alertDialog = alertBuilder.create();
                        if (alertBuilder != null) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            } else {
                                alertDialog.show();
                            }
                        }
                    }
                    // The listener hears false on both API paths once the dialog has been shown.
                    if (connectionListener != null) {
                        connectionListener.onWifiStateChanged(false);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    // Resetting connected lets the new poll run, even if an earlier poll ended
                    // with it set to true.
                    connected = false;

                    if (alertBuilder != null) {
                        alertDialog.dismiss();
                    }
                    if(noInternetDialog!=null) {
                        noInternetDialog.dismiss();
                    }
                    if (handler != null) {
                        handler.removeCallbacks(connectionCheckRunnable);
                    }
                    handler = new Handler();
                    connectionCheckRunnable  = new Runnable() {
                        public void run() {
                            if (wifiManager.isWifiEnabled()) {
                                // Check if Wi-Fi is connected
                                ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                if (wifi.isConnected()) {
                                    // The check starts only while the task is still PENDING. After
                                    // it runs, repeated ENABLED broadcasts skip the check until
                                    // the DISABLED branch installs a new pending task.
                                    if (internetCheckTask.getStatus() == AsyncTask.Status.PENDING) {
                                        internetCheckTask.cancel(true);
                                        internetCheckTask = null;
                                        internetCheckTask = new InternetCheckTask(BaseActivity.this);
                                        // Running on the thread pool keeps the check from queuing
                                        // behind other AsyncTasks on the default serial executor.
                                        internetCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        // Stop checking connection
                                    }
                                    connected=true;
                                    handler.removeCallbacks(this);
                                }
                            }


                            if(!connected){
                                // Check connection again after a certain delay
                                handler.postDelayed(this, 1000);
                            }
                        }
                    };
                    handler.postDelayed(connectionCheckRunnable, 500);

                    break;
                // This poll only waits for the connection and runs no internet check; the ENABLED
                // broadcast that follows replaces it.
                case WifiManager.WIFI_STATE_ENABLING:
                    // WiFi is being enabled
                    if (alertBuilder != null) {
                        alertDialog.dismiss();
                    }
                    if(noInternetDialog!=null) {
                        noInternetDialog.dismiss();
                    }
                    connected = false;
                    if (handler != null) {
                        handler.removeCallbacks(connectionCheckRunnable);
                    }
                    handler = new Handler();
                    connectionCheckRunnable  = new Runnable() {
                        public void run() {
                            if (wifiManager.isWifiEnabled()) {
                                // Check if Wi-Fi is connected
                                ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                if (wifi.isConnected()) {
                                    // Stop checking connection
                                    handler.removeCallbacks(this);
                                    connected=true;
                                }
                            }


                            if(!connected){
                                // Check connection again after a certain delay
                                handler.postDelayed(this, 1000);
                            }
                        }
                    };
                    handler.postDelayed(connectionCheckRunnable, 500);

                    break;
            }
        }


    };


    /**
     * Shows a full-width custom dialog explaining why location access is needed. Only the turn-on
     * button actually asks for the permission; closing the dialog leaves the setup in onCreate
     * undone.
     */
    private void showLocationPermissionDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature (Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.location_permission_dialog, null);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        Button btnTurnOn = dialogView.findViewById(R.id.btn_turn_on);


        dialog.getWindow().setAttributes(params);
        // The flag stays set while this dialog is open, and each of the two buttons clears it.
        MLstart.rateDialogDisabled = true;

        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLstart.rateDialogDisabled = false;

                dialog.dismiss();
            }
        });

        btnTurnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLstart.rateDialogDisabled = false;

                dialog.dismiss();
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    // Request code 99 is the one onRequestPermissionsResult matches to finish the
                    // setup.
                    ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                }

            }
        });
    }

    // Check if the location permission has been granted
    public void checkLocationPermission(){
        // The dialog appears only when fine location has not been granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showLocationPermissionDialog();
        }
    }

    /**
     * Kept in a field so the ENABLED and ENABLING branches can dismiss it. Each call creates a new
     * Dialog and overwrites the reference.
     */
    public void showNoInternetDialog() {
        noInternetDialog = new Dialog(this);
        View view = View.inflate(BaseActivity.this, R.layout.no_internet_connection_dialog, null);

        noInternetDialog.setContentView(view);


        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(noInternetDialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The layout params are copied from the window first, so only the width and height change.
        noInternetDialog.getWindow().setAttributes(params);
        noInternetDialog. show();

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialog.dismiss();
            }
        });
        Button btnTurnOn = view.findViewById(R.id.btn_turn_on);
        btnTurnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetDialog.dismiss();
                // Opens the system Wi-Fi settings, because this path does not switch Wi-Fi on from
                // the app.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

    }

    /**
     * Read by the receiver to pick the listener when no fragment is set.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks the user to turn off the hotspot by opening the system hotspot settings page, opened by
     * its class name.
     */
    public void showHotspotDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Wi-Fi Hotspot");
        builder.setCancelable(true);
        builder.setMessage("Please turn off Wi-Fi hotspot");
        builder.setPositiveButton("Turn off", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                try {

                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiApSettingsActivity");
                    BaseActivity.this.startActivity(intent);
                } catch (Exception e) {
                    intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
                    BaseActivity.this.startActivity(intent);

                }

            }
        });
        builder.show();
    }


    /**
     * Holds the activity only through a WeakReference so that a long request does not keep it
     * alive. The constructor builds a ProgressDialog from the activity, so the task must be
     * created with a live activity on the main thread.
     */
    static class InternetCheckTask extends AsyncTask<Void, Void, Boolean> {
        WeakReference<BaseActivity> activityRef;

        ProgressDialog progressDialog;
        public InternetCheckTask(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Checking internet availability");
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isConnected = false;
            try {
                // A GET request whose 5-second timeout covers only connecting. No read timeout is
                // set, so waiting for the response uses the connection's default.
                URL url = new URL("https://www.google.com");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(5000);

                // Checked after the connection object is set up, so a cancel that arrives first
                // skips the network request.
                if(isCancelled()){
                    if (activityRef.get().alertBuilder != null) {
                        activityRef.get().alertDialog.dismiss();
                    }
                    return false;
                }
                // Only HTTP 200 counts as being online; any other status leaves isConnected false.
                if (urlc.getResponseCode() == 200) {

                    isConnected = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return isConnected;
        }

        @Override
        protected void onPostExecute(Boolean isConnected) {
            super.onPostExecute(isConnected);
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // On success the order is: Wi-Fi reported on, the alert dismissed, then internet
            // reported available.
            if (isConnected) {

                if (activityRef.get().connectionListener != null) {
                    activityRef.get().connectionListener.onWifiStateChanged(true);
                }


                if (activityRef.get().alertBuilder != null) {
                    activityRef.get().alertDialog.dismiss();
                }

                if(activityRef.get().connectionListener!=null)
                   activityRef.get().connectionListener.onInternetChecked(true);
            }

            else if (!isConnected) {
                // On failure a short toast is shown, the listener receives false, and any Wi-Fi
                // alert is dismissed.
                Toast.makeText(activityRef.get().getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
                activityRef.get().connectionListener.onInternetChecked(false);
                if (activityRef.get().alertBuilder != null) {
                    activityRef.get().alertDialog.dismiss();
                }



            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog covers the whole check.
            if(progressDialog!=null)
            progressDialog.show();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Below Android 6 permissions are granted at install, so setup runs right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                checkLocationPermission();


            } else {
                wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                internetCheckTask = new InternetCheckTask(this);
                IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the
                // current state at once and the receiver starts polling without waiting for a
                // change.
                registerReceiver(wifiStateReceiver, filter);

            }
        } else {

            wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            internetCheckTask = new InternetCheckTask(this);
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiStateReceiver, filter);
        }


    }

    @Override
    protected void onDestroy() {
        // Exceptions are swallowed because unregisterReceiver throws if the receiver was never
        // registered, which happens when the location permission was denied.
        try{
            if(internetCheckTask!=null){
                internetCheckTask.progressDialog.dismiss();
                internetCheckTask.cancel(true);
            }
            if(wifiStateReceiver!=null)
            unregisterReceiver(wifiStateReceiver);
            if(handler!=null)
                 handler.removeCallbacks(connectionCheckRunnable);
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Check if this is the result of the location permission request
        if (requestCode == 99) {
            // Check if the permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Repeats the same setup that onCreate skipped while the permission was missing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    internetCheckTask = new InternetCheckTask(this);
                    IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    registerReceiver(wifiStateReceiver, filter);

                }
            } else {
                // Permission was denied
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    protected void onStop() {

        super.onStop();
    }



    /**
     * Implemented by the fragment or activity given to the setters. onWifiStateChanged reports the
     * radio state, and onInternetChecked reports the result of the reachability request.
     */
    public interface ConnectionListener {
        void onWifiStateChanged(boolean enabled);
        void onInternetChecked(boolean isConnected);
    }





}

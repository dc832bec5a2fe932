/*
 * Shows device data usage: a live transfer rate on whichever of Wi-Fi or mobile is active, and a
 * list of per-day Wi-Fi and mobile totals. On Android M and later, with usage access granted, it
 * asks NetworkStatsManager for each of the 31 calendar days ending today and adds them into
 * running totals. Before M it saves today's TrafficStats counters into SpeedDatabase and lists the
 * stored rows. Both paths build HashMap rows with "Wifi", "ThreeG", "Day", "Month" and "Year"
 * keys, which the inner adapter draws. onResume starts a one-second main-thread timer and
 * registers a connectivity receiver, and onStop cancels both.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.Results;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.SettingActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.speed_MainActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Usage extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backs the pre-M list and the delete action; the timer also writes today's row through it
     * whenever the list is non-empty, on any version.
     */
    SpeedDatabase dbHelper;
    // for traffic rate
    TextView mobileSpeedText, wifiSpeedText;
    // for todays usage
    TextView mobileTotalText, wifiTotalText;
    ListView usageList;
    ImageView wifiIcon, mobileIcon;

    UsageAdapter adapter;
    /**
     * Raw list of HashMap rows; the adapter holds this same list object, so clearing it and
     * calling notifyDataSetChanged empties the list view.
     */
    ArrayList usageRecords;
    /**
     * Device-wide TrafficStats counters read at the previous tick; subtracting them from the
     * current reading gives the bytes moved in the last second.
     */
    long lastTxBytes, lastRxBytes;
    /**
     * addDayRecord adds each queried day into wifiTotal and mobileTotal, so after the 31-day loop
     * they hold the sum over every day that queried without error.
     */
    long txDelta, rxDelta, wifiTotal, mobileTotal;
    /**
     * Picks which speed text shows the rate in showSpeed; it is only assigned on a Wi-Fi or mobile
     * network and keeps its last value when nothing is connected.
     */
    boolean onWifi = true; // determines whether user is connected to wifi or not

    Handler handler;
    /**
     * Same icon choice as updateNetworkIcons, kept current while the screen is visible; registered
     * in onResume and unregistered in onStop.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // update which icon is displayed when your moving between wifi and data
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo can return null when no network is connected, hence the null
            // checks before getType.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                onWifi = true;
                wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.mlwifi));
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                onWifi = false;
                wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.weakwifi));
                mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.mobile_data));
                // Returning here skips the final line, so the mobile icon keeps mobile_data; the
                // Wi-Fi and no-network cases fall through and set it to week.
                return;
            } else {
                wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.weakwifi));
            }
            mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.week));
        }
    };



    /**
     * One-shot icon update at creation, before the receiver is registered, so the first frame is
     * right; wifiIcon and mobileIcon must already be found or this throws.
     */
    private void updateNetworkIcons() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            onWifi = true;
            wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.mlwifi));
            mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.week));
        } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            onWifi = false;
            wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.weakwifi));
            mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.mobile_data));
        } else {
            wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.weakwifi));
            mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.week));
        }
    }

    /**
     * Takes whole megabytes, as the database rows store them, and scales back to bytes before
     * choosing a unit. For example, 1536 becomes 1,610,612,736 bytes, which is at least 1024^3, so
     * the result is "1.50GB". Zero gives "0.0B". String.format uses the default locale, so the
     * decimal mark can be a comma.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private String formatMegabytes(long megabytes) {
        // Any positive input is a multiple of 1,048,576 bytes, so it always lands in the MB or GB
        // branch.
        long bytes = megabytes * 1024 * 1024;
        String dataInBytes;
        Log.i("getHumanReadableSize", "getHumanReadableSize: " + bytes);
        if (bytes < 1024)
            dataInBytes = String.format("%.1f", (double) bytes) + "B";
        else if (bytes < Math.pow(1024, 2))
            dataInBytes = String.format("%.1f", (double) bytes / 1024) + "KB";
        else if (bytes < Math.pow(1024, 3))
            dataInBytes = String.format("%.1f", (double) bytes / Math.pow(1024, 2)) + "MB";
        else
            dataInBytes = String.format("%.2f", (double) bytes / Math.pow(1024, 3)) + "GB";
        Log.i("getHumanReadableSize", "getHumanReadableSize: " + dataInBytes);
        return dataInBytes;
    }

    /**
     * Same thresholds applied to a raw byte count. For example, 1500 is below 1024^2, giving
     * 1500/1024 = 1.46, shown as "1.5KB". 5,000,000 is below 1024^3, giving 4.77, shown as
     * "4.8MB".
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private String formatBytes(long bytes) {
        Log.i("getHumanSeond", "getHumanSeond: " + bytes);
        String dataInBytes;
        if (bytes < 1024)
            dataInBytes = String.format("%.1f", (double) bytes) + "B";
        else if (bytes < Math.pow(1024, 2))
            dataInBytes = String.format("%.1f", (double) bytes / 1024) + "KB";
        else if (bytes < Math.pow(1024, 3))
            dataInBytes = String.format("%.1f", (double) bytes / Math.pow(1024, 2)) + "MB";
        else
            dataInBytes = String.format("%.2f", (double) bytes / Math.pow(1024, 3)) + "GB";
        return dataInBytes;

    }

    /**
     * Sums the "ThreeG" values of database rows, which saveTodayUsage writes as whole megabytes
     * plus "MB". For example, "250MB" parses as 250, so the result is in megabytes, ready for
     * formatMegabytes. An empty list skips the loop and returns 0.
     */
    private long sumMobileUsage() {
        if (usageRecords == null)
            return 0;

        String usedToday;
        long sum = 0;

        for (HashMap hm : (ArrayList< HashMap >) usageRecords) {
            usedToday = (String) hm.get("ThreeG");
            // Drops the two-character unit suffix before parsing.
            sum += Long.parseLong(usedToday.substring(0, usedToday.length() - 2));
        }
        return sum;
    }


    /**
     * Queries device-wide bytes for mobile and Wi-Fi over [day1, day2) with no subscriber filter,
     * and appends one row for that day. If the service throws RemoteException, no row is added and
     * the totals stay as they were, because they are only updated after both queries return.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    // to show this model on list view
    private void addDayRecord(long day1, long day2) {
        NetworkStatsManager networkStatsManager = getSystemService(NetworkStatsManager.class);
        try {
            HashMap dayItem = new HashMap();

            // for mobile
            NetworkStats.Bucket bucket_mobile = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, day1, day2);
            NetworkStats.Bucket bucket_wifi = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, null, day1, day2);

            // The totals add received and sent bytes as raw counts before any formatting, so the
            // header figures are not rebuilt from rounded strings.
            wifiTotal = bucket_wifi.getRxBytes() + bucket_wifi.getTxBytes() + wifiTotal;
            mobileTotal = bucket_mobile.getRxBytes() + bucket_mobile.getTxBytes() + mobileTotal;

            dayItem.put("Wifi", formatBytes(bucket_wifi.getRxBytes() + bucket_wifi.getTxBytes()));
            dayItem.put("ThreeG", formatBytes(bucket_mobile.getRxBytes() + bucket_mobile.getTxBytes()));
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MMM/yyyy");
            // Uses one second before day2: day2 is the next midnight, so stepping back lands on
            // the measured day. For example, the window ending at tomorrow's 00:00 is labeled
            // 23:59:59 today.
            String currentDate = dayFormat.format(new Date(day2 - 1000));
            // The split relies on the slashes in the pattern; MMM gives a short month name in the
            // default locale.
            String[] date = currentDate.split("/");
            dayItem.put("Day", date[0]);
            dayItem.put("Month", date[1]);
            dayItem.put("Year", date[2]);
            usageRecords.add(dayItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // for wifi usuage
    private long sumWifiUsage() {
        // Same parsing as sumMobileUsage on the "Wifi" key, giving megabytes; the explicit empty
        // check returns 0 just as an empty loop would.
        if (usageRecords == null || usageRecords.isEmpty())
            return 0;

        String usedToday;
        long sum = 0;

        for (HashMap hm : (ArrayList< HashMap >) usageRecords) {
            usedToday = (String) hm.get("Wifi");
            sum += Long.parseLong(usedToday.substring(0, usedToday.length() - 2));
        }
        return sum;
    }

    /**
     * Reads the GET_USAGE_STATS app-op for this uid and package; only MODE_ALLOWED counts, so a
     * default or denied mode returns false and leads to the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean hasUsageAccess() {
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * "Enable it" opens the system usage-access settings. "No" closes the screen, because the M+
     * path has nothing to show without access.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this).setTitle("permission needed")
                .setMessage("Please enable the usage access permission in settings ! it " +
                        "is necessary to display the required result")
                .setPositiveButton("Enable it", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After the user returns from settings, onResume runs again with an empty
                        // list and repeats the query.
                        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Reads device-wide counters, returning early if TrafficStats reports UNSUPPORTED. It passes
     * the raw totals to dbHelper.usageForDate under "total" and "mobile" keys and treats each
     * result as bytes. Wi-Fi is derived as total minus mobile. For example, 300 MB total and 120
     * MB mobile store "180MB", "120MB" and "300MB".
     */
    private void saveTodayUsage() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long txBytes = TrafficStats.getTotalTxBytes();

        if (rxBytes == TrafficStats.UNSUPPORTED || txBytes == TrafficStats.UNSUPPORTED)
            return;

        long mobileRxBytes = TrafficStats.getMobileRxBytes();
        long mobileTxBytes = TrafficStats.getMobileTxBytes();
        long mobileTotal = mobileRxBytes + mobileTxBytes;

        long total = rxBytes + txBytes;

        // The "dd-MMMM-yyyy" string is the database key for the row, separate from the
        // "dd/MMM/yyyy" labels built for NetworkStats rows.
        String currentDate = new SimpleDateFormat("dd-MMMM-yyyy").format(Calendar.getInstance().getTime());

        // Integer division truncates to whole megabytes, so 1,572,864 bytes is stored as 1.
        long totalInMB = dbHelper.usageForDate("total", total, currentDate) / 1024 / 1024;
        long mobileInMB = dbHelper.usageForDate("mobile", mobileTotal, currentDate) / 1024 / 1024;

        // Inserts when no row exists for the date and updates otherwise, so each date string keeps
        // a single row.
        if (dbHelper.getUsageCountForDate(currentDate) == 0)
            dbHelper.insertUsage((totalInMB - mobileInMB) + "MB",
                    mobileInMB + "MB",
                    totalInMB + "MB",
                    currentDate);
        else
            dbHelper.updateUsage((totalInMB - mobileInMB) + "MB",
                    mobileInMB + "MB",
                    totalInMB + "MB",
                    currentDate);
    }

    /**
     * Same steps as saveTodayUsage; the timer calls it once a second while the list is non-empty,
     * keeping today's database row current.
     */
    private void updateTodayUsage() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long txBytes = TrafficStats.getTotalTxBytes();

        if (rxBytes == TrafficStats.UNSUPPORTED || txBytes == TrafficStats.UNSUPPORTED)
            return;

        long mobileRxBytes = TrafficStats.getMobileRxBytes();
        long mobileTxBytes = TrafficStats.getMobileTxBytes();
        long mobileTotal = mobileRxBytes + mobileTxBytes;

        long total = rxBytes + txBytes;

        String currentDate = new SimpleDateFormat("dd-MMMM-yyyy").format(Calendar.getInstance().getTime());

        long totalInMB = dbHelper.usageForDate("total", total, currentDate) / 1024 / 1024;
        long mobileInMB = dbHelper.usageForDate("mobile", mobileTotal, currentDate) / 1024 / 1024;

        if (dbHelper.getUsageCountForDate(currentDate) == 0)
            dbHelper.insertUsage((totalInMB - mobileInMB) + "MB",
                    mobileInMB + "MB",
                    totalInMB + "MB",
                    currentDate);
        else
            dbHelper.updateUsage((totalInMB - mobileInMB) + "MB",
                    mobileInMB + "MB",
                    totalInMB + "MB",
                    currentDate);
    }

    /**
     * The deltas span one timer tick of about a second, so their sum is bytes per second. Below
     * 1000 it is shown in B/s; otherwise it is integer-divided by 1000. For example, 2500 received
     * plus 700 sent is 3200, shown as "3 KB/s". All of it goes to the side onWifi selects, and the
     * other side is set to zero.
     */
    private void showSpeed(Long txDelta, Long rxDelta) {
        Long total = txDelta + rxDelta;

        String format;
        if (total < 1000) {
            format = " B/s";
        } else {
            total = total / 1000;
            format = " KB/s";
        }
        if (onWifi) {
            wifiSpeedText.setText(total + format);
            mobileSpeedText.setText("0 Kb/s");
        } else {
            wifiSpeedText.setText("0 Kb/s");
            mobileSpeedText.setText(total + format);
        }
    }

    public void back(View view) {
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlactivity_usage);

        dbHelper = new SpeedDatabase(this.getBaseContext());

        mobileTotalText = (TextView) findViewById(R.id.tvTotalDataUsageMobile);
        wifiTotalText = (TextView) findViewById(R.id.totalDataWifi);
        mobileIcon = (ImageView) findViewById(R.id.mobileImageView);
        wifiIcon = (ImageView) findViewById(R.id.wifiImageView);
        // Must run after both icon views are looked up above.
        updateNetworkIcons();
        mobileSpeedText = (TextView) findViewById(R.id.averageDataMobile);
        wifiSpeedText = (TextView) findViewById(R.id.averageDataWifi);
        usageList = (ListView) findViewById(R.id.dataUsageList);

        // Starts empty so the later isEmpty checks in onResume and the timer have a list to read
        // on the M+ path.
        usageRecords = new ArrayList();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // permission check for usage
            if (hasUsageAccess()) {
                // calendar days, from the start of tomorrow back
                Calendar MLcalendar = Calendar.getInstance();
                MLcalendar.set(Calendar.HOUR_OF_DAY, 0);
                MLcalendar.set(Calendar.MINUTE, 0);
                MLcalendar.set(Calendar.SECOND, 0);
                MLcalendar.set(Calendar.MILLISECOND, 0);
                // Midnight today plus one day gives the start of tomorrow, which is the end of the
                // first window, so today's partial day is included.
                MLcalendar.add(Calendar.DAY_OF_MONTH, 1);
                long MLday2 = MLcalendar.getTimeInMillis();
                long MLday1;
                int MLmaxDays = 0;
                // Runs 31 times (0 to 30), stepping back one calendar day each pass. Rows are
                // added newest first, so today is at index 0. Calendar.add handles month ends and
                // short or long DST days.
                while (MLmaxDays <= 30) {
                    MLcalendar.add(Calendar.DAY_OF_MONTH, -1);
                    MLday1 = MLcalendar.getTimeInMillis();
                    addDayRecord(MLday1, MLday2);
                    // This day's start becomes the end of the next, earlier window, so the windows
                    // touch without overlap.
                    MLday2 = MLday1;
                    MLmaxDays++;
                }
                // The totals and the adapter are set only if at least one day was queried without
                // error.
                if (usageRecords != null && !usageRecords.isEmpty()) {
                    wifiTotalText.setText(formatBytes(wifiTotal));
                    mobileTotalText.setText(formatBytes(mobileTotal));

                    adapter = new UsageAdapter(this, usageRecords);
                    usageList.setAdapter(adapter);
                }
            }
            else
                showPermissionDialog();

            // deleting is only offered for the database-backed list
            findViewById(R.id.deleteAllData).setVisibility(View.GONE);
        } else {
            // Saving first means today's row is already in the getAllUsage result read next.
            saveTodayUsage();

            // Replaces the empty list with the database rows, which may come back null, hence the
            // check below.
            usageRecords = dbHelper.getAllUsage();
            if (usageRecords != null && usageRecords.isEmpty() == false) {
                // Database rows hold megabytes, so these sums go through formatMegabytes rather
                // than formatBytes.
                wifiTotalText.setText(formatMegabytes(sumWifiUsage()));
                mobileTotalText.setText(formatMegabytes(sumMobileUsage()));
                adapter = new UsageAdapter(this, usageRecords);
                usageList.setAdapter(adapter);
            }
        }

        // action buttons
        findViewById(R.id.bottom_speed).setOnClickListener(this);
        findViewById(R.id.bottom_result).setOnClickListener(this);
        findViewById(R.id.bottom_history).setOnClickListener(this);
        findViewById(R.id.bottom_settings).setOnClickListener(this);
        findViewById(R.id.deleteAllData).setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();

        // Resetting the baseline here makes the first tick measure only the second after resume,
        // not the whole time the screen was stopped.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();

        handler = new Handler(getMainLooper());
        // The runnable reposts itself every 1000 ms on the main looper, so it can update views
        // directly.
        handler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void run() {
                // When TrafficStats is unsupported, both readings are UNSUPPORTED and the delta is
                // 0, shown as "0 B/s".
                rxDelta = TrafficStats.getTotalRxBytes() - lastRxBytes;
                txDelta = TrafficStats.getTotalTxBytes() - lastTxBytes;

                if (usageRecords != null && !usageRecords.isEmpty()) {
                    updateTodayUsage(); // writes today's usage to database
                }

                showSpeed(txDelta, rxDelta);

                // The baseline is re-read after the work is done, ready for the next tick.
                lastRxBytes = TrafficStats.getTotalRxBytes();
                lastTxBytes = TrafficStats.getTotalTxBytes();
                handler.removeCallbacks(null);
                handler.postDelayed(this, 1000L);
            }
        }, 1000L);
        if (connectivityReceiver != null)
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A list filled in onCreate is kept. An empty one, for example after the user grants
            // access in settings, is built here instead.
            if (usageRecords.isEmpty() == false)
                return;

            if (hasUsageAccess()) {
                // calendar days, from the start of tomorrow back
                Calendar MLcalendar = Calendar.getInstance();
                MLcalendar.set(Calendar.HOUR_OF_DAY, 0);
                MLcalendar.set(Calendar.MINUTE, 0);
                MLcalendar.set(Calendar.SECOND, 0);
                MLcalendar.set(Calendar.MILLISECOND, 0);
                MLcalendar.add(Calendar.DAY_OF_MONTH, 1);
                long MLday2 = MLcalendar.getTimeInMillis();
                long MLday1;
                int MLmaxDays = 0;
                while (MLmaxDays <= 30) {
                    MLcalendar.add(Calendar.DAY_OF_MONTH, -1);
                    MLday1 = MLcalendar.getTimeInMillis();
                    addDayRecord(MLday1, MLday2);
                    MLday2 = MLday1;
                    MLmaxDays++;
                }
                if (usageRecords != null && !usageRecords.isEmpty()) {
                    wifiTotalText.setText(formatBytes(wifiTotal));
                    mobileTotalText.setText(formatBytes(mobileTotal));

                    adapter = new UsageAdapter(this, usageRecords);
                    usageList.setAdapter(adapter);
                }
            }

            // deleting is only offered for the database-backed list
            findViewById(R.id.deleteAllData).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Removes the pending timer tick; the receiver registered in onResume is released in the
        // next line.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with no transition animation, the same as the navigation below.
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch ( v.getId() ) {
            case R.id.bottom_speed:
                intent = new Intent( Usage.this, speed_MainActivity.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
            case R.id.bottom_result:
                intent = new Intent( Usage.this, Results.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
            case R.id.bottom_settings:
                intent = new Intent( Usage.this, SettingActivity.class);
                startActivity(intent);
                overridePendingTransition(0,0);
                break;
            // Asks for confirmation, then clears the database rows and the in-memory list
            // together.
            case R.id.deleteAllData:
                new AlertDialog.Builder(v.getContext())
                        .setTitle("Delete All")
                        .setMessage("Are you sure you want to delete all usage data?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dbHelper.deleteAllUsage();
                                // an empty list also stops the timer writing today's row again
                                usageRecords.clear();
                                // With the list now empty, both sums are 0 and formatMegabytes(0)
                                // shows "0.0B".
                                wifiTotalText.setText(formatMegabytes(sumWifiUsage()));
                                mobileTotalText.setText(formatMegabytes(sumMobileUsage()));
                                // The adapter is null when the list was empty at creation, so
                                // there is nothing to refresh.
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;
        }
    }

    /**
     * Draws rows from the activity's own list. today is captured once, when the adapter is built,
     * and is used to highlight rows.
     */
    private class UsageAdapter extends BaseAdapter {
        Context context;
        ArrayList records;
        Calendar today;

        public UsageAdapter(Context context, ArrayList records) {
            this.context = context;
            this.records = records;
            today = Calendar.getInstance();

            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int i) {
            return records.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private LayoutInflater inflater;

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // View-holder pattern: lookups happen only when a row view is first inflated; recycled
            // views reuse the holder stored in their tag.
            UsageViewHolder holder;
            HashMap item = (HashMap) records.get(position);
            if (view == null) { // create view
                holder = new UsageViewHolder();
                view = inflater.inflate(R.layout.usage_adapter, parent, false);

                holder.yearText = (TextView) view.findViewById(R.id.year);
                holder.sideline = (LinearLayout) view.findViewById(R.id.sideline);
                holder.wifiText = (TextView) view.findViewById(R.id.wifi);
                holder.dataText = (TextView) view.findViewById(R.id.data);
                holder.dayText = (TextView) view.findViewById(R.id.day);
                holder.monthText = (TextView) view.findViewById(R.id.month);

                holder.mobileIcon = (ImageView) view.findViewById(R.id.mobileImageView);
                holder.wifiIcon = (ImageView) view.findViewById(R.id.wifiImageView);
                view.setTag(holder);
            } else { // recycle view
                holder = (UsageViewHolder) view.getTag();
            }
            // set data into the views
            holder.wifiText.setText((CharSequence)item.get("Wifi"));
            holder.dataText.setText((CharSequence)item.get("ThreeG"));
            holder.dayText.setText((CharSequence)item.get("Day"));
            holder.monthText.setText((CharSequence)item.get("Month"));
            holder.yearText.setText((CharSequence)item.get("Year"));

            // Only the day of month is compared with the date captured in the constructor.
            if (Integer.parseInt((String)item.get("Day")) == today.get(Calendar.DAY_OF_MONTH))
                holder.sideline.setBackgroundResource(R.drawable.adapter_line_pink);
            else
                holder.sideline.setBackgroundResource(R.drawable.adapter_line_gray);

            // Picks the icon by string length: "0.0B" has 4 characters and gets the weak icon,
            // while "1.5KB" or "12.0KB" have 5 or more and get the full icon.
            if (((String)item.get("Wifi")).length() > 4)
                holder.wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.mlwifi));
            else
                holder.wifiIcon.setImageDrawable(getResources().getDrawable(R.drawable.weakwifi));

            if (((String)item.get("ThreeG")).length() > 4)
                holder.mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.mobile_data));
            else
                holder.mobileIcon.setImageDrawable(getResources().getDrawable(R.drawable.week));

            return view;
        }
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on recycled rows.
     */
    private class UsageViewHolder {
        private TextView dayText, monthText, yearText, wifiText, dataText;
        private ImageView wifiIcon,  mobileIcon;
        private LinearLayout sideline;
    }
}

/*
 * Shows each app's Wi-Fi data use for the last thirty days in a pie chart, a legend of up to five
 * entries and a scrolling list. onCreateView starts a background task. Its worker thread walks the
 * installed packages, queries each app's Wi-Fi bytes from the network stats service and formats
 * them as text such as "12.5 MB". It files each result into one of four maps by unit and keeps a
 * running byte total. On the main thread the task sorts each map, orders apps GB first, then MB,
 * KB and B, picks at most four chart slices above 1% of the total, recomputes the total and fills
 * the views bound in onViewCreated. Usage travels between these steps as formatted strings that
 * are parsed back, so every parser here depends on the shape of formatBytes's US-locale output.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MonthlyUsageFragment extends Fragment {

    /**
     * Static so that loadInstalledAppUsage can cancel and poll the current run. Each onCreateView
     * replaces it with a new task, so it always refers to the latest load that was started.
     */
    public static UsageLoadTask loadTask;
    private ProgressBar progressBar;
    PieChart pieChart;
    /**
     * Maps package name to uid for each installed application, filled by loadPackageUids.
     */
    HashMap<String, Integer> uidByPackage;
    RecyclerView recyclerView;
    /**
     * Apps grouped by the unit suffix of their formatted usage and keyed by package name, so a
     * later entry with the same package replaces an earlier one. onPostExecute sorts each map's
     * keys separately, which works because all values in one map share a unit.
     */
    HashMap<String, AppUsageInfo> byteUsage, kbUsage, mbUsage, gbUsage;
    DataUsageAdapter adapter;
    /**
     * Filled by the background scan, then cleared in onPostExecute and refilled from the four maps
     * in display order before it is handed to the adapter.
     */
    List<AppUsageInfo> appUsages;
    private TextView totalValueText;
    private TextView totalUnitText;
    /**
     * There are five legend rows. They are matched by index with the five colors and with at most
     * four app slices plus the Other slice.
     */
    private TextView appLabel0;
    private TextView appLabel1;
    private TextView appLabel2;
    private TextView appLabel3;
    private TextView appLabel4;
    private ImageView colorDot0;
    private ImageView colorDot1;
    private ImageView colorDot2;
    private ImageView colorDot3;
    private ImageView colorDot4;
    private Group usageGroup;

    /**
     * Picks the largest unit the value reaches, scanning from TB down to B, and formats it through
     * formatScaled. Inputs below 1, including 0 and negatives, are raised to 1, so the loop always
     * matches at the last divider and the result is never null. For example, 0 gives "1 B" and
     * 1536 gives "1.5 KB".
     */
    public static String formatBytes(long bytes) {
        long KB = 1024;

        long MB = KB * 1024;

        long GB = MB * 1024;

        long TB = GB * 1024;


        // Dividers and unit labels are parallel arrays ordered largest first, so the first divider
        // the value reaches is the biggest unit. Both arrays must keep the same order.
        long[] bytesArray = {TB, GB, MB, KB, 1};

        String[] bytesTextArray = {"TB", "GB", "MB", "KB", "B"};

        String byteDisplay = null;

        if (bytes < 1) {
            bytes = 1;
        }

        for (int i = 0; i < bytesArray.length; i++) {
            long divider = bytesArray[i];

            if (bytes >= divider) {
                byteDisplay = formatScaled(bytes, divider, bytesTextArray[i]);
                break;
            }
        }

        return byteDisplay;
    }

    /**
     * Sums received and transmitted Wi-Fi bytes for one uid, from thirty days ago until now, and
     * returns the total formatted. Below API 23 no query is made and the result is formatBytes(0),
     * which is "1 B".
     */
    @TargetApi(Build.VERSION_CODES.M)
    private String queryUidUsage(int uid) {
        long bytes = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                NetworkStatsManager nsm = (NetworkStatsManager) getActivity().getSystemService(Context.NETWORK_STATS_SERVICE);
                Calendar.getInstance();

                // The start time is formatted to text and parsed back with the same pattern, which
                // truncates it to whole seconds before the query.
                String startDate = getStartDateString();


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Date date = null;
                try {
                    date = sdf.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                NetworkStats nss = nsm.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", date.getTime(), System.currentTimeMillis(), uid);
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                // Use one instance of Bucket object to store temporary bucket entries.

                long totalWifidata = 0;

                // Each bucket covers part of the interval, so adding rx and tx over all of them
                // gives the total traffic in both directions.
                while (nss.hasNextBucket()) {

                    nss.getNextBucket(bucket);
                    totalWifidata += bucket.getRxBytes();
                    totalWifidata += bucket.getTxBytes();
                }

                // Closing releases the stats result and has to come after the last bucket is read.
                nss.close();
                bytes = totalWifidata;
            }


        return formatBytes(bytes);
    }

    /**
     * Divides only when the divider exceeds 1, so plain byte counts stay whole. It then formats
     * with grouping and at most one decimal using US symbols; for example, 1,288,490,189 with the
     * GB divider gives "1.2 GB". Callers strip the comma grouping and parse the dot decimal, so
     * they rely on this fixed format.
     */
    private static String formatScaled(long bytes, long divider, String unit) {
        double scaled = bytes;
        if (divider > 1) {
            scaled = bytes / (double) divider;
        }
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(scaled) + " " + unit;
    }

    /**
     * Running byte total. It is summed during the scan and used as the denominator of the 1% slice
     * test, then reset and recomputed from appUsages before display.
     */
    private double totalBytes ;


    /**
     * Runs on the task's worker thread. For each installed package that is either not a system
     * app, or is a system package whose name passes the substring filter, it loads the label and
     * icon and queries usage. It then files the entry into the unit map matching the suffix and
     * adds its byte value to totalBytes. Any exception in the loop ends the scan and returns what
     * was gathered so far; with no activity attached it returns an empty list.
     */
    private List<AppUsageInfo> loadInstalledAppUsage() {
        List<AppUsageInfo> apps = new ArrayList<>();
        if (getActivity() != null) {
            PackageManager packageManager = Objects.requireNonNull(getActivity()).getPackageManager();

            List<PackageInfo> packages = packageManager.getInstalledPackages(0);

            try {
                for (int i = 0; i < packages.size(); i++) {
                    // Close the screen and stop loading when usage access is not granted
                    AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                    // The usage-stats permission is rechecked on every iteration. If it is no
                    // longer allowed, the activity is finished and loadTask is cancelled, and the
                    // cancelled check below ends the loop.
                    int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Objects.requireNonNull(getActivity()).getPackageName());
                    if (mode != AppOpsManager.MODE_ALLOWED && getActivity() != null) {
                        Objects.requireNonNull(getActivity()).finish();
                        loadTask.cancel(true);
                    }
                    // Also ends the scan when the task was cancelled from elsewhere.
                    if (loadTask.isCancelled()) {
                        break;
                    }
                    PackageInfo p = packages.get(i);
                    if (!isSystemApp(p)) {
                        String appName = p.applicationInfo.loadLabel(packageManager).toString();
                        Drawable icon = p.applicationInfo.loadIcon(packageManager);
                        String name = p.applicationInfo.packageName;
                        int uid = p.applicationInfo.uid;
                        // Commas are removed so the number parses: "1,234.5 MB" becomes "1234.5
                        // MB".
                        String usage = queryUidUsage(uid).replaceAll(",", "");

                        // The last two characters decide the unit. For " B" those two characters
                        // are dropped. For KB, MB and GB three characters, the space plus the
                        // unit, are dropped: "12.5 MB" yields 12.5 × 1,048,576 = 13,107,200 bytes.
                        // A TB value matches none of these branches and goes only into the
                        // returned list.
                        if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {

                            byteUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 2));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {

                            kbUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3)) * (1024));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {

                            mbUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * (1024));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {

                            gbUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * (1024));
                        }
                        // Every qualifying app is added to the returned list whatever its unit,
                        // separately from its map entry.
                        apps.add(new AppUsageInfo(appName, icon, name, usage));
                    }

                    else if (p.packageName.contains("com.google")) {
                        String appName = p.applicationInfo.loadLabel(packageManager).toString();
                        Drawable icon = p.applicationInfo.loadIcon(packageManager);
                        String name = p.applicationInfo.packageName;
                        int uid = p.applicationInfo.uid;
                        String usage = queryUidUsage(uid).replaceAll(",", "");

                        if (usage.substring(usage.length() - 2).equalsIgnoreCase(" b")) {

                            byteUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += Double.parseDouble(usage.substring(0, usage.length() - 2));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("kb")) {

                            kbUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3)) * (1024));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("mb")) {
                            Log.d("aadd",queryUidUsage(uid));
                            Log.d("aadd",queryUidUsage(uid));
                            Log.d("aadd",queryUidUsage(uid));
                            mbUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * (1024));
                        } else if (usage.substring(usage.length() - 2).equalsIgnoreCase("gb")) {

                            gbUsage.put(name, new AppUsageInfo(appName, icon, name, usage));
                            totalBytes += (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * (1024));
                        }
                        apps.add(new AppUsageInfo(appName, icon, name, usage));
                    }
                }
            } catch (Exception e) {

            }

        }

        return apps;
    }

    /**
     * Formats the point thirty days back as text, which queryUidUsage parses with the same
     * pattern.
     */
    private String getStartDateString() {
        SimpleDateFormat mSimpleDateFormat =
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        Date thirtyDaysAgo = getThirtyDaysAgo();
        return mSimpleDateFormat.format(thirtyDaysAgo);
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the app's flags.
     */
    private boolean isSystemApp(PackageInfo p) {
        return (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public MonthlyUsageFragment() {

    }

    public static MonthlyUsageFragment newInstance() {

        return new MonthlyUsageFragment();
    }

    /**
     * Moves the current time back thirty days, with Calendar rolling into earlier months and years
     * as needed. For example, 10 March becomes 8 February in a common year or 9 February in a leap
     * year.
     */
    private Date getThirtyDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        return calendar.getTime();
    }

    /**
     * Binds the chart, list, total and legend views. onPostExecute reads these fields, so they
     * must be bound before it runs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        totalValueText = view.findViewById(R.id.textView2);
        totalUnitText = view.findViewById(R.id.textView3);
        appLabel0 = view.findViewById(R.id.app); appLabel1 = view.findViewById(R.id.app1);
        appLabel2 = view.findViewById(R.id.app2); appLabel3 = view.findViewById(R.id.app3);
        appLabel4 = view.findViewById(R.id.app4); colorDot0 = view.findViewById(R.id.color);
        colorDot1 = view.findViewById(R.id.color1); colorDot2 = view.findViewById(R.id.color2);
        colorDot3 = view.findViewById(R.id.color3); colorDot4 = view.findViewById(R.id.color4);
        usageGroup = view.findViewById(R.id.group);
        loadPackageUids();
    }

    /**
     * Rebuilds uidByPackage from the installed applications. If a package name appears twice, the
     * last uid wins.
     */
    public void loadPackageUids() {
        PackageManager packageManager = Objects.requireNonNull(getActivity()).getPackageManager();
        uidByPackage = new HashMap<>();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            int uid = applicationInfo.uid;
            String packageName = applicationInfo.packageName;
            uidByPackage.put(packageName, uid);
        }
    }


    /**
     * Creates fresh unit maps before starting the task, because the worker writes into them.
     * Replacing loadTask here also makes the new task the one the scan polls for cancellation.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        byteUsage = new HashMap<>();
        kbUsage = new HashMap<>();
        mbUsage = new HashMap<>();
        gbUsage = new HashMap<>();
        loadTask = new UsageLoadTask(this);
        // execute runs doInBackground off the main thread. The layout is inflated and returned at
        // once, without waiting for the task.
        loadTask.execute();
        return inflater.inflate(R.layout.fragment_monthly, container, false);
    }

    /**
     * Holds the fragment only through a weak reference, so a pending task does not keep it in
     * memory. doInBackground fills the fragment's maps and list, and onPostExecute turns them into
     * the chart, legend and list on the main thread.
     */
    static class UsageLoadTask extends AsyncTask<Void, Void, Void> {

        WeakReference<MonthlyUsageFragment> fragmentRef;
        ProgressDialog progressDialog;
        private ArrayList<String> labels;
        private ArrayList<Double> values;

        public UsageLoadTask(MonthlyUsageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            MonthlyUsageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Skipped when the fragment has already been collected, which leaves appUsages
                // unchanged.
                fragment.appUsages = fragment.loadInstalledAppUsage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void input) {
            super.onPostExecute(input);
            MonthlyUsageFragment fragment = fragmentRef.get();
            // Returns early when the fragment is gone or detached, because everything below needs
            // its activity and views.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);
            final ArrayList<String> byteTempKeys = new ArrayList<>(fragmentRef.get().byteUsage.keySet());
            final ArrayList<String> kbTempKeys = new ArrayList<>(fragmentRef.get().kbUsage.keySet());
            final ArrayList<String> mbTempKeys = new ArrayList<>(fragmentRef.get().mbUsage.keySet());
            final ArrayList<String> gbTempKeys = new ArrayList<>(fragmentRef.get().gbUsage.keySet());
            // Each comparator parses the number before the unit and sorts keys by descending
            // value. Cutting two characters from "12.5 MB" leaves "12.5 ", and Double.parseDouble
            // ignores the trailing space. For " B" it removes the space and the letter.
            Collections.sort(gbTempKeys, new Comparator<String>() {
                @Override
                public int compare(String key1, String key2) {
                    key1 = fragmentRef.get().gbUsage.get(key1).getUsage().replaceAll(",", "");
                    key2 = fragmentRef.get().gbUsage.get(key2).getUsage().replaceAll(",", "");
                    double values0 = Double.parseDouble(key1.substring(0, key1.length() - 2));
                    double values1 = Double.parseDouble(key2.substring(0, key2.length() - 2));
                    {
                        if (values0 > values1) {
                            return -1;
                        } else if (values0 < values1) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
            Collections.sort(mbTempKeys, new Comparator<String>() {
                @Override
                public int compare(String key1, String key2) {
                    key1 = fragmentRef.get().mbUsage.get(key1).getUsage().replaceAll(",", "");
                    key2 = fragmentRef.get().mbUsage.get(key2).getUsage().replaceAll(",", "");
                    double values0 = Double.parseDouble(key1.substring(0, key1.length() - 2));
                    double values1 = Double.parseDouble(key2.substring(0, key2.length() - 2));
                    {
                        if (values0 > values1) {
                            return -1;
                        } else if (values0 < values1) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
            Collections.sort(kbTempKeys, new Comparator<String>() {
                @Override
                public int compare(String key1, String key2) {
                    key1 = fragmentRef.get().kbUsage.get(key1).getUsage().replaceAll(",", "");
                    key2 = fragmentRef.get().kbUsage.get(key2).getUsage().replaceAll(",", "");
                    double values0 = Double.parseDouble(key1.substring(0, key1.length() - 2));
                    double values1 = Double.parseDouble(key2.substring(0, key2.length() - 2));
                    {
                        if (values0 > values1) {
                            return -1;
                        } else if (values0 < values1) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
            Collections.sort(byteTempKeys, new Comparator<String>() {
                @Override
                public int compare(String key1, String key2) {
                    key1 = fragmentRef.get().byteUsage.get(key1).getUsage().replaceAll(",", "");
                    key2 = fragmentRef.get().byteUsage.get(key2).getUsage().replaceAll(",", "");
                    double values0 = Double.parseDouble(key1.substring(0, key1.length() - 2));
                    double values1 = Double.parseDouble(key2.substring(0, key2.length() - 2));
                    {
                        if (values0 > values1) {
                            return -1;
                        } else if (values0 < values1) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });

            // The largest apps above 1% of the total (at most four) become chart slices
            values = new ArrayList<>();
            labels = new ArrayList<>();

            // appUsages is refilled below in display order: GB apps first, then MB, KB and B, each
            // group largest first.
            fragmentRef.get().appUsages.clear();


            if (gbTempKeys.size() > 0) {
                for (String key : gbTempKeys) {
                    String amount = fragmentRef.get().gbUsage.get(key).getUsage().replaceAll(",", "");
                    if(labels.size()<4) {
                        // An app becomes a slice when its share of totalBytes exceeds 1%. For
                        // example, 200 MB out of 1 GB gives 200 × 1,048,576 × 100 / 1,073,741,824
                        // ≈ 19.5. Once four slices exist, later apps are only listed.
                        if (Double.parseDouble(amount.substring(0, amount.length() - 3)) * (1024 * 1024 * (1024)) * 100 / fragmentRef.get().totalBytes > 1) {
                            values.add((Double.parseDouble(amount.substring(0, amount.length() - 3)) * (1024 * 1024 * (1024))));
                            labels.add(Objects.requireNonNull(fragmentRef.get().gbUsage.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().gbUsage.get(key));
                }
            }
            if (mbTempKeys.size() > 0) {
                for (String key : mbTempKeys) {
                    String amount = fragmentRef.get().mbUsage.get(key).getUsage().replaceAll(",", "");
                    if(labels.size()<4) {
                        if (Double.parseDouble(amount.substring(0, amount.length() - 3)) * (1024 * (1024)) * 100 / fragmentRef.get().totalBytes > 1) {

                            values.add((Double.parseDouble(amount.substring(0, amount.length() - 3)) * (1024 * (1024))));
                            labels.add(Objects.requireNonNull(fragmentRef.get().mbUsage.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().mbUsage.get(key));
                }
            }
            if (kbTempKeys.size() > 0) {
                for (String key : kbTempKeys) {
                    String amount = fragmentRef.get().kbUsage.get(key).getUsage().replaceAll(",", "");
                    if(labels.size()<4) {
                        if (Double.parseDouble(amount.substring(0, amount.length() - 3)) * (1024) * 100 / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(amount.substring(0, amount.length() - 3)) * (1024));
                            labels.add(Objects.requireNonNull(fragmentRef.get().kbUsage.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().kbUsage.get(key));
                }
            }
            if (byteTempKeys.size() > 0) {
                for (String key : byteTempKeys) {
                    String amount = fragmentRef.get().byteUsage.get(key).getUsage().replaceAll(",", "");
                    if(labels.size()<4) {
                        // For byte amounts the regex deletes every character except digits and
                        // hyphens, plus any hyphen not followed by a digit, so "512 B" leaves
                        // "512".
                        if (Double.parseDouble(amount.replaceAll("[^\\d-]|-(?=\\D)", "")) * 100 / fragmentRef.get().totalBytes > 1) {
                            values.add(Double.parseDouble(amount.replaceAll("[^\\d-]|-(?=\\D)", "")));
                            labels.add(Objects.requireNonNull(fragmentRef.get().byteUsage.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().byteUsage.get(key));
                }
            }


            // The total is rebuilt from the final list using the same suffix rules as the scan, so
            // the figure shown matches the listed apps.
            fragmentRef.get().totalBytes = 0;
            for (int i = 0; i < fragmentRef.get().appUsages.size(); i++) {
                if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {

                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 2).replaceAll(",", "");
                    fragmentRef.get().totalBytes += Double.parseDouble(temp);

                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {

                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3).replaceAll(",", "");
                    fragmentRef.get().totalBytes += (Double.parseDouble(temp)) * 1024;

                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {

                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3).replaceAll(",", "");
                    fragmentRef.get().totalBytes += (Double.parseDouble(temp) * 1024) * 1024;

                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {

                    String temp = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3).replaceAll(",", "");
                    fragmentRef.get().totalBytes += (Double.parseDouble(temp) * 1024) * 1024 * 1024;

                }
            }
            // The formatted total is split at its last space into number and unit: "3.4 GB" gives
            // "3.4" and "GB". formatBytes always puts a single space before the unit.
            String usage = formatBytes((long) fragmentRef.get().totalBytes);
            Log.d("aadd", String.valueOf(fragmentRef.get().totalBytes));
            // The usage group is shown only when some usage was counted.
            if (fragmentRef.get().totalBytes>0) {
                fragmentRef.get().usageGroup.setVisibility(View.VISIBLE);
            }
            fragmentRef.get().totalValueText.setText(usage.substring(0, usage.lastIndexOf(' ')));
            fragmentRef.get().totalUnitText.setText(usage.substring(usage.lastIndexOf(' ') + 1));
            // The Other slice is appended last, with the full recomputed total as its value,
            // giving at most five entries.
            labels.add("Other");
            values.add(fragmentRef.get().totalBytes);
        // Colors, label views and dots are matched by index, so slice i gets color i. The loop
        // below relies on values having at most five entries.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(R.color.red_);
        colors.add(R.color.yellow_);
        colors.add(R.color.blue_);
        colors.add(R.color.pink_);
        colors.add(R.color.green_);
        ArrayList<TextView> LabelViews = new ArrayList<>();
        LabelViews.add(fragmentRef.get().appLabel0);
        LabelViews.add(fragmentRef.get().appLabel1);
        LabelViews.add(fragmentRef.get().appLabel2);
        LabelViews.add(fragmentRef.get().appLabel3);
        LabelViews.add(fragmentRef.get().appLabel4);
        ArrayList<ImageView> colorDots = new ArrayList<>();
        colorDots.add(fragmentRef.get().colorDot0);
        colorDots.add(fragmentRef.get().colorDot1);
        colorDots.add(fragmentRef.get().colorDot2);
        colorDots.add(fragmentRef.get().colorDot3);
        colorDots.add(fragmentRef.get().colorDot4);
        for (int i = 0;i<values.size();i++){
            LabelViews.get(i).setText(labels.get(i));
            LabelViews.get(i).setVisibility(View.VISIBLE);
            colorDots.get(i).setImageResource(R.drawable.custom_dot);
            // The dot drawable is tinted with SRC_IN so only its opaque shape takes the slice
            // color.
            colorDots.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colors.get(i)), PorterDuff.Mode.SRC_IN);
            colorDots.get(i).setVisibility(View.VISIBLE);
        }
            // The builder receives the slices in the same order as the legend rows.
            new UsagePieChartBuilder(fragmentRef.get().pieChart, fragmentRef.get().getActivity(), values, labels);
            fragmentRef.get().adapter = new DataUsageAdapter(fragmentRef.get().getActivity(),fragmentRef.get().appUsages);

            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            // setHasFixedSize tells RecyclerView that changes to the adapter's items do not change
            // the size of the list view itself.
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().adapter);
            }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground and builds a non-cancelable progress
            // dialog titled for the Wi-Fi check.
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

    }
}

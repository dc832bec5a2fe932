/*
 * Shows each installed app's Wi-Fi data use over the last seven days as a header total, a pie
 * chart with a legend, and a list. onCreateView creates four maps, one per unit, and starts
 * UsageLoadTask. On a background thread, the task walks the installed packages and queries network
 * stats for each uid. It turns each total into a text such as "1.5 KB", files it into the map for
 * its unit and adds it to totalBytes. onPostExecute then runs on the main thread: it sorts each
 * map, joins them largest unit first into appUsages, recomputes the total and fills the views. The
 * unit maps, appUsages, totalBytes and the static loadTask, which the background loop polls for
 * cancellation, are shared between the two threads.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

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

/**
 * A fragment that fills its views only when UsageLoadTask finishes; until then the progress bar is
 * the visible state.
 */
public class WeeklyUsageFragment extends Fragment {
    RecyclerView recyclerView;
    DataUsageAdapter adapter;
    PieChart pieChart;
    // Per-unit usage maps, keyed by package name
    HashMap<String, AppUsageInfo> bytesUsages, kbUsages, mbUsages, gbUsages;

    /**
     * Maps each installed package name to its uid; mapPackageUids fills it when the view is
     * created.
     */
    HashMap<String, Integer> uidByPackage;
    /**
     * Holds every entry that loadAppUsages finds. onPostExecute clears it and refills it from the
     * unit maps, so the adapter sees GB entries first, then MB, KB and B, each group in descending
     * order.
     */
    List<AppUsageInfo> appUsages;
    private ProgressBar progressBar;
    private TextView valueText;
    private TextView unitText;
    private TextView appLabel, appLabel1, appLabel2, appLabel3, appLabel4;
    private ImageView colorDot, colorDot1, colorDot2, colorDot3, colorDot4;
    private Group usageGroup;
    /**
     * The first sum is built while loading and serves as the denominator for the 1% share test.
     * onPostExecute then resets it and rebuilds it from appUsages for the header figure.
     */
    private double totalBytes;

    /**
     * Picks the largest unit from TB down to B that the value reaches and formats it with
     * formatUsage. For example, 1536 reaches KB, so the result is "1.5 KB". Values below 1 are
     * raised to 1, so 0 gives "1 B" and the loop always finds a unit.
     */
    public static String formatBytes(long bytes) {
        long tb = 1024L * 1024L * 1024L * 1024L;
        long gb = 1024L * 1024L * 1024L;
        long mb = 1024L * 1024L;
        long kb = 1024L;
        long b = 1L;
        final long[] values = {tb, gb, mb, kb, b};
        final String[] units = {"TB", "GB", "MB", "KB", "B"};
        // Without this clamp, a zero or negative value would match no unit, and the method would
        // return null.
        if (bytes < 1) {
            bytes = 1;
        }
        String result = null;
        for (int i = 0; i < 5; i++) {
            if (bytes >= values[i]) {
                result = formatUsage(bytes, values[i], units[i]);
                break;
            }
        }
        return result;
    }

    /**
     * Uses one optional decimal with US grouping, so the text never depends on the device locale.
     * For example, 1,234,567 bytes divided by 1,048,576 is about 1.177, which prints as "1.2 MB".
     * Values of 1,000 or more in a unit get a comma, such as "1,000 KB", and callers remove it
     * before parsing.
     */
    private static String formatUsage(long bytes, long divider, String unitName) {
        double result = divider > 1 ? (double) bytes / (double) divider : (double) bytes;
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(result) + " " + unitName;
    }

    /**
     * Sums received plus sent bytes over every Wi-Fi bucket for one uid, from seven days ago until
     * now, and returns the formatted text. Below API level M no query is made, so the sum stays 0
     * and the result is "1 B".
     */
    private String getUidUsage(int UID) {
        NetworkStats.Bucket bucket;
        long rxBytes = 0;
        long txBytes = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) getActivity().getSystemService(Context.NETWORK_STATS_SERVICE);
            Calendar cal = Calendar.getInstance();
            // The start time goes through a seconds-precision text and back, so the query starts
            // on a whole second seven days back.
            String startDate = formatWeekAgo();
            String myPattern = "yyyy/MM/dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(myPattern, Locale.US);
            Date date = null;
            try {
                date = sdf.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty subscriber id goes with the Wi-Fi network type. Each bucket holds one slice
            // of this uid's traffic, which is why all of them are summed.
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_WIFI,
                    "", date.getTime(),
                    System.currentTimeMillis(), UID);
            bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                rxBytes = rxBytes + bucket.getRxBytes();
                txBytes = txBytes + bucket.getTxBytes();
            }
            // Releases the stats object once every bucket has been read.
            networkStats.close();
        }
        return formatBytes(rxBytes + txBytes);
    }

    /**
     * Runs on the background thread. It collects one AppUsageInfo per non-system package, and per
     * system package whose name contains the checked prefix. It also files each entry into the
     * unit map that matches its suffix and adds its byte value to totalBytes. Any exception stops
     * the walk silently, and the method returns the apps collected up to that point.
     */
    private List<AppUsageInfo> loadAppUsages() {
        List<AppUsageInfo> apps = new ArrayList<>();

        if (getActivity() != null) {
            PackageManager pm = Objects.requireNonNull(getActivity()).getPackageManager();
            List<PackageInfo> packs = pm.getInstalledPackages(0);
            try {
                for (int i = 0; i < packs.size(); i++) {
                    AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                    // Checks on every pass whether the usage-stats app op is allowed for this app.
                    // If it is not, the activity is finished and the shared task is cancelled, so
                    // the next check ends the loop.
                    int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getActivity().getPackageName());
                    boolean granted = mode == AppOpsManager.MODE_ALLOWED;
                    if (!granted && getActivity() != null) {
                        getActivity().finish();
                        loadTask.cancel(true);
                    }
                    // Ends the walk whenever loadTask has been cancelled, whether by the
                    // permission check above or from elsewhere.
                    if (loadTask.isCancelled()) {
                        break;
                    }

                    PackageInfo p = packs.get(i);
                    if (!isSystemApp(p)) {
                        String appName = p.applicationInfo.loadLabel(pm).toString();
                        Drawable icon = p.applicationInfo.loadIcon(pm);
                        String pName = p.applicationInfo.packageName;
                        int uid = p.applicationInfo.uid;
                        // Commas are removed so that values such as "1,000 KB" can be parsed as
                        // numbers.
                        String uidUsage = getUidUsage(uid).replaceAll(",", "");
                        // The last two characters pick the unit. " B" keeps its space because the
                        // number ends right before it, so substring(0, length - 2) gives "512"
                        // from "512 B". For two-letter units, length - 3 drops the space and the
                        // unit, so "1.5 KB" gives 1.5, times 1024, which is 1536 bytes.
                        if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase(" b")) {
                            bytesUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 2));
                        } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("kb")) {
                            kbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024;
                        } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("mb")) {
                            mbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024) * 1024;
                        } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("gb")) {
                            gbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024 * 1024) * 1024;
                        }
                        // Added to the list whatever its unit, while the unit maps keep only one
                        // entry per package name.
                        apps.add(new AppUsageInfo(appName, icon, pName, uidUsage));
                    } else if (p.packageName.contains("com.google")) {
                        String appName = p.applicationInfo.loadLabel(pm).toString();
                        Drawable icon = p.applicationInfo.loadIcon(pm);
                        String pName = p.applicationInfo.packageName;
                        int uid = p.applicationInfo.uid;
                        String uidUsage = getUidUsage(uid).replaceAll(",", "");
                        if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase(" b")) {
                            bytesUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 2));
                        } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("kb")) {
                            kbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024;
                        } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("mb")) {
                            mbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024) * 1024;
                        } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("gb")) {
                            gbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                            totalBytes += (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024 * 1024) * 1024;
                        }
                        apps.add(new AppUsageInfo(appName, icon, pName, uidUsage));
                    }

                }
            } catch (Exception e) {
            }

        }
        return apps;
    }

    /**
     * Seven days before now, as "yyyy/MM/dd HH:mm:ss" text in US locale; getUidUsage parses it
     * back with the same pattern.
     */
    private String formatWeekAgo() {
        String myPattern = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myPattern, Locale.US);
        return sdf.format(getWeekAgoDate());
    }

    /**
     * Tests the FLAG_SYSTEM bit in the application flags.
     */
    private boolean isSystemApp(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static WeeklyUsageFragment newInstance() {
        return new WeeklyUsageFragment();
    }

    /**
     * Subtracts seven calendar days in the default time zone, keeping the current time of day.
     */
    private Date getWeekAgoDate() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        return calendar.getTime();
    }

    /**
     * Binds every view that onPostExecute writes to, then builds the package-to-uid map.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        valueText = view.findViewById(R.id.textView2);
        unitText = view.findViewById(R.id.textView3);
        appLabel = view.findViewById(R.id.app);
        appLabel1 = view.findViewById(R.id.app1);
        appLabel2 = view.findViewById(R.id.app2);
        appLabel3 = view.findViewById(R.id.app3);
        appLabel4 = view.findViewById(R.id.app4);
        colorDot = view.findViewById(R.id.color);
        colorDot1 = view.findViewById(R.id.color1);
        colorDot2 = view.findViewById(R.id.color2);
        colorDot3 = view.findViewById(R.id.color3);
        colorDot4 = view.findViewById(R.id.color4);
        usageGroup = view.findViewById(R.id.group);
        mapPackageUids();
    }

    /**
     * Lists installed applications and records each package's uid. If a package name repeats, its
     * later uid replaces the earlier one.
     */
    public void mapPackageUids() {
        PackageManager pm = getActivity().getPackageManager();
        uidByPackage = new HashMap<String, Integer>();
        List<ApplicationInfo> installed = pm.getInstalledApplications(0);
        for (ApplicationInfo info : installed) {
            uidByPackage.put(info.packageName, info.uid);
        }
    }

    /**
     * The maps are created before the task starts because the background thread writes to them at
     * once. The views are bound later, in onViewCreated. onPostExecute is delivered through the
     * main thread's queue, so it runs after this main-thread pass has returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bytesUsages = new HashMap<>();
        kbUsages = new HashMap<>();
        mbUsages = new HashMap<>();
        gbUsages = new HashMap<>();

        // A new task replaces the static reference each time a view is created.
        loadTask = new UsageLoadTask(this);
        loadTask.execute();
        return inflater.inflate(R.layout.fragment_weekly, container, false);
    }

    /**
     * Static, so a later fragment instance overwrites it. loadAppUsages reads it to cancel and to
     * check for cancellation.
     */
    public static UsageLoadTask loadTask;

    /**
     * Static nested class holding only a weak reference, so a pending task does not keep the
     * fragment in memory.
     */
    static class UsageLoadTask extends AsyncTask<Void, Void, Void> {
        WeakReference<WeeklyUsageFragment> fragmentRef;
        ProgressDialog progressDialog;
        /**
         * Slice values in bytes for the pie chart, parallel to appNames by index.
         */
        private ArrayList<Double> topValues;
        /**
         * Names of up to four qualifying apps, followed by "Other", giving at most five entries to
         * match the five legend rows and five colours.
         */
        private ArrayList<String> appNames;

        public UsageLoadTask(WeeklyUsageFragment fragment) {
            fragmentRef = new WeakReference<WeeklyUsageFragment>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            WeeklyUsageFragment fragment = fragmentRef.get();
            // Stores the result straight into the fragment. If the fragment has already been
            // collected, no work is done.
            if (fragment != null) fragment.appUsages = fragment.loadAppUsages();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds a dialog that cannot be dismissed by the user, on the main thread before the
            // background work starts.
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            WeeklyUsageFragment fragment = fragmentRef.get();
            // Stops if the fragment is gone or detached, because every later step needs its views
            // and its activity.
            if (fragment == null || fragment.getActivity() == null) return;
            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);
            ArrayList<String> byteTempKeys = new ArrayList<>(fragmentRef.get().bytesUsages.keySet());
            ArrayList<String> kbTempKeys = new ArrayList<>(fragmentRef.get().kbUsages.keySet());
            ArrayList<String> mbTempKeys = new ArrayList<>(fragmentRef.get().mbUsages.keySet());
            ArrayList<String> gbTempKeys = new ArrayList<>(fragmentRef.get().gbUsages.keySet());

            // Sorts package keys by the number in their usage text, largest first. The last two
            // characters are dropped; for "1.5 GB" that leaves "1.5 ", and parseDouble ignores the
            // trailing space. The same comparator is repeated below for the MB, KB and byte maps.
            Collections.sort(gbTempKeys, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    lhs = fragmentRef.get().gbUsages.get(lhs).getUsage().replaceAll(",", "");
                    rhs = fragmentRef.get().gbUsages.get(rhs).getUsage().replaceAll(",", "");
                    double leftByteStr = Double.parseDouble(lhs.substring(0, lhs.length() - 2));
                    double rightByteStr = Double.parseDouble(rhs.substring(0, rhs.length() - 2));
                    if (leftByteStr > rightByteStr) {
                        return -1;
                    } else if (leftByteStr < rightByteStr) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            Collections.sort(mbTempKeys, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    lhs = fragmentRef.get().mbUsages.get(lhs).getUsage().replaceAll(",", "");
                    rhs = fragmentRef.get().mbUsages.get(rhs).getUsage().replaceAll(",", "");
                    double leftByteStr = Double.parseDouble(lhs.substring(0, lhs.length() - 2));
                    double rightByteStr = Double.parseDouble(rhs.substring(0, rhs.length() - 2));
                    if (leftByteStr > rightByteStr) {
                        return -1;
                    } else if (leftByteStr < rightByteStr) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            Collections.sort(kbTempKeys, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    lhs = fragmentRef.get().kbUsages.get(lhs).getUsage().replaceAll(",", "");
                    rhs = fragmentRef.get().kbUsages.get(rhs).getUsage().replaceAll(",", "");
                    double leftByteStr = Double.parseDouble(lhs.substring(0, lhs.length() - 2));
                    double rightByteStr = Double.parseDouble(rhs.substring(0, rhs.length() - 2));
                    if (leftByteStr > rightByteStr) {
                        return -1;
                    } else if (leftByteStr < rightByteStr) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            Collections.sort(byteTempKeys, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    lhs = fragmentRef.get().bytesUsages.get(lhs).getUsage().replaceAll(",", "");
                    rhs = fragmentRef.get().bytesUsages.get(rhs).getUsage().replaceAll(",", "");
                    double leftByteStr = Double.parseDouble(lhs.substring(0, lhs.length() - 2));
                    double rightByteStr = Double.parseDouble(rhs.substring(0, rhs.length() - 2));
                    if (leftByteStr > rightByteStr) {
                        return -1;
                    } else if (leftByteStr < rightByteStr) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            topValues = new ArrayList<>();
            appNames = new ArrayList<>();
            // Rebuilds the list in unit order GB, MB, KB, B, using each map's sorted key order, so
            // the adapter shows it sorted.
            fragmentRef.get().appUsages.clear();
            if (gbTempKeys.size() > 0) {
                for (String key : gbTempKeys) {
                    // A slice is taken only while fewer than four apps are named and only if the
                    // app's share of the loading-time total is over 1%. For example, 2 MB out of
                    // 100 MB gives 2 × 1,048,576 × 100 / 104,857,600 = 2, which passes.
                    if (appNames.size() < 4) {
                        String usage = fragmentRef.get().gbUsages.get(key).getUsage();
                        if (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024 * 100.0 / fragmentRef.get().totalBytes > 1) {
                            topValues.add(Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024);
                            appNames.add(Objects.requireNonNull(fragmentRef.get().gbUsages.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().gbUsages.get(key));
                }
            }
            if (mbTempKeys.size() > 0) {
                for (String key : mbTempKeys) {
                    if (appNames.size() < 4) {
                        String usage = fragmentRef.get().mbUsages.get(key).getUsage();
                        if (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 100.0 / fragmentRef.get().totalBytes > 1) {
                            topValues.add(Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024);
                            appNames.add(Objects.requireNonNull(fragmentRef.get().mbUsages.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().mbUsages.get(key));
                }
            }
            if (kbTempKeys.size() > 0) {
                for (String key : kbTempKeys) {
                    if (appNames.size() < 4) {
                        String usage = fragmentRef.get().kbUsages.get(key).getUsage();
                        if (Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 100.0 / fragmentRef.get().totalBytes > 1) {
                            topValues.add(Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024);
                            appNames.add(Objects.requireNonNull(fragmentRef.get().kbUsages.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().kbUsages.get(key));
                }
            }
            if (byteTempKeys.size() > 0) {
                for (String key : byteTempKeys) {
                    if (appNames.size() < 4) {
                        String usage = fragmentRef.get().bytesUsages.get(key).getUsage();
                        // The regex removes every character that is not a digit or minus, and any
                        // minus not followed by a digit, so "512 B" becomes "512". It is the same
                        // byte value the other groups get through substrings.
                        if (Double.parseDouble(usage.replaceAll("[^\\d-]|-(?=\\D)", "")) * 100.0 / fragmentRef.get().totalBytes > 1) {
                            topValues.add(Double.parseDouble(usage.replaceAll("[^\\d-]|-(?=\\D)", "")));
                            appNames.add(Objects.requireNonNull(fragmentRef.get().bytesUsages.get(key)).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().bytesUsages.get(key));
                }
            }
            // Recomputes the total from the rebuilt list with the same suffix rules as loading, so
            // the header matches the entries that are listed.
            fragmentRef.get().totalBytes = 0;
            for (int i = 0; i < fragmentRef.get().appUsages.size(); i++) {
                if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + Double.parseDouble(fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 2).replaceAll(",", ""));
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + Double.parseDouble(fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024;
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + (Double.parseDouble(fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024) * 1024;
                } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                    fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + ((Double.parseDouble(fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3).replaceAll(",", "")) * 1024) * 1024) * 1024;
                }
            }
            // The cast drops any fraction of a byte before formatting.
            String value = formatBytes((long) fragmentRef.get().totalBytes);
            Log.d("aadd", String.valueOf(fragmentRef.get().totalBytes));
            // The usage group is made visible only when some usage was counted; otherwise it stays
            // as the layout left it.
            if (fragmentRef.get().totalBytes > 0) {
                fragmentRef.get().usageGroup.setVisibility(View.VISIBLE);
            }

            // Splits the formatted text at its last space, so "1.5 KB" shows "1.5" in the value
            // view and "KB" in the unit view.
            fragmentRef.get().valueText.setText(value.substring(0, value.lastIndexOf(' ')));
            fragmentRef.get().unitText.setText(value.substring(value.lastIndexOf(' ') + 1));

            // "Other" is always the last slice, and its value is the recomputed total of all
            // listed apps.
            appNames.add("Other");
            topValues.add(fragmentRef.get().totalBytes);

            // Colour order matches legend row order, so slice i and row i share colours.get(i).
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.red_);
            colors.add(R.color.yellow_);
            colors.add(R.color.blue_);
            colors.add(R.color.pink_);
            colors.add(R.color.green_);

            ArrayList<TextView> labelViews = new ArrayList<>();
            labelViews.add(fragmentRef.get().appLabel);
            labelViews.add(fragmentRef.get().appLabel1);
            labelViews.add(fragmentRef.get().appLabel2);
            labelViews.add(fragmentRef.get().appLabel3);
            labelViews.add(fragmentRef.get().appLabel4);

            ArrayList<ImageView> colorViews = new ArrayList<>();
            colorViews.add(fragmentRef.get().colorDot);
            colorViews.add(fragmentRef.get().colorDot1);
            colorViews.add(fragmentRef.get().colorDot2);
            colorViews.add(fragmentRef.get().colorDot3);
            colorViews.add(fragmentRef.get().colorDot4);

            // topValues has at most five entries (four apps plus "Other"), so the index stays
            // within the five views and colours. Rows beyond that count are left as the layout set
            // them.
            for (int i = 0; i < topValues.size(); i++) {
                labelViews.get(i).setText(appNames.get(i));
                labelViews.get(i).setVisibility(View.VISIBLE);
                colorViews.get(i).setImageResource(R.drawable.custom_dot);
                // Tints the dot drawable with the resolved colour, so one drawable serves every
                // legend row.
                colorViews.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colors.get(i)), PorterDuff.Mode.SRC_IN);
                colorViews.get(i).setVisibility(View.VISIBLE);
            }
            // Hands the chart view, the activity, the values and the names to
            // UsagePieChartBuilder.
            new UsagePieChartBuilder(fragmentRef.get().pieChart, fragmentRef.get().getActivity(), topValues, appNames);
            // The list shows every collected entry, not only the ones in the chart, in the rebuilt
            // order.
            fragmentRef.get().adapter = new DataUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsages);
            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().adapter);
        }
    }
}

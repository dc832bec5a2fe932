/*
 * Shows today's Wi-Fi data use for each installed app. onCreateView starts a background task, and
 * that task measures non-system apps and some system packages. For each one it sums the bytes
 * received and sent since local midnight, formats the total as text with a unit, and files it in
 * one of four maps chosen by that unit. Back on the UI thread, each map's keys are sorted by
 * value, largest first. The groups are joined GB, MB, KB, B into appUsages, and up to four large
 * apps go to the pie chart and legend. totalBytes is then recomputed for display, and the list is
 * handed to the adapter. The maps and totalBytes are shared between the two phases, so the maps
 * must exist before the task runs, and the views bound in onViewCreated must exist before
 * onPostExecute reads them.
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

public class UsageFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * First holds every measured app from the background pass. onPostExecute then clears it and
     * refills it in unit-sorted order for the adapter.
     */
    List<AppUsageInfo> appUsages;
    private ProgressBar progressBar;
    DataUsageAdapter adapter;
    PieChart pieChart;
    /**
     * The five label and dot slots line up by index with the five legend colors used in
     * onPostExecute.
     */
    private TextView totalValueView,totalUnitView,appLabel1,appLabel2,appLabel3,appLabel4,appLabel5;
    private ImageView colorDot1, colorDot2, colorDot3, colorDot4, colorDot5;
    private Group usageGroup;

    /**
     * Formatted usage rows, grouped by the unit suffix of their text and keyed by package name.
     */
    HashMap<String, AppUsageInfo> bytesUsages,kbUsages,mbUsages,gbUsages;
    /**
     * Summed in bytes during loadAppUsages and used there for the 1% chart threshold.
     * onPostExecute then resets it and recomputes it from the sorted list for the headline and the
     * Other slice.
     */
    private double totalBytes;

    public UsageFragment() {
        // Required empty public constructor
    }

    /**
     * Package name to uid, filled by buildUidMap from getInstalledApplications(0).
     */
    HashMap<String, Integer> uidByPackage;

    public static UsageFragment newInstance() {
        return new UsageFragment();
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        pieChart = view.findViewById(R.id.pieChart);
        totalValueView = view.findViewById(R.id.textView2);
        totalUnitView = view.findViewById(R.id.textView3);
        appLabel1 = view.findViewById(R.id.app);
        appLabel2 = view.findViewById(R.id.app1);
        appLabel3 = view.findViewById(R.id.app2);
        appLabel4 = view.findViewById(R.id.app3);
        appLabel5 = view.findViewById(R.id.app4);
        colorDot1 = view.findViewById(R.id.color);
        colorDot2 = view.findViewById(R.id.color1);
        colorDot3 = view.findViewById(R.id.color2);
        colorDot4 = view.findViewById(R.id.color3);
        colorDot5 = view.findViewById(R.id.color4);
        usageGroup = view.findViewById(R.id.group);
        // getActivity() is used without a null check inside buildUidMap, so it must only run while
        // the fragment is attached, as it is here.
        buildUidMap();
    }

    //cache each package with its corresponding uid in HashMap
    public void buildUidMap() {
        PackageManager pm = getActivity().getPackageManager();
        uidByPackage = new HashMap<>();
        for (ApplicationInfo applicationInfo : pm.getInstalledApplications(0)) {
            int uid = applicationInfo.uid;
            String name = applicationInfo.packageName;
            uidByPackage.put(name, uid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The maps are created fresh each time the view is created, before the task starts,
        // because doInBackground writes into them.
        bytesUsages = new HashMap<>();
        kbUsages = new HashMap<>();
        mbUsages = new HashMap<>();
        gbUsages = new HashMap<>();
        // Assigned to a static field, so a newer fragment's task replaces it. loadAppUsages checks
        // this field for cancellation.
        loadTask = new UsageLoadTask(this);
        loadTask.execute();

        // The layout is inflated after the task starts. onPostExecute runs later on the UI thread,
        // after onViewCreated has bound the views.
        return inflater.inflate(R.layout.fragment_daily, container, false);
    }


    /**
     * Static nested task that reaches its fragment only through a weak reference, so a running
     * task does not keep the fragment alive.
     */
    static class UsageLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Index-aligned with appNames. It holds at most four app values plus the Other total, so
         * no more than five entries, one per legend slot.
         */
        private ArrayList<Double> usageValues;
        private ArrayList<String> appNames;
        ProgressDialog progressDialog;

        WeakReference<UsageFragment> fragmentRef;
        public UsageLoadTask(UsageFragment usageFragment) {
            fragmentRef = new WeakReference<>(usageFragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            UsageFragment fragment = fragmentRef.get();
            // Skipped when the fragment has been collected or detached, since loadAppUsages needs
            // the activity.
            if (fragment != null && fragment.getActivity() != null)
                fragment.appUsages = fragment.loadAppUsages();
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            UsageFragment fragment = fragmentRef.get();
            // The fragment or activity may be gone by the time the background work finishes, and
            // every later step touches its views.
            if (fragment == null || fragment.getActivity() == null)
                return;

            fragmentRef.get().progressBar.setVisibility(View.GONE);
            fragmentRef.get().pieChart.setVisibility(View.VISIBLE);


            // Keys are copied into lists so they can be sorted without touching the maps.
            List<String> byteTempKeys = new ArrayList<>(fragmentRef.get().bytesUsages.keySet());
            List<String> kbTempKeys = new ArrayList<>(fragmentRef.get().kbUsages.keySet());
            List<String> mbTempKeys = new ArrayList<>(fragmentRef.get().mbUsages.keySet());
            List<String> gbTempKeys = new ArrayList<>(fragmentRef.get().gbUsages.keySet());
            
            try {
                // Strips commas, drops the two-letter unit, and parses what remains. For "1.5 GB",
                // "1.5 " parses as 1.5 because Double.parseDouble trims whitespace. Larger values
                // sort first. A parse exception is swallowed, and the list keeps whatever order it
                // has.
                Collections.sort(gbTempKeys, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        String s2 = fragmentRef.get().gbUsages.get(s).getUsage().replaceAll(",","");
                        String s3 = fragmentRef.get().gbUsages.get(t1).getUsage().replaceAll(",","");
                        double x = Double.parseDouble(s2.substring(0, s2.length() - 2));
                        double y = Double.parseDouble(s3.substring(0, s3.length() - 2));
                        if (x > y) {
                            return -1;
                        } else if (x < y) {
                            return 1;
                        }
                        return 0;
                    }
                });
            }catch (Exception e){}
            try {
                Collections.sort(mbTempKeys, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        String s2 = fragmentRef.get().mbUsages.get(s).getUsage().replaceAll(",","");
                        String s3 = fragmentRef.get().mbUsages.get(t1).getUsage().replaceAll(",","");
                        double x = Double.parseDouble(s2.substring(0, s2.length() - 2));
                        double y = Double.parseDouble(s3.substring(0, s3.length() - 2));
                        if (x > y) {
                            return -1;
                        } else if (x < y) {
                            return 1;
                        }
                        return 0;
                    }
                });
            }catch (Exception e){}
            try {
                Collections.sort(kbTempKeys, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        String s2 = fragmentRef.get().kbUsages.get(s).getUsage().replaceAll(",","");
                        String s3 = fragmentRef.get().kbUsages.get(t1).getUsage().replaceAll(",","");
                        double x = Double.parseDouble(s2.substring(0, s2.length() - 2));
                        double y = Double.parseDouble(s3.substring(0, s3.length() - 2));
                        if (x > y) {
                            return -1;
                        } else if (x < y) {
                            return 1;
                        }
                        return 0;
                    }
                });
            }catch (Exception e){}
            try {
                // For byte entries, dropping the last two characters removes " B". For example,
                // "850 B" becomes "850".
                Collections.sort(byteTempKeys, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        String s2 = fragmentRef.get().bytesUsages.get(s).getUsage().replaceAll(",","");
                        String s3 = fragmentRef.get().bytesUsages.get(t1).getUsage().replaceAll(",","");
                        double x = Double.parseDouble(s2.substring(0, s2.length() - 2));
                        double y = Double.parseDouble(s3.substring(0, s3.length() - 2));
                        if (x > y) {
                            return -1;
                        } else if (x < y) {
                            return 1;
                        }
                        return 0;
                    }
                });
            }catch (Exception e){}

            usageValues = new ArrayList<>();
            appNames = new ArrayList<>();
            // Refilled in GB, MB, KB, B order, each group largest first, so the adapter shows the
            // biggest users at the top.
            fragmentRef.get().appUsages.clear();
            if (gbTempKeys.size() > 0) {
                for (String s : gbTempKeys) {
                    // Only the first four qualifying apps reach the chart, but every app is still
                    // appended to appUsages below.
                    if (appNames.size() < 4) {
                        String usage = fragmentRef.get().gbUsages.get(s).getUsage();
                        // Dropping three characters removes " GB". For example, "1.5 GB" becomes
                        // 1.5 × 1024³ = 1,610,612,736 bytes.
                        double v = Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024 * 1024;
                        // Keeps an app only above 1% of the background total. With 2 GB in total,
                        // an app at 30 MB (31,457,280 bytes) is about 1.46% and is kept.
                        if ((v * 100.0 / fragmentRef.get().totalBytes) > 1) {
                            usageValues.add(v);
                            appNames.add(fragmentRef.get().gbUsages.get(s).getName());
                        }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().gbUsages.get(s));
                }
            }

            if (mbTempKeys.size() > 0) {
                for (String s : mbTempKeys) {
                    if (appNames.size() < 4) {
                        String usage = fragmentRef.get().mbUsages.get(s).getUsage();
                        double v = Double.parseDouble(usage.substring(0, usage.length() - 3)) * 1024 * 1024;
                        if ((v * 100.0 / fragmentRef.get().totalBytes) > 1) {
                            usageValues.add(v);
                            appNames.add(fragmentRef.get().mbUsages.get(s).getName());
                             }
                    }
                    fragmentRef.get().appUsages.add(fragmentRef.get().mbUsages.get(s));
                }
            }

            if (kbTempKeys.size() > 0) {
                try {
                    for (String string : kbTempKeys) {
                        Log.d("crashTest", "string : " + string);
                        if (appNames.size() < 4) {
                            // Removes " KB" and turns any comma into a point before parsing. For
                            // example, "512 KB" becomes 512 × 1024 = 524,288 bytes.
                            String removedString = removeText(fragmentRef.get().kbUsages.get(string).getUsage(), " KB");
                            String replacedString = removedString.replaceAll("\\,", ".");
                            Log.d("crashTest", "removed string : " + removedString);
                            Log.d("crashTest", "replacedString string : " + replacedString);
                            // the unit is already removed, so the whole string is the value
                            double v = Double.parseDouble(replacedString) * 1024;
                            Log.d("crashTest", "v : " + v);
                            if ((v * 100.0 / fragmentRef.get().totalBytes) > 1) {
                                usageValues.add(v);
                                appNames.add(fragmentRef.get().kbUsages.get(string).getName());
                            }
                        }
                        fragmentRef.get().appUsages.add(fragmentRef.get().kbUsages.get(string));
                    }


                } catch (NumberFormatException e) {
                    Log.d("crashTest", "crash : " + e.getMessage());
                }

            }
            try {
                if (byteTempKeys.size() > 0) {
                    for (String string : byteTempKeys) {
                        Log.d("crashTest", "string 1 : " + string);
                        if (appNames.size() < 4) {
                            // Deletes every character that is neither a digit nor '-', and also a
                            // '-' followed by a non-digit. For example, "850 B" becomes "850".
                            String output = fragmentRef.get().bytesUsages.get(string).getUsage().replaceAll("[^\\d-]|-(?=\\D)", "");
                            Log.d("crashTest", "output : " + output);
                            double v = Double.parseDouble(output);
                            Log.d("crashTest", "v1 : " + v);
                            if ((v * 100.0 / fragmentRef.get().totalBytes) > 1) {

                                usageValues.add(v);
                                appNames.add(fragmentRef.get().bytesUsages.get(string).getName());
                            }
                        }
                     fragmentRef.get().appUsages.add(fragmentRef.get().bytesUsages.get(string));

                    }
                }

            } catch (NumberFormatException e) {
                    Log.d("crashTest", "crash 1 : " + e.getMessage());
                }

            // Rebuilt from the sorted list. The last two characters pick the unit: " b" needs its
            // space to tell bytes from "KB", "MB" and "GB", which also end in B. For example, "3.2
            // MB" has the suffix "MB", drops three characters to leave "3.2", and adds
            // 3,355,443.2.
            fragmentRef.get().totalBytes = 0;
                for (int i = 0; i < fragmentRef.get().appUsages.size(); i++) {
                    if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                        String q = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 2);
                        String b = q.replaceAll(",","");
                        fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + (Double.parseDouble(b));
                    } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                        String q = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                        String b = q.replaceAll(",","");
                        fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + (Double.parseDouble(b) * 1024);
                    } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                        String q = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                        String b = q.replaceAll(",","");
                        fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + (Double.parseDouble(b) * 1024 * 1024);
                    } else if (fragmentRef.get().appUsages.get(i).getUsage().substring(fragmentRef.get().appUsages.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                        String q = fragmentRef.get().appUsages.get(i).getUsage().substring(0, fragmentRef.get().appUsages.get(i).getUsage().length() - 3);
                        String b = q.replaceAll(",","");
                        fragmentRef.get().totalBytes = fragmentRef.get().totalBytes + (Double.parseDouble(b) * 1024 * 1024 * 1024);
                    }

                }

            // Splits on the last space into a value and a unit. For example, 1,610,612,736 becomes
            // "1.5 GB", shown as "1.5" and "GB". A total of 0 is clamped by formatBytes to "1 B".
            String s = formatBytes((long) (fragmentRef.get().totalBytes));

            Log.d("aadd", String.valueOf(fragmentRef.get().totalBytes));
            // The usage group is shown only when some usage was counted. Otherwise it keeps its
            // layout visibility.
            if (fragmentRef.get().totalBytes > 0)
            {
                fragmentRef.get().usageGroup.setVisibility(View.VISIBLE);
            }

            fragmentRef.get().totalValueView.setText(s.substring(0, s.lastIndexOf(' ')));
            fragmentRef.get().totalUnitView.setText(s.substring(s.lastIndexOf(' ') + 1));

            // The Other slice takes the full recomputed total as its value and is appended after
            // the chosen apps.
            appNames.add("Other");
            usageValues.add(fragmentRef.get().totalBytes);

            // Color i pairs with label i and dot i.
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(R.color.red_);
            colors.add(R.color.yellow_);
            colors.add(R.color.blue_);
            colors.add(R.color.pink_);
            colors.add(R.color.green_);
            ArrayList<TextView> labels = new ArrayList<>();
            labels.add(fragmentRef.get().appLabel1);
            labels.add(fragmentRef.get().appLabel2);
            labels.add(fragmentRef.get().appLabel3);
            labels.add(fragmentRef.get().appLabel4);
            labels.add(fragmentRef.get().appLabel5);
            ArrayList<ImageView> dots = new ArrayList<>();
            dots.add(fragmentRef.get().colorDot1);
            dots.add(fragmentRef.get().colorDot2);
            dots.add(fragmentRef.get().colorDot3);
            dots.add(fragmentRef.get().colorDot4);
            dots.add(fragmentRef.get().colorDot5);
            // Bounded by usageValues, which has at most five entries, matching the five label and
            // dot slots. Slots past the end keep their layout visibility.
            for (int i = 0; i < usageValues.size(); i++) {
                labels.get(i).setText(appNames.get(i));
                labels.get(i).setVisibility(View.VISIBLE);
                dots.get(i).setImageResource(R.drawable.custom_dot);
                dots.get(i).setColorFilter(ContextCompat.getColor(fragmentRef.get().getActivity(), colors.get(i)), PorterDuff.Mode.SRC_IN);
                dots.get(i).setVisibility(View.VISIBLE);

            }
            // Built for its effect on the chart; the instance is not kept.
            new UsagePieChartBuilder(
                    fragmentRef.get().pieChart, fragmentRef.get().getActivity(), usageValues, appNames);
            fragmentRef.get().adapter = new DataUsageAdapter(fragmentRef.get().getActivity(), fragmentRef.get().appUsages);
            fragmentRef.get().recyclerView.setLayoutManager(new LinearLayoutManager(fragmentRef.get().getActivity()));
            fragmentRef.get().recyclerView.setHasFixedSize(true);
            fragmentRef.get().recyclerView.setAdapter(fragmentRef.get().adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. The task is created right after from a
            // live fragment, so the reference is still set here.
            progressDialog = new ProgressDialog(fragmentRef.get().getActivity());
            progressDialog.setTitle("Checking Wifi Data Usage");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

        }
    }

    /**
     * Midnight of today, formatted with a fixed pattern in the US locale. getUidUsage parses it
     * back with the same pattern, and that round trip drops the milliseconds getTodayStart leaves
     * set.
     */
    private String getDayStartString() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(getTodayStart());
    }

    private boolean isSystemApp(PackageInfo pInfo) {
        // Tests the FLAG_SYSTEM bit of the package's application flags.
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Runs on the background thread and fills the four unit maps and totalBytes as it goes. Any
     * exception ends the loop silently and returns the entries collected so far.
     */
    private List<AppUsageInfo> loadAppUsages() {
        PackageManager pm = getActivity().getPackageManager();
        List<AppUsageInfo> apps = new ArrayList<AppUsageInfo>();
        List<PackageInfo> packages = pm.getInstalledPackages(0);


        try {
            for (int i = 0; i < packages.size(); i++) {
                // Checked on every package, so losing usage-stats access during the loop is
                // noticed at the next package.
                AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), getActivity().getPackageName());

                boolean granted = mode == AppOpsManager.MODE_ALLOWED;

                // Without access, the activity is finished and the shared static task is
                // cancelled. The next check then returns the appUsages field, which is still null
                // on a first load.
                if (!granted && getActivity() != null) {
                    getActivity().finish();
                    loadTask.cancel(true);
                }
                if (loadTask.isCancelled()) {
                    return appUsages;
                }
                PackageInfo p = packages.get(i);
                if (!isSystemApp(p)) {
                    String appName = p.applicationInfo.loadLabel(pm).toString();
                    Drawable icon = p.applicationInfo.loadIcon(pm);
                    String pName = p.applicationInfo.packageName;
                    int uid = p.applicationInfo.uid;
                    // Commas are removed before parsing, because formatUnit groups digits. For
                    // example, "1,023.5 MB" becomes "1023.5 MB".
                    String uidUsage = getUidUsage(uid).replaceAll(",","");
                    // For example, "740 B" matches " B" and adds 740. "12.5 MB" matches "MB",
                    // drops " MB", and adds 12.5 × 1,048,576 = 13,107,200.
                    if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase(" b")) {
                        bytesUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 2));

                    } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("kb")) {
                        kbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024);

                    } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("mb")) {
                        mbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024 * 1024 );

                    } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("gb")) {
                        gbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024 * 1024 * 1024);

                    }
                    // The returned list gets each measured package regardless of which unit branch
                    // matched.
                    apps.add(new AppUsageInfo(appName, icon, pName, uidUsage));
                } else if (p.packageName.contains("com.google")) {
                    String appName = p.applicationInfo.loadLabel(pm).toString();
                    Drawable icon = p.applicationInfo.loadIcon(pm);
                    String pName = p.applicationInfo.packageName;
                    int uid = p.applicationInfo.uid;
                    String uidUsage = getUidUsage(uid).replaceAll(",","");
                    if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase(" b")) {
                        bytesUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 2));

                    } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("kb")) {
                        kbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024);

                    } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("mb")) {
                        Log.d("aadd", getUidUsage(uid));
                        Log.d("aadd", getUidUsage(uid));
                        Log.d("aadd", getUidUsage(uid));
                        mbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024 * 1024 );

                    } else if (uidUsage.substring(uidUsage.length() - 2).equalsIgnoreCase("gb")) {
                        gbUsages.put(pName, new AppUsageInfo(appName, icon, pName, uidUsage));
                        totalBytes = totalBytes + (Double.parseDouble(uidUsage.substring(0, uidUsage.length() - 3)) * 1024 * 1024 * 1024);

                    }
                    apps.add(new AppUsageInfo(appName, icon, pName, uidUsage));

                }
            }

        } catch (Exception e) {
        }
        return apps;
    }

    /**
     * Total Wi-Fi bytes, received plus sent, from midnight until now for one uid. Before API 23,
     * or when detached, both counts stay 0 and the result is formatBytes(0), which is "1 B".
     */
    private String getUidUsage(int UID) {

        long rxBytes = 0;
        long txBytes = 0;
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) getActivity()
                    .getSystemService(Context.NETWORK_STATS_SERVICE);
            Calendar cal = Calendar.getInstance();
            String startTime = getDayStartString();


            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
            Date d = null;
            try {
                d = format.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The empty subscriber id goes with the Wi-Fi network type.
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_WIFI,"",d.getTime(), System.currentTimeMillis(), UID);
            // One Bucket object is reused and overwritten by each getNextBucket call.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();

            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                rxBytes += bucket.getRxBytes();
                txBytes += bucket.getTxBytes();
            }

            // Closes the stats object once every bucket has been read.
            networkStats.close();
        }

        return formatBytes(rxBytes + txBytes);
    }

    /**
     * Uses the first divider, from largest down, that bytes reaches. Values below 1 are clamped to
     * 1, so the 1-byte divider always matches and the result is never null. For example, 5,000,000
     * is below 1 GB but at least 1,048,576, so it gives 4.768… and then "4.8 MB".
     */
    public static String formatBytes(long bytes) {
        final long[] dividers = new long[]{1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (bytes < 1) bytes = 1;
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (bytes >= divider) {
                result = formatUnit(bytes, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String formatUnit(long bytes, long divider, String unit) {
        double result;
        if (divider > 1) {
            result = (double) bytes / (double) (divider);
        } else {
            result = (double) bytes;
        }
        // Allows at most one decimal and groups thousands with commas. US symbols keep the decimal
        // separator a point on any device locale, which the string parsing elsewhere in this class
        // depends on.
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(result) + " " + unit;
    }



    /**
     * Shared by all instances. Whichever fragment ran onCreateView last decides what loadAppUsages
     * sees as cancelled.
     */
    public static UsageLoadTask loadTask;

    public static String removeText(String s, String character) {
        // Removes every literal occurrence of the given text, not just the last one.
        return s.replace(character, "");
    }

    /**
     * Local midnight today. Milliseconds are left as they were, so the value can be a fraction of
     * a second past midnight.
     */
    private Date getTodayStart() {

        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }
}

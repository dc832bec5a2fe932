/*
 * Tests per-app Wi-Fi usage in the Daily, Weekly and Monthly tabs of AppsDataUsageActivity. Each
 * test sets the usage-access app op, installs NetworkStatsHost, registers fake packages with their
 * uids, and adds traffic records relative to one fixed "now". openAndLoad then waits for the three
 * fragments' static load tasks and idles the looper. The assertions read totals, top-app labels,
 * pie entries and list rows from the fragments' views.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.NetworkStatsHost;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 16: per-app Wi-Fi usage in the Daily / Weekly / Monthly tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppsDataUsageTest {
    /**
     * Binary units: KB is 1024 and MB is 1024*1024; DAY is in milliseconds.
     */
    static final long KB = 1024, MB = KB * KB, DAY = 24 * 60 * 60 * 1000L;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test, so every record's time is relative to the same instant.
     */
    final long now = System.currentTimeMillis();

    private NetworkStatsHost host(int usageAccessMode) {
        // Sets the usage-stats app op for this app's own uid; MODE_IGNORED makes the screen close,
        // as the last test checks.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), usageAccessMode);
        return NetworkStatsHost.install(app);
    }

    private int installApp(String name, int uid) {
        PackageInfo info = new PackageInfo();
        // The package name comes from the lower-cased label, and the label is what the rows show.
        info.packageName = "com.example." + name.toLowerCase();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Returns the uid so it can be passed straight into add().
        return uid;
    }

    private AppsDataUsageActivity openAndLoad() {
        AppsDataUsageActivity activity = Robolectric.buildActivity(AppsDataUsageActivity.class).setup().get();
        // Waits on each fragment's static loadTask in turn, at most 1000 times 10 ms each, idling
        // the looper so that progress and results are delivered.
        for (AsyncTask<?, ?, ?> task : new AsyncTask[]{UsageFragment.loadTask, WeeklyUsageFragment.loadTask, MonthlyUsageFragment.loadTask}) {
            for (int i = 0; i < 1000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            }
        }
        // One last idle runs the UI updates posted after the final task finished.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Joins the texts with single spaces, so a number and its unit held in two views read
            // as "7.3 MB".
            shown.append(shown.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return shown.toString();
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder directly, so any position can be read whether or not the list
        // has laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void dailyTabShowsTotalTopAppsAndRows() {
        // Today: 5 MB + 2 MB + 300 KB = 7,647,232 bytes, about 7.29 MB, shown as "7.3 MB".
        host(AppOpsManager.MODE_ALLOWED)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Alpha", 10101), now - 1000, 5 * MB)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Beta", 10102), now - 1000, 2 * MB)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Gamma", 10103), now - 1000, 300 * KB);
        AppsDataUsageActivity activity = openAndLoad();
        assertEquals("Data Usage", text(activity.findViewById(R.id.toolbar), R.id.tv_activity_name));
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals("Monthly", tabs.getTabAt(2).getText());

        View daily = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("7.3 MB", text(daily, R.id.textView2, R.id.textView3));
        assertEquals("Alpha Beta Gamma Other", text(daily, R.id.app, R.id.app1, R.id.app2, R.id.app3));
        // Four slices: the three apps and "Other".
        assertEquals(4, ((PieChart) daily.findViewById(R.id.pieChart)).getData().getDataSet().getEntryCount());
        RecyclerView list = daily.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount()); // the three and this app itself (nothing used: "1 B")
        assertEquals("Alpha 5 MB", text(row(list, 0), R.id.textView1, R.id.textView2));
        // Alpha's bar is 5 MB of the 7.29 MB total, 0.686, shown as 68.
        assertEquals(68, ((ProgressBar) row(list, 0).findViewById(R.id.progress_horizontal)).getProgress());
        assertEquals("Gamma 300 KB", text(row(list, 2), R.id.textView1, R.id.textView2));

        activity.findViewById(R.id.iv_wifi_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.iv_close).performClick();
        assertFalse(info.isShowing());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsReadTheirPeriodsAndUnits() {
        host(AppOpsManager.MODE_ALLOWED)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Mega", 10201), now - 1000, 1000 * MB)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Kilo", 10202), startOfToday() + 1000, 1000 * KB)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Byte", 10203), now - 1000, 700)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Giga", 10204), now - 3 * DAY, 1024 * MB)
                .add(ConnectivityManager.TYPE_WIFI, 10204, now - 20 * DAY, 512 * MB)
                .add(ConnectivityManager.TYPE_WIFI, 10204, now - 40 * DAY, 5 * 1024 * MB)
                .add(ConnectivityManager.TYPE_WIFI, 10201, startOfToday() - 1000, 100 * MB); // yesterday
        List<Fragment> tabs = openAndLoad().getSupportFragmentManager().getFragments();
        assertEquals("1,001 MB Mega Other", text(tabs.get(0).getView(), R.id.textView2, R.id.textView3, R.id.app, R.id.app1));
        // Weekly adds yesterday's 100 MB and Giga's 1024 MB from three days ago: about 2126 MB,
        // 2.08 GB, shown as "2.1 GB".
        assertEquals("2.1 GB", text(tabs.get(1).getView(), R.id.textView2, R.id.textView3));
        // Monthly adds the 512 MB from 20 days ago: about 2638 MB, 2.58 GB, shown as "2.6 GB"; the
        // 5 GB from 40 days ago is outside the window.
        assertEquals("2.6 GB", text(tabs.get(2).getView(), R.id.textView2, R.id.textView3));

        // Zero is shown as "1 B", and values stay in MB until 1024 MB, so 1000 MB reads "1,000 MB"
        // while 1536 MB reads "1.5 GB".
        assertEquals("1 B", UsageFragment.formatBytes(0));
        assertEquals("1.5 KB", UsageFragment.formatBytes(1536));
        assertEquals("1,000 MB", UsageFragment.formatBytes(1000 * MB));
        assertEquals("1.5 GB", UsageFragment.formatBytes(1536 * MB));
    }

    @Test
    public void appsWithTheSameUsageAreAllListed() {
        host(AppOpsManager.MODE_ALLOWED)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Alpha", 10301), now - 1000, 2 * MB)
                .add(ConnectivityManager.TYPE_WIFI, installApp("Beta", 10302), now - 1000, 2 * MB);
        installApp("Idle", 10303);
        // Two apps with equal usage both appear in every tab; the fragment list is cut to its
        // first three entries.
        for (Fragment tab : openAndLoad().getSupportFragmentManager().getFragments().subList(0, 3)) { // Daily, Weekly, Monthly
            assertEquals("4 MB", text(tab.getView(), R.id.textView2, R.id.textView3));
            // Alpha, Beta, Idle and this app itself (both idle: "1 B")
            assertEquals(4, ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    @Test
    public void leavingBeforeTheTabsLoadEndsQuietly() {
        host(AppOpsManager.MODE_ALLOWED);
        List<Runnable> waiting = new ArrayList<>(); // the loads wait behind other work until the screen is gone
        // Queued loads are kept instead of run, so the activity is destroyed before any of them
        // starts.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        Robolectric.buildActivity(AppsDataUsageActivity.class).setup().pause().stop().destroy();
        for (Runnable load : waiting) {
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Running the loads after the screen is gone must still finish the task without throwing.
        assertEquals(AsyncTask.Status.FINISHED, UsageFragment.loadTask.getStatus());
    }

    @Test
    public void closesWithoutUsageAccess() {
        host(AppOpsManager.MODE_IGNORED);
        // Without usage access the activity finishes.
        assertTrue(openAndLoad().isFinishing());
    }

    private long startOfToday() {
        // Local midnight of the current day; milliseconds keep their current value.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis();
    }
}

/*
 * Robolectric tests for the daily data-usage screen, opened by tapping the history button on the
 * speed test screen. Stored network stats are faked through NetworkStatsHost and live byte
 * counters through ShadowTrafficStats. The tests check the 31-day list with its Wi-Fi and mobile
 * totals, the per-second rate, how today's stored usage survives a counter reset, and the prompt
 * for usage access.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.speed_MainActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.NetworkStatsHost;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

/** Job 9: the daily usage screen, reached from the speed test's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    /**
     * Milliseconds in a day and bytes in a megabyte, so 3 * MB shows as 3.0MB.
     */
    static final long DAY = 24 * 60 * 60 * 1000L, MB = 1024 * 1024;
    final Application app = RuntimeEnvironment.getApplication();

    private Usage open(int usageAccessMode) {
        // The usage-stats app op decides whether the screen can read stats or must ask for access.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), usageAccessMode);
        speed_MainActivity speed = Robolectric.buildActivity(speed_MainActivity.class).setup().get();
        speed.findViewById(R.id.bottom_history).performClick();
        // Reusing the intent the speed screen started keeps the real navigation path under test.
        Intent intent = shadowOf(speed).getNextStartedActivity();
        return Robolectric.buildActivity(Usage.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThirtyOneDaysWithTotalsAndLiveRate() {
        long now = System.currentTimeMillis();
        // Local midnight today; a record at exactly this time counts as today, one second earlier
        // as yesterday.
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Each add gives a network type, an id, a start time and a byte count. The record 40 days
        // back lies outside the 31-day window and must not count.
        NetworkStatsHost.install(app)
                .add(ConnectivityManager.TYPE_WIFI, 10001, midnight, 3 * MB)
                .add(ConnectivityManager.TYPE_WIFI, 10002, midnight - 1000, 2 * MB) // yesterday, not today
                .add(ConnectivityManager.TYPE_MOBILE, 10001, now - 3 * DAY - 1000, MB)
                .add(ConnectivityManager.TYPE_MOBILE, 10001, now - 40 * DAY, 7 * MB);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is mobile, so the live rate shows under mobile while Wi-Fi reads
        // zero.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Starting counter values for the one-second rate.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(0);

        Usage usage = open(AppOpsManager.MODE_ALLOWED);
        View screen = usage.findViewById(android.R.id.content);
        ListView list = usage.findViewById(R.id.dataUsageList);
        assertEquals(31, list.getAdapter().getCount());
        // The Wi-Fi total is 3 MB today plus 2 MB yesterday; mobile counts only the 1 MB from
        // three days ago.
        assertEquals("5.0MB", text(screen, R.id.totalDataWifi));
        assertEquals("1.0MB", text(screen, R.id.tvTotalDataUsageMobile));
        View today = list.getAdapter().getView(0, null, list);
        assertEquals("3.0MB", text(today, R.id.wifi));
        assertEquals("2.0MB", text(list.getAdapter().getView(1, null, list), R.id.wifi));
        assertEquals(R.drawable.adapter_line_pink, // today's row is marked, also on days 1-9 ("05")
                shadowOf(today.findViewById(R.id.sideline).getBackground()).getCreatedFromResId());
        View fourthDay = list.getAdapter().getView(3, null, list);
        // Index 3 is three days back, where now minus three days and a second falls, showing the 1
        // MB mobile record.
        assertEquals("1.0MB", text(fourthDay, R.id.data));
        assertEquals(R.drawable.adapter_line_gray,
                shadowOf(fourthDay.findViewById(R.id.sideline).getBackground()).getCreatedFromResId());

        // Received bytes rise by 5000 over one second of looper clock, shown as 5 KB/s.
        ShadowTrafficStats.setTotalRxBytes(6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5 KB/s", text(screen, R.id.averageDataMobile));
        assertEquals("0 Kb/s", text(screen, R.id.averageDataWifi));
    }

    @Test
    public void todaysStoredUsageKeepsWhatWasUsedBeforeARestart() {
        // There are no stats records, so today's figure comes only from the live counters and the
        // database.
        NetworkStatsHost.install(app);
        ShadowTrafficStats.setTotalRxBytes((int) (40 * MB));
        ShadowTrafficStats.setTotalTxBytes(0);
        open(AppOpsManager.MODE_ALLOWED);
        // One second lets the screen store today's usage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ShadowTrafficStats.setTotalRxBytes((int) (4 * MB)); // the device restarted: its counters begin again
        open(AppOpsManager.MODE_ALLOWED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 40 MB stored before plus the 4 MB counted after the reset give 44MB in today's first
        // row. That shows the lower counter was added to the stored value, not written over it.
        assertEquals("44MB", new SpeedDatabase(app).getAllUsage().get(0).get("Wifi"));
    }

    @Test
    public void withoutUsageAccessAsksForIt() {
        // Ignored mode means access is not granted.
        Usage usage = open(AppOpsManager.MODE_IGNORED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the usage access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(usage).getNextStartedActivity().getAction());

        Usage other = open(AppOpsManager.MODE_IGNORED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button closes the screen.
        assertTrue(other.isFinishing());
    }
}

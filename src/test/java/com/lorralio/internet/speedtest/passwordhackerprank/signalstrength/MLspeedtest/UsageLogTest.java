/*
 * Checks the hourly data-usage log. A boot broadcast must schedule a repeating RTC_WAKEUP alarm
 * aimed at AlarmBroadCastRecv. fire sets the TrafficStats counters in whole megabytes, fires that
 * alarm and idles the looper. The test then reads today's single row from SpeedDatabase.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTrafficStats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** Job 11: boot schedules the hourly alarm; each alarm writes today's usage row. */
@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {
    /**
     * Counters are given in megabytes and multiplied into bytes as ints before they reach the
     * TrafficStats shadow.
     */
    static final int MB = 1024 * 1024;

    @Test
    public void bootSchedulesHourlyAlarmThatKeepsOneRowForToday() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 60 * 60 * 1000 is one hour in milliseconds.
        assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(AlarmBroadCastRecv.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        fire(alarms, 30, 10, 4, 2);   // 40 MB in all, 6 of them mobile
        // Wi-Fi is the total minus mobile: the second fire gives 60+20=80 total and 5+5=10 mobile,
        // so 70 and 10. That these replace the first fire's 34 and 6 rather than adding to them
        // shows one row per day holding the latest counters.
        fire(alarms, 60, 20, 5, 5);   // later that day: 80 MB, 10 mobile

        List<HashMap<String, String>> rows = new SpeedDatabase(app).getAllUsage();
        assertEquals(1, rows.size());
        assertEquals("70MB", rows.get(0).get("Wifi"));
        assertEquals("10MB", rows.get(0).get("ThreeG"));
        // "dd-MMMM-yyyy" splits into day, full month name and year, the three parts the row
        // stores.
        String[] today = new SimpleDateFormat("dd-MMMM-yyyy").format(new Date()).split("-");
        assertEquals(today[0], rows.get(0).get("Day"));
        assertEquals(today[1], rows.get(0).get("Month"));
        assertEquals(today[2], rows.get(0).get("Year"));

        // The counters fall below the stored ones, as after a restart. The row grows by the new
        // amounts instead of being overwritten: 70+3=73 Wi-Fi and 10+1=11 mobile.
        fire(alarms, 3, 1, 0, 1);     // the device restarted: 4 MB since, 1 of them mobile
        rows = new SpeedDatabase(app).getAllUsage();
        assertEquals("73MB", rows.get(0).get("Wifi"));
        assertEquals("11MB", rows.get(0).get("ThreeG"));
    }

    /**
     * Sets all four counters, then fires whatever alarm is next scheduled, so it depends on the
     * boot broadcast having scheduled one first.
     */
    private static void fire(ShadowAlarmManager alarms, int rxMb, int txMb, int mobileRxMb, int mobileTxMb) {
        ShadowTrafficStats.setTotalRxBytes(rxMb * MB);
        ShadowTrafficStats.setTotalTxBytes(txMb * MB);
        ShadowTrafficStats.setMobileRxBytes(mobileRxMb * MB);
        ShadowTrafficStats.setMobileTxBytes(mobileTxMb * MB);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

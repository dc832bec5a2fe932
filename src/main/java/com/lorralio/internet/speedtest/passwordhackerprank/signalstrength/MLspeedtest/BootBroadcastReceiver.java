/*
 * Schedules a repeating broadcast to AlarmBroadCastRecv. The wake-up alarm is inexact, runs about
 * once an hour, and first fires at the current wall-clock time.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alarm = new Intent(context, AlarmBroadCastRecv.class);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 for the same
        // target, so running this again replaces the alarm instead of adding a second one.
        PendingIntent recurringUsageLog = PendingIntent.getBroadcast(context,
                0, alarm, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_HOUR, recurringUsageLog);

    }
}

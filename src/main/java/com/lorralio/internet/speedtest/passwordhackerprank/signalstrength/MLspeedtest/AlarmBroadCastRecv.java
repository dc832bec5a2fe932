/*
 * Keeps one data-usage row per day. When the alarm broadcast arrives and the device reports total
 * traffic counters, it reads the cumulative mobile and total byte counts and passes each through
 * the usage database with today's date. It then stores wifi, mobile and total as megabyte strings.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmBroadCastRecv extends BroadcastReceiver {
    SpeedDatabase db;

    @Override
    public void onReceive(Context context, Intent intent) {

        // These counters return UNSUPPORTED on devices without traffic accounting, and in that
        // case nothing is written.
        if ((TrafficStats.getTotalRxBytes()!=TrafficStats.UNSUPPORTED && TrafficStats.getTotalTxBytes()!= TrafficStats.UNSUPPORTED)) {

            db = new SpeedDatabase(context);

            Date now = Calendar.getInstance().getTime();
            // The key holds the day, the full month name and the year, so every alarm on the same
            // calendar day targets the same row.
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            String formatted = dayFormat.format(now);

            long mobileUsage = (TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes());
            // The value from usageForDate is divided by 1024 twice with integer truncation, so
            // 5,767,168 becomes 5.
            long totalUsage = (db.usageForDate("total", TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes(), formatted) / 1024 / 1024);
            mobileUsage = (db.usageForDate("mobile", mobileUsage, formatted) / 1024 / 1024);
            // Wifi is derived rather than measured: a total of 120 and a mobile value of 45 give
            // 75.
            long wifiUsage = totalUsage - mobileUsage;

            // Insert a row for a new day, otherwise update today's row
            if(db.getUsageCountForDate(formatted)==0){
                db.insertUsage(String.valueOf(wifiUsage)+"MB",String.valueOf(mobileUsage)+"MB",String.valueOf(totalUsage)+"MB",formatted);
            }else{
                db.updateUsage(String.valueOf(wifiUsage)+"MB",String.valueOf(mobileUsage)+"MB",String.valueOf(totalUsage)+"MB",formatted);
            }

        }

    }
}

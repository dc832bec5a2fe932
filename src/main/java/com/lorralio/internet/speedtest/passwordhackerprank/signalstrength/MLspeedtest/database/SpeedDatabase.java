/*
 * Stores speed-test results and daily data-usage totals in a local SQLite database with two
 * tables, and keeps running per-counter byte totals in a private SharedPreferences file. Each
 * method gets its own readable or writable handle from SQLiteOpenHelper for the call it makes.
 * Rows come back as lists of string maps keyed by column name, so callers read every value, even
 * numbers, as text. usageForDate is the only method that touches the preferences, turning
 * boot-relative counter readings into totals per date.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeedDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "SpeedTest.db";
    public static final String RESULTS_TABLE = "results";
    public static final String USAGE_TABLE = "usage";

    /**
     * For each counter name this holds the last raw reading, the bytes counted for the current
     * date, and that date, under the keys counter+"Last", counter and counter+"Date".
     */
    private final SharedPreferences usageLog;

    public SpeedDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        usageLog = context.getSharedPreferences("usageLog", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + RESULTS_TABLE + " (ID integer primary key autoincrement, type text, Date text, Download text, Upload text, Ping text, Location text)");
        db.execSQL("create table " + USAGE_TABLE + " (ID integer primary key autoincrement, Wifi text, ThreeG text, total text, date text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables with all their rows and recreates them empty; nothing is
        // migrated.
        db.execSQL("drop table if exists " + RESULTS_TABLE);
        db.execSQL("drop table if exists " + USAGE_TABLE);
        onCreate(db);
    }

    public long insertResult(String type, String date, String download, String upload, String ping, String location) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("Date", date);
        values.put("Download", download);
        values.put("Upload", upload);
        values.put("Ping", ping);
        values.put("Location", location);
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails, and that
        // value is passed straight back.
        return getWritableDatabase().insert(RESULTS_TABLE, null, values);
    }

    public ArrayList<HashMap<String, String>> getAllResults() {
        return readResults(getReadableDatabase().rawQuery("select * from " + RESULTS_TABLE, null));
    }

    public ArrayList<HashMap<String, String>> getResult(int id) {
        // ID is the primary key, so the list holds one map for an existing row and is empty
        // otherwise.
        return readResults(getReadableDatabase().rawQuery("select * from " + RESULTS_TABLE + " where ID = ?", new String[]{String.valueOf(id)}));
    }

    private ArrayList<HashMap<String, String>> readResults(Cursor cursor) {
        ArrayList<HashMap<String, String>> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            // Every row gets all seven keys, and getColumnIndexOrThrow throws if the query lacks
            // one of them, so both callers select all columns.
            for (String key : new String[]{"ID", "type", "Date", "Download", "Upload", "Ping", "Location"}) {
                row.put(key, cursor.getString(cursor.getColumnIndexOrThrow(key)));
            }
            results.add(row);
        }
        cursor.close();
        return results;
    }

    public int getResultsCount() {
        // queryNumEntries returns a long that is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), RESULTS_TABLE);
    }

    public void deleteResult(int id) {
        getWritableDatabase().delete(RESULTS_TABLE, "ID = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAllResults() {
        getWritableDatabase().delete(RESULTS_TABLE, null, null);
    }

    private ContentValues usageValues(String wifi, String mobile, String total) {
        ContentValues values = new ContentValues();
        values.put("Wifi", wifi);
        values.put("ThreeG", mobile);
        values.put("total", total);
        return values;
    }

    public void insertUsage(String wifi, String mobile, String total, String date) {
        ContentValues values = usageValues(wifi, mobile, total);
        values.put("date", date);
        getWritableDatabase().insert(USAGE_TABLE, null, values);
    }

    public void updateUsage(String wifi, String mobile, String total, String date) {
        // Changes the three counts on every row whose date matches and leaves the date itself
        // untouched; with no matching row nothing is written.
        getWritableDatabase().update(USAGE_TABLE, usageValues(wifi, mobile, total), "date = ?", new String[]{date});
    }

    // TrafficStats counts from boot: adds what a counter moved since its last reading (all of it after a
    // restart) to that counter's bytes of the date, and gives those bytes
    public long usageForDate(String counter, long sinceBoot, String date) {
        long last = usageLog.getLong(counter + "Last", 0);
        // Worked example: with a stored Last of 1,000, stored bytes of 5,000 for the same date and
        // sinceBoot of 1,600, used is 5,000 + 600 = 5,600. A later reading of 200, below Last,
        // means a reboot, so the whole 200 is added. A new date starts again from 0, and the first
        // call ever treats Last as 0 and counts the whole reading.
        long used = (date.equals(usageLog.getString(counter + "Date", null)) ? usageLog.getLong(counter, 0) : 0)
                + (sinceBoot < last ? sinceBoot : sinceBoot - last);
        // apply writes asynchronously, and the new reading becomes the base for the next call.
        usageLog.edit().putLong(counter + "Last", sinceBoot).putLong(counter, used).putString(counter + "Date", date).apply();
        return used;
    }

    public int getUsageCountForDate(String date) {
        // Counts rows for that exact date string; zero means updateUsage with the same date would
        // change nothing.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), USAGE_TABLE, "date = ?", new String[]{date});
    }

    public ArrayList<HashMap<String, String>> getAllUsage() {
        ArrayList<HashMap<String, String>> usage = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select * from " + USAGE_TABLE, null);
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("Wifi", cursor.getString(cursor.getColumnIndexOrThrow("Wifi")));
            row.put("ThreeG", cursor.getString(cursor.getColumnIndexOrThrow("ThreeG")));
            // stored as dd-MMMM-yyyy
            String[] date = cursor.getString(cursor.getColumnIndexOrThrow("date")).split("-");
            row.put("Day", date[0]);
            row.put("Month", date[1]);
            row.put("Year", date[2]);
            usage.add(row);
        }
        cursor.close();
        return usage;
    }

    public void deleteAllUsage() {
        getWritableDatabase().delete(USAGE_TABLE, null, null);
    }
}

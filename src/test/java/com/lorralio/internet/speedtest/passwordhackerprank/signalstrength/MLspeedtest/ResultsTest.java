/*
 * Robolectric tests for the saved speed test results list and its detail screen, backed by
 * SpeedDatabase. Three results are inserted before each test. The tests read row IDs in shown
 * order, tap column headers to sort, open one result, delete one or all behind a confirmation
 * dialog, and share a result's text through a chooser.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    private SpeedDatabase db;
    /**
     * Row IDs returned by insertResult, kept as strings because the list and the intent extra
     * carry them as text.
     */
    private String a, b, c;

    @Before
    public void saveThreeResults() {
        db = new SpeedDatabase(RuntimeEnvironment.getApplication());
        // The arguments are network type, date-time, download, upload, ping and server. a and b
        // share a day at different times, and c's values make text order and numeric order differ.
        a = String.valueOf(db.insertResult("mlwifi", "2024/01/02 01:00 PM", "10.50", "3.20", "40", "a.example"));
        b = String.valueOf(db.insertResult("mobile", "2024/01/02 11:00 AM", "9.20", "12.00", "8", "b.example"));
        c = String.valueOf(db.insertResult("mlwifi", "2023/12/31 11:59 PM", "100.00", "1.00", "120", "c.example"));
    }

    /** The result IDs of the rows as the list shows them, top down. */
    private static String shownIds(Results results) {
        // Idling first lets any pending list update finish before reading.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = results.findViewById(R.id.listViewResults);
        StringBuilder ids = new StringBuilder();
        // Only the rows laid out as children are read, which is all of them with three results.
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.append(ids.length() > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.result_ID)).getText());
        }
        return ids.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button's click handler posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listSortOpenAndDeleteOneResult() {
        Results results = Robolectric.buildActivity(Results.class).setup().get();
        assertEquals("3 RESULTS", text(results, R.id.resultsCount));
        // Before any sort, the rows come in insertion order.
        assertEquals(a + "," + b + "," + c, shownIds(results));

        results.findViewById(R.id.download_speed).performClick();
        // Download sorts numerically ascending: 9.20, 10.50, 100.00. As text, 100.00 would come
        // first.
        assertEquals(b + "," + a + "," + c, shownIds(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.lineViewDownload).getVisibility());
        // Only the clicked column's underline shows.
        assertEquals(View.INVISIBLE, results.findViewById(R.id.lineViewType).getVisibility());

        ListView list = results.findViewById(R.id.listViewResults);
        // Position 1 is now a, and its ID travels as the resultId extra.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(a, open.getStringExtra("resultId"));

        ResultDetails details = Robolectric.buildActivity(ResultDetails.class, open).setup().get();
        // The stored date-time string is split at the space after the date.
        assertEquals("2024/01/02", text(details, R.id.date));
        assertEquals("01:00 PM", text(details, R.id.time));
        assertEquals("10.50Mbps", text(details, R.id.downloadSpeed));
        assertEquals("3.20Mbps", text(details, R.id.uploadSpeed));
        assertEquals("40ms", text(details, R.id.pingSpeed));
        assertEquals("a.example", text(details, R.id.serverLocation));

        details.findViewById(R.id.result_delete).performClick();
        confirm(true);
        assertEquals(2, db.getResultsCount());
        // Deleting finishes the details screen and starts the results list again; it is rebuilt
        // here from the intent it sent.
        assertTrue(details.isFinishing());
        Results back = Robolectric.buildActivity(Results.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("2 RESULTS", text(back, R.id.resultsCount));
        assertEquals(b + "," + c, shownIds(back));
    }

    @Test
    public void headersSortByNumberDateAndText() {
        Results results = Robolectric.buildActivity(Results.class).setup().get();
        results.findViewById(R.id.time).performClick();
        // Time order is chronological: c on the earlier day, then b at 11:00 AM before a at 01:00
        // PM, which plain text order would reverse.
        assertEquals(c + "," + b + "," + a, shownIds(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.lineViewTime).getVisibility());
        results.findViewById(R.id.upload_speed).performClick();
        // Upload ascending: 1.00, 3.20, 12.00.
        assertEquals(c + "," + a + "," + b, shownIds(results));
        results.findViewById(R.id.ping_speed).performClick();
        // Ping ascending: 8, 40, 120.
        assertEquals(b + "," + a + "," + c, shownIds(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.lineViewPing).getVisibility());
        assertEquals(View.INVISIBLE, results.findViewById(R.id.lineViewUpload).getVisibility());
        results.findViewById(R.id.network_type).performClick();
        // Network type sorts as text, mlwifi before mobile, with a staying ahead of c.
        assertEquals(a + "," + c + "," + b, shownIds(results));
    }

    @Test
    public void deleteAllAsksFirst() {
        Results results = Robolectric.buildActivity(Results.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // The delete-all control is found by its content description rather than by an id.
        results.getWindow().getDecorView().findViewsWithText(found, "Delete all results", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View deleteAll = found.get(0);

        deleteAll.performClick();
        confirm(false);
        // Cancelling leaves all three results.
        assertEquals(3, db.getResultsCount());

        deleteAll.performClick();
        confirm(true);
        assertEquals(0, db.getResultsCount());
        assertEquals("", shownIds(results));
        assertEquals("0 RESULTS", text(results, R.id.resultsCount));

        deleteAll.performClick();
        confirm(true);
        // With nothing left, confirming again only shows a toast.
        assertEquals("No result found .!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheResultText() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ResultDetails.class).putExtra("resultId", b);
        ResultDetails details = Robolectric.buildActivity(ResultDetails.class, open).setup().get();
        details.findViewById(R.id.result_share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text gives b's date and time and then lists
        // upload before download.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hey buddy.. check my speed test results \n Date :2024/01/02\n Time :11:00 AM"
                + "\n Upload speed :12.00Mbps\n Download speed :9.20Mbps\n Ping :8ms", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

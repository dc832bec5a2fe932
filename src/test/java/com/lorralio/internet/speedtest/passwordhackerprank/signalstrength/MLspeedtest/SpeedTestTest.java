/*
 * Drives the speed test screen end to end against a local SpeedTestServer started on a free port
 * before each test and stopped after it. The server URL is written into the "prefTest"
 * preferences, and the active network is set through the ConnectivityManager shadow. runSpeedTest
 * then clicks start and pumps the main looper until the start button is enabled again. The tests
 * check the row saved in SpeedDatabase, the screens that open afterwards, and the toasts for the
 * offline and server-down cases.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.DataUsage.Usage;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.database.SpeedDatabase;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;

import speedtest.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * One Robolectric application per test; the preferences, system services and database read
     * below all come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SpeedTestServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick any free port, so url() must be read after construction
        // rather than assumed.
        server = new SpeedTestServer(0);
        setServer(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setServer(String url) {
        app.getSharedPreferences("prefTest", Context.MODE_PRIVATE).edit().putString("speedServer", url).commit();
    }

    private void connect(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing connected=false clears the active network to null, which is what the offline
        // case relies on to get the "No internet connection" toast.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the screen, taps start and waits until the background test has ended. */
    private speed_MainActivity runSpeedTest() throws InterruptedException {
        speed_MainActivity activity = Robolectric.buildActivity(speed_MainActivity.class).setup().get();
        TextView start = activity.findViewById(R.id.start_button);
        start.performClick();
        // Polls at most 600 times at 50 ms, about 30 seconds; each pass idles the main looper so
        // work posted from the background test can run and re-enable the button.
        for (int i = 0; i < 600 && !start.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("speed test did not end", start.isEnabled());
        return activity;
    }

    @Test
    public void speedTestSavesResultAndOpensItsDetails() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI, true);
        speed_MainActivity activity = runSpeedTest();

        SpeedDatabase db = new SpeedDatabase(app);
        assertEquals(1, db.getResultsCount());
        HashMap<String, String> row = db.getAllResults().get(0);
        assertEquals("mlwifi", row.get("type"));
        // Expects a four-digit year, then two-digit month and day, then a 12-hour time with AM or
        // PM.
        assertTrue(row.get("Date").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d [AP]M"));
        // Download and Upload are stored as text with exactly two decimals, and each must parse to
        // a positive number.
        assertTrue(row.get("Download").matches("\\d+\\.\\d\\d") && Double.valueOf(row.get("Download")) > 0);
        assertTrue(row.get("Upload").matches("\\d+\\.\\d\\d") && Double.valueOf(row.get("Upload")) > 0);
        assertTrue(row.get("Ping").matches("\\d+"));
        assertEquals("127.0.0.1", row.get("Location"));
        // The server's byte counter must equal the activity's UPLOAD_BYTES constant, so the whole
        // upload payload reached it.
        assertEquals(speed_MainActivity.UPLOAD_BYTES, server.uploadedBytes);
        assertTrue(activity.speedView.getSpeed() > 0);

        // With results enabled by default, the screen starts ResultDetails and passes the saved
        // row's ID as "resultId"; the details screen then shows the same download figure with
        // "Mbps" appended.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(row.get("ID"), details.getStringExtra("resultId"));
        ResultDetails shown = Robolectric.buildActivity(ResultDetails.class, details).setup().get();
        assertEquals(row.get("Download") + "Mbps", ((TextView) shown.findViewById(R.id.downloadSpeed)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) shown.findViewById(R.id.serverLocation)).getText().toString());
    }

    @Test
    public void resultSwitchOffKeepsTheSpeedScreenWithItsValues() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One click on the switch stores isResultEnabled=false, and a freshly built
        // SettingActivity must show it unchecked, proving the value was persisted.
        settings.findViewById(R.id.switch_result).performClick();
        assertFalse(app.getSharedPreferences("prefTest", Context.MODE_PRIVATE).getBoolean("isResultEnabled", true));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((android.widget.Checkable) again.findViewById(R.id.switch_result)).isChecked());

        connect(ConnectivityManager.TYPE_MOBILE, true);
        speed_MainActivity activity = runSpeedTest();

        // With results off, nothing is started, and the row's ping, download and upload stay on
        // the speed screen with "ms" and "Mbps" suffixes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        HashMap<String, String> row = new SpeedDatabase(app).getAllResults().get(0);
        // A mobile connection is stored as type "mobile", while Wi-Fi was stored as "mlwifi" in
        // the first test.
        assertEquals("mobile", row.get("type"));
        assertEquals(row.get("Ping") + "ms", activity.pingText.getText().toString());
        assertEquals(row.get("Download") + "Mbps", activity.downloadText.getText().toString());
        assertEquals(row.get("Upload") + "Mbps", activity.uploadText.getText().toString());
    }

    @Test
    public void offlineOrServerDownSavesNothing() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI, false);
        speed_MainActivity offline = Robolectric.buildActivity(speed_MainActivity.class).setup().get();
        offline.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("-", offline.downloadText.getText().toString());

        int closedPort;
        // Binding port 0 and closing the socket straight away yields a port with no listener, so
        // the test's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        setServer("http://127.0.0.1:" + closedPort);
        connect(ConnectivityManager.TYPE_WIFI, true);
        speed_MainActivity activity = runSpeedTest();
        // A failed run shows the retry toast, opens no screen and leaves the database with zero
        // rows.
        assertEquals("Speed test failed, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, new SpeedDatabase(app).getResultsCount());
    }

    @Test
    public void broadcastOpensSpeedTestAndBottomBarsOpenTheirScreens() {
        // setPackage limits the "mediatestSpeed" broadcast to this app; the receiver starts the
        // speed screen on the application context, hence shadowOf(app).
        app.sendBroadcast(new Intent("mediatestSpeed").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(speed_MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        speed_MainActivity speed = Robolectric.buildActivity(speed_MainActivity.class).setup().get();
        assertOpens(speed, R.id.bottom_result, Results.class);
        assertOpens(speed, R.id.bottom_history, Usage.class);
        assertOpens(speed, R.id.bottom_settings, SettingActivity.class);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertOpens(settings, R.id.bottom_speed, speed_MainActivity.class);
        assertOpens(settings, R.id.bottom_result, Results.class);
        assertOpens(settings, R.id.bottom_history, Usage.class);
    }

    /**
     * Clicks the view and checks that the next intent started by that activity names the expected
     * class; each call consumes one started intent.
     */
    static void assertOpens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

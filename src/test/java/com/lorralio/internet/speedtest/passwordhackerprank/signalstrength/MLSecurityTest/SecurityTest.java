/*
 * Robolectric tests for the security-check screen, which after an internet check runs five timed
 * checks against the connected network's scan result and adds one pass-or-fail item per check.
 * open fakes the connection and its scan result before building the activity. runChecks reports
 * connectivity and advances the main looper clock past the checks, and the tests read
 * connectionItems and the status text. Other tests send Wi-Fi state broadcasts to check the
 * internet-check progress dialog and that no delayed task outlives the activity.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLSecurityTest;

import static com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.HackingSimulatorTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /** Connects to "Home" with this RSSI, its scan result carrying these capabilities, and opens the security test. */
    private SecurityActivity open(String capabilities, int rssi) {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted so the activity can read scan results without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(info);
        // The scan result matches the connection's SSID and RSSI; its capabilities string is what
        // makes the encryption-related checks pass or fail.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", capabilities, rssi, 2412)));
        return Robolectric.buildActivity(SecurityActivity.class).setup().get();
    }

    /** Runs the five one-second checks and gives the adapter's items (prefix true = tick, false = risk icon). */
    private String runChecks(SecurityActivity activity) {
        activity.onInternetChecked(true);
        // Six seconds of looper clock covers the five one-second checks; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity.connectionItems.toString();
    }

    /** Delivers a Wi-Fi state change as the system broadcasts it. */
    private static void wifiState(Context context, int state) {
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        // Idling delivers the broadcast to the activity's registered receiver before the caller
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the Lottie view shows a loaded animation other than the given one. */
    private static Drawable awaitAnimation(LottieAnimationView view, Drawable previous) throws InterruptedException {
        // Lottie loads compositions off the main thread, so real sleeps are needed between idles;
        // 500 tries of 20 ms cap the wait near ten seconds.
        for (int i = 0; i < 500 && view.getDrawable() == previous; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if no new drawable with a loaded composition appeared within the cap.
        assertTrue(view.getDrawable() != previous && ((LottieDrawable) view.getDrawable()).getComposition() != null);
        return view.getDrawable();
    }

    @Test
    public void strongWpa2NetworkPassesAllChecksAndCompletes() throws Exception {
        SecurityActivity activity = open("[WPA2-PSK-CCMP][ESS]", -50);
        LottieAnimationView radar = activity.findViewById(R.id.imageViewanim);
        TextView status = activity.findViewById(R.id.scanning);
        activity.onInternetChecked(true);
        // Passing null waits for the first animation the internet check starts.
        Drawable radarDrawable = awaitAnimation(radar, null);

        assertEquals("Scanning....", status.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Each item is its pass flag followed by its label; at -50 with WPA2 all six pass.
        assertEquals("[trueConnected to Internet, truePassword Encryption, trueClear History, trueWifi Strength Analyzed, "
                + "trueSecured Network, trueProtection Status]", activity.connectionItems.toString());
        RecyclerView list = activity.findViewById(R.id.listView);
        // The adapter shows each label with four leading spaces.
        assertEquals("    Password Encryption",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_dummy)).getText().toString());
        assertEquals("Successfully Completed", status.getText().toString());
        // Once the checks complete, the radar switches to a different animation.
        awaitAnimation(radar, radarDrawable);
    }

    @Test
    public void openNetworkWeakSignalAndFailedCheck() {
        // The first of a network's six results is the connection itself; the five labels take the rest, RSSI under "Wifi Strength".
        assertEquals("[trueConnected to Internet, falsePassword Encryption, falseClear History, trueWifi Strength Analyzed, "
                + "falseSecured Network, falseProtection Status]", runChecks(open("[ESS]", -50)));
        // At -90 only the strength check fails, while WPA2 still passes the encryption checks.
        assertEquals("[trueConnected to Internet, truePassword Encryption, trueClear History, falseWifi Strength Analyzed, "
                + "trueSecured Network, trueProtection Status]", runChecks(open("[WPA2-PSK-CCMP][ESS]", -90)));

        SecurityActivity activity = open("[WPA2-PSK-CCMP][ESS]", -50);
        activity.onInternetChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Losing connectivity one second in stops the scan after the first check.
        activity.onInternetChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The scanning area is hidden, and only the connection item and one check remain.
        assertEquals(View.GONE, activity.findViewById(R.id.relativelayout).getVisibility());
        assertEquals(2, activity.connectionItems.size());

        // connectivity back, reported once and then again: one fresh scan of all five checks
        activity.onInternetChecked(true);
        // runChecks then reports true a second time; getting exactly six items shows the list
        // restarted and the repeat report started no second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[trueConnected to Internet, truePassword Encryption, trueClear History, trueWifi Strength Analyzed, "
                + "trueSecured Network, trueProtection Status]", runChecks(activity));
    }

    @Test
    public void connectedNetworkMissingFromScanResultsEndsTheScan() {
        SecurityActivity activity = open("[WPA2-PSK-CCMP][ESS]", -50);
        // Emptying the results after setup means the scan cannot find the connected SSID.
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Collections.emptyList());
        // Only the connection item is added before the scan stops.
        assertEquals("[trueConnected to Internet]", runChecks(activity));
        assertEquals("Connected network not found", ((TextView) activity.findViewById(R.id.scanning)).getText().toString());
    }

    @Test
    public void wifiTurnedOffDuringTheInternetCheckTakesDownItsProgress() {
        // A no-op executor means the internet check never finishes, so its progress dialog stays
        // up.
        ShadowPausedAsyncTask.overrideExecutor(command -> { }); // the check stays running
        setOnline(true);
        SecurityActivity activity = open("[WPA2-PSK-CCMP][ESS]", -50);
        // An enabled broadcast starts the internet check, shown with a progress dialog.
        wifiState(activity, WifiManager.WIFI_STATE_ENABLED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        wifiState(activity, WifiManager.WIFI_STATE_DISABLED);
        // Wi-Fi switching off must dismiss the dialog even though the check is still pending.
        assertFalse(progress.isShowing());
    }

    @Test
    public void closingStopsEveryWaitForTheWifiConnection() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Offline, the activity waits on the main looper for a Wi-Fi connection after the enable
        // broadcasts.
        setOnline(false);
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        // ENABLING then ENABLED is the order the system sends when Wi-Fi turns on.
        wifiState(controller.get(), WifiManager.WIFI_STATE_ENABLING);
        wifiState(controller.get(), WifiManager.WIFI_STATE_ENABLED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A next-task time of zero means the looper queue is empty, so destroying removed every
        // pending wait.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}

/*
 * Drives the Wi-Fi list, the simulated hacking screen and the result screen under Robolectric,
 * with shadowed Wi-Fi, connectivity and location services. setUp grants coarse location and
 * installs two scan results, so a scan in these tests yields two rows. Helpers build scan results,
 * switch the network on or off, drain the main looper and force the RecyclerView to lay out so
 * rows can be found and clicked. The tests cover the full path plus the branches for location off,
 * missing permission, no connectivity and backing out mid-run.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 5: scanned networks -> fake hacking log -> result. */
@RunWith(RobolectricTestRunner.class)
public class HackingSimulatorTest {

    /**
     * Every character of the generated password must appear in this set.
     */
    private static final String CHARACTERS = "@jskhgfvbvgcdsfdmnopqrst20987654321uvwxyzABCDEFGHIJKL5060708090MNOPQRSTUVWXYZ";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The permission is granted here for every test; the permission test revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(scanResult("Alpha"), scanResult("Bravo")));
    }

    public static ScanResult scanResult(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID ends in the SSID length, so "Alpha" and "Bravo" both give "02:00:00:00:00:05".
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        result.frequency = 2412;
        return result;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sets both the active network and the Wi-Fi entry, so code that checks either one sees
        // the same state.
        shadowOf(cm).setActiveNetworkInfo(info);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.listView1);
        // A detached RecyclerView has no size until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and the next call throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAScannedNetworkHacksItAndShowsAPassword() throws InterruptedException {
        setOnline(true);
        WIFIActivity list = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        idle();
        // Two scan results give two rows, in scan order.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.listView1)).getAdapter().getItemCount());
        assertEquals("Alpha", text(row(list, 0), R.id.txt_name));
        View second = row(list, 1);
        assertEquals("Bravo", text(second, R.id.txt_name));
        // The expected security label for "[WPA2-PSK-CCMP][ESS]" is fixed here as "WPA-PSK
        // WPA-EAP".
        assertEquals("WPA-PSK WPA-EAP", text(second, R.id.txt_wifiInfo));
        assertEquals(View.VISIBLE, list.findViewById(R.id.adPlaceText).getVisibility());

        second.performClick();
        // The click must launch the hacking screen, and its intent is reused to start that screen
        // so the same extras arrive.
        Intent hackIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(WifiHackingActivity.class.getName(), hackIntent.getComponent().getClassName());

        WifiHackingActivity hacking = Robolectric.buildActivity(WifiHackingActivity.class, hackIntent).setup().get();
        TextView log = hacking.findViewById(R.id.textView5_hackinginprogress);
        long end = System.currentTimeMillis() + 3000;
        // Waits in real time, draining the looper between sleeps, until the log has at least two
        // lines or 3 seconds pass, so work driven by wall-clock time or by other threads gets
        // delivered.
        while (log.getText().toString().split("\n").length < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(log.getText().toString().startsWith("Processing\nintializing....."));
        // Early in the run, no result screen has been launched.
        assertNull(shadowOf(hacking).getNextStartedActivity());

        end = System.currentTimeMillis() + 40000;
        // The whole simulated run must finish within 40 seconds of wall time, checked every 100
        // ms.
        while (!hacking.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(log.getText().toString().endsWith("ifconfig wlan0 up\nCongratulation!! Hack successfully!!"));
        assertTrue(hacking.isFinishing());
        Intent resultIntent = shadowOf(hacking).getNextStartedActivity();
        assertEquals(MLRESActivity.class.getName(), resultIntent.getComponent().getClassName());

        MLRESActivity result = Robolectric.buildActivity(MLRESActivity.class, resultIntent).setup().get();
        assertEquals("Bravo", text(result.getWindow().getDecorView(), R.id.textView1).trim());
        String password = text(result.getWindow().getDecorView(), R.id.txt_result);
        // The length must be 6 to 12, and the password is passed as the assertion message so a
        // failure shows it.
        assertTrue(password, password.length() >= 6 && password.length() <= 12);
        for (char c : password.toCharArray()) {
            assertTrue(password, CHARACTERS.indexOf(c) >= 0);
        }
        result.findViewById(R.id.btn_Next).performClick();
        // btn_Next opens the system Wi-Fi settings, and buttonAgain closes the result screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(result).getNextStartedActivity().getAction());
        result.findViewById(R.id.buttonAgain).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void locationOffShowsGpsDialogAndScansOnReturn() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        WIFIActivity list = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        // No adapter is set until a scan runs, so the list stays empty while the dialog is up.
        assertNull(((RecyclerView) list.findViewById(R.id.listView1)).getAdapter());

        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        // button1 is the dialog's positive button and starts location settings for a result; that
        // result, delivered after location is switched on, triggers the scan.
        Intent settings = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(list).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.listView1)).getAdapter().getItemCount());
    }

    @Test
    public void withoutLocationPermissionItAsksAndScansOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WIFIActivity list = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        String[] asked = shadowOf(list).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Replays the permission callback with request code 44 and a granted result; the scan must
        // follow.
        list.onRequestPermissionsResult(44, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.listView1)).getAdapter().getItemCount());
    }

    @Test
    public void offlineTapShowsToastAndOpensNothing() {
        setOnline(false);
        WIFIActivity list = Robolectric.buildActivity(WIFIActivity.class).setup().get();
        idle();
        row(list, 1).performClick();
        // The list still shows rows while offline; only the tap is blocked.
        assertEquals("No internet access please check your internet settings", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void backWhileHackingAsksToConfirm() {
        Intent intent = new Intent(app, WifiHackingActivity.class).putExtra("wifiName", "Bravo");
        ActivityController<WifiHackingActivity> controller = Robolectric.buildActivity(WifiHackingActivity.class, intent).setup();
        WifiHackingActivity hacking = controller.get();
        hacking.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You are in the middle of Hacking, Are you sure you want to quit hacking?",
                text(dialog.getWindow().getDecorView(), android.R.id.message));
        // button2 is the negative button: it closes the dialog and hacking continues. button1 then
        // confirms the quit and finishes the activity.
        dialog.findViewById(android.R.id.button2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(hacking.isFinishing());

        hacking.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(hacking.isFinishing());
        controller.destroy();
    }
}

/*
 * Robolectric tests for the Connect screen, which scans Wi-Fi and lists networks in a RecyclerView
 * under section headers. setUp fakes three scan results, one saved configuration and a current
 * connection to "Home". Each test builds the activity, idles the main looper so the scan finishes,
 * and reads the rows back through rows and shown. The tests cover the online and offline
 * groupings, the signal icon chosen from each result's level, the location permission request, the
 * location-off dialog and the tap that opens the system internet panel.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLConnect;

import static com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.HackingSimulatorTest.scanResult;
import static com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.HackingSimulatorTest.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 6: scan results grouped into saved (free) and password-required networks. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * Shared by setUp and the tests; its shadow holds the permission grants the activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiManager wifi;

    @Before
    public void setUp() {
        // Granted up front so setup scans at once; the permission test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult weak = scanResult("Cafe");
        // At -90 Cafe is the one weak result, which the offline test expects to show the
        // weak-signal icon.
        weak.level = -90;
        // Scan order is Home, Cafe, Office; the expected lists keep Cafe before Office.
        shadowOf(wifi).setScanResults(Arrays.asList(scanResult("Home"), weak, scanResult("Office")));
        WifiConfiguration saved = new WifiConfiguration();
        // WifiConfiguration stores SSIDs in double quotes, so the saved name carries them to match
        // the scan result's plain "Home".
        saved.SSID = "\"Home\"";
        wifi.addNetwork(saved);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        // The current connection is also Home, which lets Home appear as Connected when online.
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measuring and laying out at a 3000-pixel height makes the RecyclerView bind a holder for
     * every item. findViewHolderForAdapterPosition gives null for a position not laid out, which
     * would throw here.
     */
    private static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.listViewfree);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** "# header" for a header row, "name: state" for a network row. */
    private static List<String> shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(activity)) {
            // Header and network rows share one item layout; a visible header block marks a header
            // row.
            if (row.findViewById(R.id.layoutHeader).getVisibility() == View.VISIBLE) {
                shown.add("# " + ((TextView) row.findViewById(R.id.section_header)).getText());
            } else {
                shown.add(((TextView) row.findViewById(R.id.networkname)).getText() + ": "
                        + ((TextView) row.findViewById(R.id.networkstate)).getText());
            }
        }
        return shown;
    }

    private static int signalIcon(View row) {
        // Gives the resource the icon's drawable was created from, so tests can compare R.drawable
        // ids.
        return shadowOf(((ImageView) row.findViewById(R.id.imgSignals)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectedToSavedNetworkListsItAsFreeAndOthersAsPasswordRequired() {
        setOnline(true);
        ActivityController<Connect> controller = Robolectric.buildActivity(Connect.class).setup();
        Connect connect = controller.get();
        // Idling lets the scan complete and the progress dialog close.
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(progress).hasBeenDismissed());
        // Only the saved, connected Home goes under the free header; the other two, weak or not,
        // need a password.
        assertEquals(Arrays.asList("# Free Wifi Available Networks", "Home: Connected",
                "# Password Required Networks", "Cafe: Connect", "Office: Connect"), shown(connect));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.adPlaceText).getVisibility());

        controller.destroy();
        // Destroying must release every Wi-Fi lock the activity took; a leftover lock would keep
        // the count above zero.
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }

    @Test
    @Config(qualifiers = "de-rDE") // a comma decimal separator
    public void notConnectedLeavesSavedOutAndSignalIconFollowsLevel() {
        // Offline, Home is dropped rather than moved under the password header, and with no free
        // entries the free header is not shown.
        setOnline(false);
        Connect connect = Robolectric.buildActivity(Connect.class).setup().get();
        idle();
        assertEquals(Arrays.asList("# Password Required Networks", "Cafe: Connect", "Office: Connect"), shown(connect));
        List<View> rows = rows(connect);
        // Row 0 is the header, so rows 1 and 2 are Cafe at -90 and Office at the helper's default
        // level.
        assertEquals(R.drawable.week, signalIcon(rows.get(1)));
        assertEquals(R.drawable.excellent, signalIcon(rows.get(2)));
    }

    @Test
    public void withoutLocationPermissionItAsksAndScansOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Connect connect = Robolectric.buildActivity(Connect.class).setup().get();
        // With the permission denied, setup requests it instead of scanning.
        String[] asked = shadowOf(connect).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Request code 44 is passed back to the activity's callback; once granted, the scan runs
        // and fills three rows.
        connect.onRequestPermissionsResult(44, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(3, rows(connect).size());
    }

    @Test
    public void tapOpensInternetPanel() {
        setOnline(true);
        Connect connect = Robolectric.buildActivity(Connect.class).setup().get();
        idle();
        // Online, index 3 is Cafe: the free header, Home and the password header come before it.
        rows(connect).get(3).performClick();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(connect).getNextStartedActivity().getAction());
    }

    @Test
    public void locationOffShowsGpsDialogAndScansOnReturn() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location off, the activity asks to open location settings before scanning.
        shadowOf(lm).setLocationEnabled(false);
        Connect connect = Robolectric.buildActivity(Connect.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; pressing it starts location settings for a
        // result.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        Intent settings = shadowOf(connect).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(lm).setLocationEnabled(true);
        // Delivering the settings result with location on resumes the scan. A dialog is showing
        // before the looper idles, and after idling the scan has filled three rows.
        shadowOf(connect).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertEquals(3, rows(connect).size());
    }
}

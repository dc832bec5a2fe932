/*
 * Exercises the device-scanning screen under Robolectric with a faked Wi-Fi connection. open()
 * grants permissions and sets the connection before building the activity. A test then reports a
 * passed internet check, and awaitList idles the main looper until the result list is visible or
 * time runs out. sweepAndOpenRouter, shared by two tests, checks the list against the saved
 * preferences, keeps the activity in scanner and the first row's address in listedIp, and opens
 * the details screen from the intent that row starts. The other tests cover the scan-results
 * broadcast and the cases where the list must stay hidden.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.BlockingGuideActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.ConnectedDevicesDetailActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanDevicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow is where open() sets the connection and scanBroadcastListsNearbyNetworks sets the
     * scan results.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Null until sweepAndOpenRouter runs; kept so a test can go back to the scanning screen after
     * opening details.
     */
    private ScanDevicesAct scanner;
    /**
     * Text of the first row's tv_device_mac view; the details tests expect an IP address there,
     * equal to the details screen's tv_ip.
     */
    private String listedIp;

    /** The phone's Wi-Fi address; its loopback neighbours answer the sweep. */
    private static final String WIFI_ADDRESS = "127.0.0.5";
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /** Connects to "Home" with the Wi-Fi address WIFI_ADDRESS and opens the screen with these permissions. */
    private ActivityController<ScanDevicesAct> open(String... permissions) throws Exception {
        // Granted before setup(), which runs create, start and resume at once, so the screen sees
        // them from its first callback.
        shadowOf(app).grantPermissions(permissions);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setInetAddress(InetAddress.getByName(WIFI_ADDRESS));
        shadowOf(wifi).setConnectionInfo(info);
        return Robolectric.buildActivity(ScanDevicesAct.class).setup();
    }

    /** Lets the sweep run in the background for up to this long, or until the device list shows. */
    private static RecyclerView awaitList(ScanDevicesAct activity, long millis) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView_scanningDevices);
        // Time is checked first, so with millis 0 the body never runs and the list comes back
        // without idling; at 60000 the loop sleeps 20 ms between idles, about 3000 turns at most.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
                && list.getVisibility() != View.VISIBLE; Thread.sleep(20)) {
            // Runs what the background sweep posted to the main thread; the looper is shared, so
            // this also runs work posted by any other open activity.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ConnectedDevicesDetailActivity sweepAndOpenRouter() throws Exception {
        ScanDevicesAct activity = scanner = open(FINE, COARSE).get();
        // A passed internet check is what starts the sweep in these tests.
        activity.onInternetChecked(true);
        assertEquals(WIFI_ADDRESS, text(activity, R.id.tv_ip_address));
        RecyclerView list = awaitList(activity, 60000);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        SharedPreferences prefs = activity.getSharedPreferences("ConnectedDevices", Context.MODE_PRIVATE);
        // The count is saved as a string, e.g. "3" for three rows.
        assertEquals(String.valueOf(list.getAdapter().getItemCount()), prefs.getString("TotalConnectedDevices", null));
        // Entries end with '&'; "a&b&c&".split("&") gives three parts because split drops trailing
        // empty strings, so the parts equal the rows.
        assertEquals(list.getAdapter().getItemCount(), prefs.getString("DeviceDetails", "").split("&").length);
        assertTrue(prefs.contains("TimeStamp"));
        // The last saved entry ends with three empty fields and then android.
        assertTrue(prefs.getString("DeviceDetails", "").endsWith(",,,android&"));
        View router = list.getChildAt(0);
        listedIp = ((TextView) router.findViewById(R.id.tv_device_mac)).getText().toString();
        // getCreatedFromResId tells which resource the shown drawable was loaded from.
        assertEquals(R.drawable.router, shadowOf(((ImageView) router.findViewById(R.id.iv_device_type))
                .getDrawable()).getCreatedFromResId());
        router.findViewById(R.id.constraintLayout_device_details).performClick();
        // Robolectric records the started intent instead of launching it; getNextStartedActivity
        // removes it from the queue, and the next line builds the details screen from it.
        Intent details = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ConnectedDevicesDetailActivity.class, details).setup().get();
    }

    @Test
    public void sweepListsLoopbackHostsAndOpensDetailsAndGuide() throws Exception {
        ConnectedDevicesDetailActivity details = sweepAndOpenRouter();
        assertEquals(listedIp, text(details, R.id.tv_ip));
        // The details screen also shows the address in its tv_device_mac field, while its MAC
        // field reads N.A.
        assertEquals(listedIp, text(details, R.id.tv_device_mac));
        assertEquals("N.A", text(details, R.id.tv_mac));
        assertEquals("RouterOS", text(details, R.id.tv_os));

        StartTest.clickText(details, "Blocking Guide");
        Intent guideIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(BlockingGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        BlockingGuideActivity guide = Robolectric.buildActivity(BlockingGuideActivity.class, guideIntent).setup().get();
        assertEquals("Blocking Guide", text(guide, R.id.tv_activity_name));
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());

        // Unknown devices scrolled into recycled rows show no icon, as in new rows.
        RecyclerView list = scanner.findViewById(R.id.recyclerView_scanningDevices);
        // Scrolling twenty list heights pushes the first rows off screen, so the rows now shown
        // reuse recycled holders.
        list.scrollBy(0, list.getHeight() * 20);
        shadowOf(Looper.getMainLooper()).idle();
        // Every row left on screen must be an unknown device with no icon.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(((ImageView) list.getChildAt(i).findViewById(R.id.iv_device_type)).getDrawable());
        }
    }

    @Test
    public void copyShareAndScanAgain() throws Exception {
        ConnectedDevicesDetailActivity details = sweepAndOpenRouter();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        details.findViewById(R.id.tv_copy_ip).performClick();
        assertEquals(listedIp, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());

        // On API 29+ the sweep reads no MAC address.
        String all = "Device name: " + text(details, R.id.tv_device_name)
                + "\nMac Address: \nIP Address: " + listedIp;
        details.findViewById(R.id.iv_copy_all).performClick();
        assertEquals(all, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        details.findViewById(R.id.iv_share_all).performClick();
        // The share click starts a chooser; the send intent it wraps is in EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(all, share.getStringExtra(Intent.EXTRA_TEXT));

        // scanner is still the first scanning activity; Scan Again hides the list and shows
        // linearLayout1, and the second sweep must show at least two rows again.
        StartTest.clickText(scanner, "Scan Again");
        assertEquals(View.GONE, scanner.findViewById(R.id.recyclerView_scanningDevices).getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.linearLayout1).getVisibility());
        assertTrue(awaitList(scanner, 60000).getAdapter().getItemCount() >= 2);
    }

    @Test
    public void scanBroadcastListsNearbyNetworks() throws Exception {
        ScanDevicesAct activity = open(FINE).get();
        // The request made while setup() resumed the screen.
        ShadowActivity.PermissionsRequest onResume = shadowOf(activity).getLastRequestedPermission();
        activity.findViewById(R.id.scanBtn).performClick();
        ShadowActivity.PermissionsRequest onClick = shadowOf(activity).getLastRequestedPermission();
        // A different object shows that the click made a new request, and it starts with COARSE,
        // the one not granted.
        assertNotSame(onResume, onClick);
        assertEquals(COARSE, onClick.requestedPermissions[0]);

        // Two fake networks; the list should show them as "SSID - capabilities" in this order.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:66", "[ESS]", -70, 2437)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Robolectric delivers the broadcast on the main looper, so idling runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter networks = ((ListView) activity.findViewById(R.id.wifiList)).getAdapter();
        assertEquals(2, networks.getCount());
        assertEquals("Home - [WPA2-PSK-CCMP][ESS]", networks.getItem(0));
        assertEquals("Cafe - [ESS]", networks.getItem(1));
    }

    @Test
    public void failedInternetCheckOrWifiOffLeavesListHidden() throws Exception {
        ScanDevicesAct failed = open(FINE, COARSE).get();
        // A pass followed by a failure must leave the list hidden.
        failed.onInternetChecked(true);
        failed.onInternetChecked(false);
        // Built without open(), but in the same app, so the grants and the connection set above
        // still hold.
        ScanDevicesAct wifiOff = Robolectric.buildActivity(ScanDevicesAct.class).setup().get();
        wifiOff.onInternetChecked(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        // The five-second wait idles the shared main looper, so wifiOff's posted work runs too;
        // hence the zero wait below.
        awaitList(failed, 5000);
        assertEquals(View.GONE, failed.findViewById(R.id.recyclerView_scanningDevices).getVisibility());
        assertEquals(View.GONE, awaitList(wifiOff, 0).getVisibility());
        assertEquals(View.GONE, wifiOff.findViewById(R.id.linearLayout1).getVisibility());
    }

    @Test
    public void destroyDuringSweepLeavesListHidden() throws Exception {
        ActivityController<ScanDevicesAct> controller = open(FINE, COARSE);
        controller.get().onInternetChecked(true);
        // Destroyed right after the sweep starts; the list must still be hidden five seconds
        // later.
        controller.destroy();
        assertEquals(View.GONE, awaitList(controller.get(), 5000).getVisibility());
    }
}

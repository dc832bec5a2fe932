/*
 * Exercises the MLstart main menu through Robolectric. It covers the grid of nine tools and their
 * target screens or store links, the location-permission flow for the Wi-Fi tool, the drawer links
 * and share intent, the privacy, rate, exit and no-Wi-Fi dialogs, and the online check on the ad
 * image. Helpers launch the menu with its looper idled, read the next started intent as a class
 * name or a URL, and click grid cells or dialog views. MLstart.rateDialogDisabled is static, so it
 * is reset before every test.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Job 4: the main menu, its drawer, dialogs and back-press rules. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Prefix of every store details link checked below; the package name is appended to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void freshProcess() {
        // Robolectric runs all tests in one JVM, so without this reset a test that tapped "Rate
        // Us" would suppress the rate dialog in later tests.
        MLstart.rateDialogDisabled = false; // a static: starts false in a new process
    }

    private static void grantLocation() {
        // Grants both fine and coarse location, so tools that need location open directly and no
        // permission dialog is shown.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static MLstart launch() {
        MLstart menu = Robolectric.buildActivity(MLstart.class).setup().get();
        // Idling runs work the menu posts while starting, such as showing its launch dialog,
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the component class for explicit intents and the data URI for view intents, or
        // null when nothing was started; each call consumes the next started intent.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static void clickTool(MLstart menu, int position) {
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition only finds cells that are laid out, so this relies on
        // all nine tools fitting in the Robolectric window.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolOpensItsScreenWhenLocationGranted() {
        grantLocation();
        MLstart menu = launch();
        String p = MLstart.class.getPackage().getName();
        // Expected targets in grid order, positions 0 to 8: seven app screens, then two store
        // links.
        String[] screens = {p + ".WIFIActivity", p + ".MLConnect.Connect", p + ".MLspeedtest.speed_MainActivity",
                p + ".MLSignalTest.SignalActivity", p + ".MLSecurityTest.SecurityActivity", p + ".scan_devices.ScanDevicesAct",
                p + ".dataUsage.AppsDataUsageActivity", STORE + "com.example.promo.facex", STORE + "com.example.promo.videodownloader"};
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        for (int i = 0; i < screens.length; i++) {
            clickTool(menu, i);
            assertEquals(screens[i], started(menu));
        }
        View item = grid.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("Video Downloader", ((TextView) item.findViewById(R.id.toolTitle)).getText().toString());
        // The ad placeholder text stays visible, since no ad is loaded in the test.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adPlaceText).getVisibility());
    }

    @Test
    public void wifiToolAsksForLocationThroughTheCallbackWhenMissing() {
        MLstart menu = launch();
        // Without location granted, launch shows an intro dialog, and it must be closed first.
        Dialog intro = ShadowDialog.getLatestDialog();
        click(intro, R.id.iv_close);
        // Position 2, the speed test, opens without location permission.
        clickTool(menu, 2);
        assertEquals(MLstart.class.getPackage().getName() + ".MLspeedtest.speed_MainActivity", started(menu));

        clickTool(menu, 0);
        // The Wi-Fi tool starts nothing without the permission and shows a different dialog that
        // asks for it.
        assertNull(started(menu));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != intro && ask.isShowing());
        click(ask, R.id.btn_turn_on);
        // The dialog's button requests location with request code 99.
        assertEquals(99, shadowOf(menu).getLastRequestedPermission().requestCode);
        grantLocation();
        // Robolectric does not answer permission requests itself, so the test grants the
        // permission and calls the callback with code 99 by hand; the tool then opens
        // WIFIActivity.
        menu.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        clickTool(menu, 0);
        assertEquals(MLstart.class.getPackage().getName() + ".WIFIActivity", started(menu));
    }

    @Test
    public void drawerItemsAndPrivacyDialog() throws Exception {
        grantLocation();
        MLstart menu = launch();
        NavigationView nav = menu.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_tools, R.id.nav_send, R.id.app1, R.id.app2};
        String[] links = {"https://policy.example/2022/12/PrivacyPolicy.html", "https://play.google.com/store/apps/developer?id=Example+Studio",
                STORE + "com.example.promo.appone", STORE + "com.example.promo.apptwo"};
        // Each of the four drawer items opens its own link, in the same order as links.
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(links[i], started(menu));
        }
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends ACTION_SEND text ending with this app's own store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + menu.getPackageName()));

        menu.findViewById(R.id.gif).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView text = privacy.findViewById(R.id.privacyData);
        // Waits at most 200 times 20 ms, about 4 seconds, for the policy text loaded off the main
        // thread to be posted back.
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) {
            Thread.sleep(20); // read on the app's own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text.getText().toString().startsWith("Privacy Policy"));
        click(privacy, R.id.privacyButton);
        assertFalse(privacy.isShowing());
    }

    @Test
    public void rateDialogStoreOrFeedback() throws Exception {
        grantLocation();
        MLstart menu = launch();
        NavigationView nav = menu.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        Dialog rate = ShadowDialog.getLatestDialog();
        MaterialRatingBar stars = rate.findViewById(R.id.rateStars);
        // The stars start hidden and appear only after the animation loads; each pass advances the
        // looper clock by 100 ms.
        assertEquals(View.GONE, stars.getVisibility());
        for (int i = 0; i < 300 && stars.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10); // Lottie loads the animation on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, stars.getVisibility());
        // With 5 stars the button reads "Rate Us", opens this app's store page and dismisses the
        // dialog.
        stars.setRating(5);
        TextView button = rate.findViewById(R.id.rateUsAllow);
        assertEquals("Rate Us", button.getText().toString());
        click(rate, R.id.rateUsAllow);
        assertEquals(STORE + menu.getPackageName(), started(menu));
        assertFalse(rate.isShowing());

        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        rate = ShadowDialog.getLatestDialog();
        ((MaterialRatingBar) rate.findViewById(R.id.rateStars)).setRating(4);
        assertEquals("Feedback", ((TextView) rate.findViewById(R.id.rateUsAllow)).getText().toString());
        click(rate, R.id.rateUsAllow);
        assertTrue(started(menu).startsWith("mailto:support@studio.example"));

        int shown = ShadowDialog.getShownDialogs().size();
        // Because "Rate Us" was tapped earlier in this test, a new launch adds no dialog, so the
        // shown-dialog count stays the same.
        launch(); // second launch: no rate dialog of its own once "Rate Us" was tapped
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backShowsRateDialogOnFirstLaunchThenExitDialog() {
        grantLocation();
        MLstart first = launch();
        // On the first launch, back shows the rate dialog before anything else.
        first.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.findViewById(R.id.rateStars) != null && rate.isShowing());
        // Only after "No thanks" does back show the exit dialog with four promoted apps.
        click(rate, R.id.noThanks);
        first.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        int[] entries = {R.id.btnAnnouncer, R.id.btnCallerID, R.id.btnCallerApp, R.id.btnAnnouncer2};
        int[] labels = {R.id.firstAdName, R.id.secAdName, R.id.thirdAdName, R.id.fourthAdName};
        String[] titles = {"Call Announcer", "Caller ID", "Caller App", "Call Announcer"};
        // Each entry opens STORE plus this prefix plus its name; the second link also carries
        // language and country parameters.
        String[] names = {"first", "second&hl=en&gl=US", "third", "fourth"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(titles[i], ((TextView) exit.findViewById(labels[i])).getText().toString());
            click(exit, entries[i]);
            assertEquals(STORE + "com.example.promo." + names[i], started(first));
        }
        click(exit, R.id.txtNo);
        assertFalse(exit.isShowing());
        // "No" closes the exit dialog and keeps the menu running.
        assertFalse(first.isFinishing());

        MLstart second = launch();
        // A second launch in the same test shows the rate dialog at once; after it is dismissed,
        // back goes straight to the exit dialog, and "Yes" finishes the activity.
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.findViewById(R.id.rateStars) != null && rate.isShowing());
        click(rate, R.id.noThanks);
        second.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.findViewById(R.id.txtYes) != null && exit.isShowing());
        click(exit, R.id.txtYes);
        assertTrue(second.isFinishing());
    }

    @Test
    public void wifiTurnedOffOnMenuOffersWifiSettings() {
        grantLocation();
        MLstart menu = launch();
        // A WIFI_STATE_CHANGED broadcast with state DISABLED makes the menu show a toast and a
        // dialog; the dialog's button closes it and starts the system Wi-Fi settings.
        menu.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enable wifi", ShadowToast.getTextOfLatestToast());
        Dialog noInternet = ShadowDialog.getLatestDialog();
        click(noInternet, R.id.btn_turn_on);
        assertFalse(noInternet.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void appAdImageOpensStoreOnlyWhenOnline() {
        grantLocation();
        MLstart menu = launch();
        ConnectivityManager cm = menu.getSystemService(ConnectivityManager.class);
        // A null active network counts as offline: the ad image shows a toast and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        menu.findViewById(R.id.iv_app_ad).performClick();
        assertEquals("No internet connetion", ShadowToast.getTextOfLatestToast());
        assertNull(started(menu));

        // With a connected Wi-Fi network, the same click opens the featured app's store link.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        menu.findViewById(R.id.iv_app_ad).performClick();
        assertEquals(STORE + "com.example.promo.featured", started(menu));
    }
}

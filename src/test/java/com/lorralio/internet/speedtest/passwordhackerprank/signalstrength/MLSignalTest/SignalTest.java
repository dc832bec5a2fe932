/*
 * Checks that the signal screen reads the connection's RSSI, sets its gauge at once, and fills the
 * rating and advice text only after a three-second delay.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLSignalTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    @Test
    public void strongSignalShowsExcellentAfterThreeSeconds() {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // -50 is the strong signal the test expects to be rated Excellent.
        shadowOf(info).setRssi(-50);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        SignalActivity activity = Robolectric.buildActivity(SignalActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.textView2);
        // The gauge already reads 185 right after setup, before the clock moves.
        assertEquals(185f, ((SpeedView) activity.findViewById(R.id.gauge_chart)).getSpeed(), 0f);
        // The rating stays empty until the delayed task runs.
        assertEquals("", status.getText().toString());

        // Advancing the paused looper's clock three seconds runs that task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Excellent", status.getText().toString());
        assertEquals("*Pleae move around to find the Strongest connection Spot",
                ((TextView) activity.findViewById(R.id.textViewsignal)).getText().toString());
    }
}

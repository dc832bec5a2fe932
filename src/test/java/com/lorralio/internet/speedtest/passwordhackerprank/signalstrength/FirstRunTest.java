/*
 * Checks the first-launch screens under Robolectric: the terms screen, the permission intro and
 * the timed splash. The terms screen and the permission intro are each launched twice, because a
 * saved choice should skip them the second time. started pops the next intent an activity launched
 * and reduces it to a class name or URL, so each assertion consumes one launch, in order.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 1-3: terms, permission intro and splash, as a user meets them on the first and the next launch. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its component class name, an implicit one such as a URL view
        // gives its data string, and null means nothing was launched.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void termsAcceptedOnceThenSkipped() {
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        StartTest.clickText(terms, "Privacy Policy");
        assertEquals("https://policy-site.example/privacy-policy.html", started(terms));
        StartTest.clickText(terms, "Terms of Use");
        assertEquals("https://policy-site.example/privacy-policy.html", started(terms));
        // Opening a policy page must not finish the terms screen.
        assertFalse(terms.isFinishing());

        StartTest.clickText(terms, "Get Started");
        assertEquals(MLActvty_Splash.class.getName(), started(terms));
        assertTrue(terms.isFinishing());
        // Accepting stores a flag in shared preferences, which Robolectric keeps for the rest of
        // this test.
        assertTrue(terms.getSharedPreferences("medialogixwifi_prank", Context.MODE_PRIVATE).getBoolean("isprivacyview", false));

        TermsAndConditionsActivity again = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        // A new instance reads the stored flag and forwards to the splash at once, without a tap.
        assertEquals(MLActvty_Splash.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void permissionIntroAllowedOnceThenSkipped() {
        MLPermissionActvty intro = Robolectric.buildActivity(MLPermissionActvty.class).setup().get();
        // Nothing starts before Allow is tapped.
        assertNull(started(intro));
        StartTest.clickText(intro, "Allow");
        assertEquals(MLActvty_Splash.class.getName(), started(intro));
        assertTrue(intro.isFinishing());

        MLPermissionActvty again = Robolectric.buildActivity(MLPermissionActvty.class).setup().get();
        assertEquals(MLActvty_Splash.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashWaitsSixSecondsAndBackCancelsIt() {
        MLActvty_Splash splash = Robolectric.buildActivity(MLActvty_Splash.class).setup().get();
        // The main looper's clock moves in two steps: at 5,900 ms nothing has started, and the
        // extra 100 ms, reaching 6,000 ms, launches MLstart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MLstart.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        ActivityController<MLActvty_Splash> left = Robolectric.buildActivity(MLActvty_Splash.class).setup();
        // Back finishes the splash, and even after 7 s of looper time the delayed launch never
        // fires.
        left.get().onBackPressed();
        assertTrue(left.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(started(left.get()));
    }
}

/*
 * Follows a fresh launch: it clicks "Get Started" on the terms screen, builds the splash screen
 * from the intent that click started, lets six seconds pass on the looper clock, then builds
 * MLstart from the splash's intent and checks that its grid holds nine tools. clickText finds a
 * view by the text it shows and clicks it.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/** Starts the app from its launcher as a fresh install and follows it to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsThroughSplashToMainMenu() {
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        clickText(terms, "Get Started");
        Intent splashIntent = shadowOf(terms).getNextStartedActivity();
        assertEquals(MLActvty_Splash.class.getName(), splashIntent.getComponent().getClassName());

        MLActvty_Splash splash = Robolectric.buildActivity(MLActvty_Splash.class, splashIntent).setup().get();
        // idleFor advances the paused looper clock, so the splash's delayed start runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent menuIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MLstart.class.getName(), menuIntent.getComponent().getClassName());

        MLstart menu = Robolectric.buildActivity(MLstart.class, menuIntent).setup().get();
        RecyclerView grid = menu.findViewById(R.id.recycler_view);
        // Nine entries, the same count MainMenuTest clicks through.
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    /** Clicks the clickable view that shows this text, as a user would. */
    public static void clickText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so more than one view
        // can be found; the first with a click listener wins.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        }
        // Fails the test when no view showing the text has a click listener.
        throw new AssertionError("nothing clickable shows " + text);
    }
}

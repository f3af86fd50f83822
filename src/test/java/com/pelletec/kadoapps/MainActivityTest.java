/*
 * Runs MainActivity through AppRun to check the splash screen, menu navigation, ads and analytics.
 * Robolectric replaces FirebaseAnalytics.logEvent with LoggedEvents, which collects screen names
 * in a static list that the last test clears before use. The splash test waits in real time for
 * the splash to accept taps. It then checks that leaving the splash through the interstitial
 * replaces the shown ad with a new one.
 */
package com.pelletec.kadoapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 14 and 15 through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.LoggedEvents.class)
public class MainActivityTest {

    /** Records FirebaseAnalytics.logEvent calls. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        /**
         * Static, so it lives across tests and app runs; clear it before relying on its contents.
         */
        static final List<String> screens = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Only screen_view events from MainActivity are stored by screen name; any other event
            // is stored by its own name, so it would show up in the list.
            boolean screenView = name.equals("screen_view") && params.getString("screen_class").equals("MainActivity");
            screens.add(screenView ? params.getString("screen_name") : name);
        }
    }

    @Test
    public void splashOpensStoreAndAfterFiveSecondsTheMenuThroughTheInterstitial() throws Exception {
        try (AppRun app = new AppRun()) {
            // A tap before the splash's delay has passed keeps the splash on screen.
            app.click(R.id.splash_container);
            assertEquals(R.id.splashFragment, app.destination());
            app.click(R.id.moreapps);
            // The more-apps button starts a VIEW intent to the store page.
            Intent store = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/"));

            // five seconds of real time (Dispatchers.Default)
            for (int i = 0; i < 160 && !app.view(R.id.splash_container).hasOnClickListeners(); i++) {
                // The loop ends once the splash has a click listener, or after at most 160 × 50 ms
                // = 8 s.
                Thread.sleep(50);
                AppRun.idle();
            }
            // By this point an interstitial has loaded.
            InterstitialAd ad = app.activity.interstitialAd;
            assertNotNull(ad);
            // This tap shows the interstitial and then opens the menu.
            app.click(R.id.splash_container);
            assertEquals(R.id.predictionsFragment, app.destination());
            assertNotNull(app.activity.interstitialAd);
            assertNotSame("shown, then a new one loaded", ad, app.activity.interstitialAd);
        }
    }

    @Test
    public void eachMenuButtonOpensItsDestinationWithItsGame() throws Exception {
        // Each row holds the menu button, the destination it opens, and the expected "game"
        // argument (null for none).
        Object[][] buttons = {
                {R.id.sign_compat_button, R.id.compatibilityFragment, null},
                {R.id.card_of_day_button, R.id.cardOfDayFragment, null},
                {R.id.cookie_button, R.id.fortuneCookieFragment, "cookie"},
                {R.id.shell_button, R.id.fortuneCookieFragment, "shell"},
                {R.id.crush_button, R.id.crushFragment, null},
                {R.id.ball_button, R.id.randomAnswerFragment, "magicball"},
                {R.id.genie_button, R.id.randomAnswerFragment, "genie"},
                {R.id.calculator_button, R.id.ageCalculatorFragment, null},
                {R.id.settings, R.id.settingsFragment, null},
        };
        try (AppRun app = new AppRun()) {
            app.go(R.id.action_splashFragment_to_predictionsFragment, null);
            for (Object[] b : buttons) {
                app.click((Integer) b[0]);
                assertEquals(b[1], app.destination());
                Bundle args = app.activity.navController.getCurrentBackStackEntry().getArguments();
                assertEquals(b[2], args == null ? null : args.getString("game"));
                // Returns to the menu for the next button.
                app.activity.navController.popBackStack();
                AppRun.idle();
            }
        }
    }

    @Test
    public void bannerAndInterstitialFlow() throws Exception {
        try (AppRun app = new AppRun()) {
            View banner = app.view(R.id.adView);
            // The banner is hidden on the splash, shown on the menu, hidden on the crush screen
            // and shown on settings.
            assertEquals(View.GONE, banner.getVisibility());
            app.go(R.id.action_splashFragment_to_predictionsFragment, null);
            assertEquals(View.VISIBLE, banner.getVisibility());
            app.go(R.id.crushFragment, null);
            assertEquals(View.GONE, banner.getVisibility());
            app.go(R.id.settingsFragment, null);
            assertEquals(View.VISIBLE, banner.getVisibility());

            // no ad loaded: the action runs at once (with an ad: the splash test)
            app.activity.setInterstitialAd(null);
            boolean[] ran = {false};
            app.activity.showAd(app.activity, () -> {
                ran[0] = true;
                return kotlin.Unit.INSTANCE;
            });
            assertTrue(ran[0]);
            assertNull(app.activity.interstitialAd);
        }
    }

    @Test
    public void oneScreenViewPerDestinationWithItsName() throws Exception {
        // The list is static, so it is cleared to count only this run's events.
        LoggedEvents.screens.clear();
        try (AppRun app = new AppRun()) {
            app.go(R.id.action_splashFragment_to_predictionsFragment, null)
                    .go(R.id.fortuneCookieFragment, game("cookie"))
                    .go(R.id.fortuneCookieFragment, game("shell"))
                    .go(R.id.randomAnswerFragment, game("magicball"))
                    .go(R.id.randomAnswerFragment, game("genie"))
                    .go(R.id.randomAnswerFragment, null)
                    .go(R.id.crushFragment, null)
                    .go(R.id.compatibilityFragment, null)
                    .go(R.id.compatibilityDetailFragment, BundleKt.bundleOf(new Pair<>("sign1", 0), new Pair<>("sign2", 4)));
            // its fetch ends before the screen is left
            AppRun.await(() -> app.<android.widget.TextView>view(R.id.compatibility_text).length() > 0);
            app.go(R.id.cardOfDayFragment, null)
                    .go(R.id.ageCalculatorFragment, null)
                    .go(R.id.settingsFragment, null)
                    .go(R.id.notificationsFragment, null);
            // One entry per destination in visiting order, starting with the splash, so the 13
            // navigations plus the start give 14 entries. The splash, the random-answer screen
            // without a game and the notifications screen log "not_set", and no other event may
            // appear in between.
            assertEquals(Arrays.asList("not_set", "Games", "FortuneCookie", "ShellOfWisdom", "MagicBall",
                    "AskGenie", "not_set", "SecretCrush", "Compatibility", "CompatibilityResult", "CardOfDay", "AgeCalculator", "Settings", "not_set"), LoggedEvents.screens);
        }
    }

    /**
     * Builds the bundle with the "game" argument that the game screens read.
     */
    private static Bundle game(String game) {
        return BundleKt.bundleOf(new Pair<>("game", game));
    }

}

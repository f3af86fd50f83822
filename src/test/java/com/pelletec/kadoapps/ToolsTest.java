/*
 * Exercises the crush meter, the magic ball and genie screens, and the dialog that can appear on
 * leaving a tool, all started from the predictions menu. Timing is driven by hand: idleFor
 * advances the main looper's clock, and for animations the choreographer is paused so frames()
 * steps them 16 ms at a time. backUntilDialog opens and leaves a tool until that dialog appears,
 * and answer clicks one of its buttons. The dialog tests check where navigation ends, which tool
 * is suggested, and that the activity's interstitial ad object changes.
 */
package com.pelletec.kadoapps;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavOptions;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.Arrays;

import app.ui.PredictionFragment;
import app.ui.ResultDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 13, reached from MainActivity through the games menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    /** The menu as the splash opens it (the splash leaves the back stack). */
    private static AppRun menu() throws Exception {
        return new AppRun().go(R.id.action_splashFragment_to_predictionsFragment, null);
    }

    private static String text(AppRun app, int id) {
        return app.<TextView>view(id).getText().toString();
    }

    private static void assertVisibility(AppRun app, int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, app.view(id).getVisibility());
    }

    /**
     * A name with a space and an empty name both get the Enter valid names snackbar and leave the
     * form showing. Anna and Tom then start the measuring, which ends after 2 seconds with one of
     * five ratings.
     */
    @Test
    public void secretCrushMeasuresTwoNamesOfLetters() throws Exception {
        try (AppRun app = menu()) {
            app.click(R.id.crush_button);
            int snackbar = com.google.android.material.R.id.snackbar_text;
            for (String name : new String[]{"Anne Marie", ""}) {
                // Four seconds let the previous round's snackbar go, so assertNull makes sure this
                // round's snackbar is new; in the first round nothing has been shown yet.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                assertNull(app.view(snackbar));
                app.<EditText>view(R.id.your_name).setText(name);
                app.<EditText>view(R.id.crush_name).setText("Tom");
                app.click(R.id.check_crush_button);
                assertEquals("Enter valid names", text(app, snackbar));
                assertEquals("", text(app, R.id.crush_text));
                assertVisibility(app, View.INVISIBLE, R.id.crush_container);
                assertVisibility(app, View.VISIBLE, R.id.your_name, R.id.crush_name, R.id.check_crush_button);
            }
            app.<EditText>view(R.id.your_name).setText("Anna");
            app.click(R.id.check_crush_button);
            assertEquals("Measuring...", text(app, R.id.crush_text));
            assertVisibility(app, View.VISIBLE, R.id.crush_container);
            assertVisibility(app, View.INVISIBLE, R.id.your_name, R.id.crush_name, R.id.check_crush_button, R.id.textView5);
            // At 1900 ms the text still says Measuring; 100 ms more, 2000 in all, and the rating
            // has replaced it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertEquals("Measuring...", text(app, R.id.crush_text));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String rating = text(app, R.id.crush_text).replace("Your hotness level: ", "");
            assertTrue(rating, Arrays.asList("Freezing", "Cold", "Warm", "Hot", "Boiling").contains(rating));
        }
    }

    /** Frame by frame, so that animators step (with the choreographer paused). */
    private static void frames(int ms) {
        // The loop rounds up to whole frames: 500 gives 32 steps of 16 ms (512 ms), and 550 gives
        // 35 steps (560 ms).
        for (int t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /**
     * Samples the pixel at (32, 32) of the image's bitmap; the cast fails if the image is not a
     * BitmapDrawable.
     */
    private static int pixel(AppRun app, int id) {
        return ((BitmapDrawable) app.<ImageView>view(id).getDrawable()).getBitmap().getPixel(32, 32);
    }

    /**
     * The second image starts transparent and, once asked, fades in together with the answer's
     * container over about a second; the answer text stays empty until the fade ends.
     */
    @Test
    public void magicBallAnswersAfterTheFadeAndGenieShowsItsOwnScreen() throws Exception {
        try (AppRun app = menu()) {
            app.click(R.id.ball_button);
            assertEquals("Magic Ball", text(app, R.id.random_title));
            assertEquals(Color.rgb(33, 33, 33), pixel(app, R.id.image_random));
            assertEquals(0f, app.view(R.id.image_random2).getAlpha(), 0f);

            // While paused, the choreographer runs a frame only when the looper clock moves on by
            // the 16 ms frame delay, so frames() decides how far the animations get.
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            app.click(R.id.askme_button);
            assertVisibility(app, View.INVISIBLE, R.id.game_descr_text, R.id.askme_button);
            frames(500);
            float half = app.view(R.id.image_random2).getAlpha();
            // After 512 ms the fade must be partway, with alpha between 0.2 and 0.8 and the
            // container within 0.1 of it.
            assertTrue("fading: " + half, half > 0.2f && half < 0.8f);
            assertEquals(half, app.view(R.id.random_container).getAlpha(), 0.1f);
            assertEquals("", text(app, R.id.text_random));
            // Another 560 ms, 1072 in all, brings both to full opacity and shows one of eleven
            // answers.
            frames(550);
            assertEquals(1f, app.view(R.id.image_random2).getAlpha(), 0f);
            assertEquals(1f, app.view(R.id.random_container).getAlpha(), 0f);
            assertTrue(text(app, R.id.text_random), Arrays.asList("Yes", "Definitely", "Maybe", "Not advisable", "No",
                    "It's fate", "Perhaps", "Doubtful", "Not yet", "Only time will tell", "Probably").contains(text(app, R.id.text_random)));

            // Unpaused before leaving, so the navigation and the genie screen run on normal
            // frames.
            ShadowChoreographer.setPaused(false);
            app.activity.navController.popBackStack();
            AppRun.idle();
            app.click(R.id.genie_button);
            assertEquals("Ask the Genie", text(app, R.id.random_title));
            assertEquals("Think about your heart's desire", text(app, R.id.game_descr_text));
            assertEquals(Color.rgb(57, 73, 171), pixel(app, R.id.image_random));

            // another screen during the fade: the answer is dropped
            ShadowChoreographer.setPaused(true);
            app.click(R.id.askme_button);
            app.go(R.id.settingsFragment, null);
            // No assertions follow: the test only requires that the fade, ending after its screen
            // is gone, does not throw.
            frames(1100);
        }
    }

    /** Opens a screen and leaves it until the dialog shows (a chance of 3/4 each time). */
    private static ResultDialogFragment backUntilDialog(AppRun app, Runnable open, Runnable back) {
        for (int i = 0; i < 40; i++) {
            open.run();
            AppRun.idle();
            PredictionFragment screen = (PredictionFragment) app.fragment();
            back.run();
            AppRun.idle();
            // The dialog is looked up under the tag DEST_DIALOG in the fragment manager of the
            // screen that was left.
            if (screen.dialogShown) return (ResultDialogFragment) screen.getParentFragmentManager().findFragmentByTag("DEST_DIALOG");
        }
        throw new AssertionError("no dialog in 40 tries");
    }

    private static void answer(ResultDialogFragment dialog, int which) {
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        AppRun.idle();
    }

    /**
     * The dialog names a tool chosen through the left screen's predictionType. Its ordinal indexes
     * the expected phrase, and gameName picks between two tools that share an ordinal. Ordinal 3
     * expects the empty string, which any message contains.
     */
    @Test
    public void yesOpensTheSuggestedToolInPlaceOfTheCurrentOne() throws Exception {
        try (AppRun app = menu()) {
            ResultDialogFragment dialog = backUntilDialog(app, () -> app.click(R.id.crush_button), () -> app.click(R.id.button_back));
            assertTrue(dialog.getDialog().isShowing());
            PredictionFragment crush = (PredictionFragment) dialog.getTargetFragment();
            int tool = crush.predictionType.ordinal();
            String game = crush.gameName;
            String said = new String[]{"partnership", "Card of the Day", "cookie".equals(game) ? "fortune cookie" : "Shell Oracle",
                    "", "genie".equals(game) ? "Genie" : "fortune-telling toy", "how old"}[tool];
            assertTrue(dialog.message, dialog.message.contains(said));

            // This is the ad object before the answer; it is compared at the end, since yes must
            // leave a different one in the activity.
            InterstitialAd ad = app.activity.interstitialAd;
            answer(dialog, BUTTON_POSITIVE);
            // Yes replaces the tool rather than stacking on it: the new screen's previous entry is
            // the menu, not the crush screen. An empty gameName means no game argument is
            // expected, with or without any arguments at all.
            assertNotEquals(R.id.crushFragment, app.destination());
            Bundle args = app.activity.navController.getCurrentBackStackEntry().getArguments();
            assertEquals(game.isEmpty() ? null : game, args == null ? null : args.getString("game"));
            assertEquals(R.id.predictionsFragment, app.activity.navController.getPreviousBackStackEntry().getDestination().getId());
            assertNotSame("through the ad flow", ad, app.activity.interstitialAd);
        }
    }

    /** The activity recreated (as on a rotation) with the dialog up: the same suggestion, and yes opens it. */
    @Test
    public void theDialogAndItsSuggestionOutliveARecreatedActivity() throws Exception {
        try (AppRun app = menu()) {
            ResultDialogFragment dialog = backUntilDialog(app, () -> app.click(R.id.crush_button), () -> app.click(R.id.button_back));
            PredictionFragment crush = (PredictionFragment) dialog.getTargetFragment();
            String message = dialog.message, game = crush.gameName;
            // Maps the ordinal to the destination that yes should open; ordinal 3 maps to 0 in
            // this table.
            int tool = new int[]{R.id.compatibilityFragment, R.id.cardOfDayFragment, R.id.fortuneCookieFragment, 0,
                    R.id.randomAnswerFragment, R.id.ageCalculatorFragment}[crush.predictionType.ordinal()];
            // Recreation replaces the activity and its fragments, so the dialog is found again
            // through the new activity's fragment with id fragment and its child fragment manager;
            // the old references belong to the destroyed instance.
            app.controller.recreate();
            AppRun.idle();
            MainActivity activity = app.controller.get();
            dialog = (ResultDialogFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                    .getChildFragmentManager().findFragmentByTag("DEST_DIALOG");
            // The rebuilt dialog must show the same message as before, not a newly chosen
            // suggestion.
            assertEquals(message, ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
            answer(dialog, BUTTON_POSITIVE);
            assertEquals(tool, activity.navController.getCurrentDestination().getId());
            Bundle args = activity.navController.getCurrentBackStackEntry().getArguments();
            assertEquals(game.isEmpty() ? null : game, args == null ? null : args.getString("game"));
        }
    }

    /**
     * No from a tool returns to the menu, while no from the menu's own dialog finishes the
     * activity.
     */
    @Test
    public void noLeavesTheToolAndFromTheMenuClosesTheApp() throws Exception {
        try (AppRun app = menu()) {
            // Goes back through the dispatcher, as the system back key does, rather than through
            // the screen's back button.
            Runnable systemBack = () -> app.activity.getOnBackPressedDispatcher().onBackPressed();
            ResultDialogFragment dialog = backUntilDialog(app, () -> app.click(R.id.ball_button), systemBack);
            InterstitialAd ad = app.activity.interstitialAd;
            answer(dialog, BUTTON_NEGATIVE);
            // The negative answer also replaces the activity's ad object.
            assertEquals(R.id.predictionsFragment, app.destination());
            assertNotSame("through the ad flow", ad, app.activity.interstitialAd);

            // after the dialog (dismissed unanswered) a second back passes through
            backUntilDialog(app, () -> app.click(R.id.genie_button), systemBack).dismiss();
            AppRun.idle();
            systemBack.run();
            AppRun.idle();
            assertEquals(R.id.predictionsFragment, app.destination());

            // a new menu each try (back without the dialog empties the back stack)
            dialog = backUntilDialog(app, () -> app.activity.navController.navigate(R.id.predictionsFragment, null,
                    new NavOptions.Builder().setPopUpTo(R.id.predictionsFragment, true).build()), systemBack);
            // While the menu's dialog is up the activity keeps running; only the negative answer
            // finishes it.
            assertFalse(app.activity.isFinishing());
            answer(dialog, BUTTON_NEGATIVE);
            assertTrue(app.activity.isFinishing());
        }
    }
}

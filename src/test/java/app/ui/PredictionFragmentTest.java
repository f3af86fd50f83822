/*
 * Drives PredictionFragment, reached from the splash screen through AppRun, in two Robolectric
 * tests. The first sets the fragment's current destination to each tool in turn and calls
 * showResultDialog many times. It checks that any dialog it opens suggests another tool with a
 * game name that tool accepts, and that tries without a dialog run the given action at once. The
 * second sets predictionType and gameName by hand and replays onActivityResult. It then follows
 * the NavController to check which destination and "game" argument each tool opens, and that the
 * tool replaces the menu on the back stack.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import app.horoscope.ToolType;

import com.pelletec.kadoapps.AppRun;
import com.pelletec.kadoapps.R;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** PredictionFragment: the tool it suggests, and where "yes" leads. */
@RunWith(RobolectricTestRunner.class)
public class PredictionFragmentTest {

    /**
     * Navigates from the splash to the menu and returns the fragment then shown, so the tests can
     * set its fields directly.
     */
    private static PredictionFragment menu(AppRun app) {
        return (PredictionFragment) app.go(R.id.action_splashFragment_to_predictionsFragment, null).fragment();
    }

    @Test
    public void theSuggestionIsNeverTheCurrentToolAndNamesItsGame() throws Exception {
        // Kept in step with ToolType.values(): entry i is the destination of the tool that the
        // assertion below compares by position, ToolType.values()[i].
        int[] destinations = {R.id.predictionsFragment, R.id.cardOfDayFragment, R.id.fortuneCookieFragment,
                R.id.crushFragment, R.id.randomAnswerFragment, R.id.ageCalculatorFragment};
        try (AppRun app = new AppRun()) {
            PredictionFragment screen = menu(app);
            // An array so the lambda can count the actions that ran without a dialog.
            int[] ranAtOnce = {0};
            for (int tool = 0; tool < destinations.length; tool++) {
                // Makes the fragment behave as if the user were on this tool.
                screen.navDestinationId = destinations[tool];
                // 160 tries give 60 dialogs (chance of 3/4 each); a drawable current tool escapes
                // 60 draws with a chance below 2e-5
                int shown = 0;
                for (int i = 0; i < 160 && shown < 60; i++) {
                    // Cleared before every try so dialogShown reflects only this call.
                    screen.dialogShown = false;
                    screen.showResultDialog(() -> {
                        ranAtOnce[0]++;
                        return Unit.INSTANCE;
                    });
                    if (!screen.dialogShown) continue;
                    shown++;
                    // With the fortune cookie destination (index 2), for example, the suggestion
                    // is never ToolType.values()[2].
                    assertNotEquals(ToolType.values()[tool], screen.predictionType);
                    // One row per ordinal: ordinal 2 accepts "cookie" or "shell", ordinal 4
                    // accepts "magicball" or "genie", and the others accept only the empty name.
                    assertTrue(screen.gameName, Arrays.asList(new String[][]{{""}, {""}, {"cookie", "shell"}, {""},
                            {"magicball", "genie"}, {""}}[screen.predictionType.ordinal()]).contains(screen.gameName));
                }
                // Each tool must reach 60 dialogs within its 160 tries.
                assertEquals(60, shown);
            }
            assertTrue("no dialog: the action runs", ranAtOnce[0] > 0);
        }
    }

    @Test
    public void yesOpensEachToolWithItsGameInPlaceOfTheScreen() throws Exception {
        // Each row holds the tool set on the fragment, the game expected as the "game" argument
        // (null for none), and the destination it should open.
        Object[][] cases = {
                {ToolType.COMPATIBILITY, null, R.id.compatibilityFragment},
                {ToolType.CARD_OF_DAY, null, R.id.cardOfDayFragment},
                {ToolType.FORTUNE_COOKIE_SHELL_ORACLE, "shell", R.id.fortuneCookieFragment},
                {ToolType.SECRET_CRUSH, null, R.id.crushFragment},
                {ToolType.MAGIC_BALL_ASK_GENIE, "genie", R.id.randomAnswerFragment},
                {ToolType.AGE_CALC, null, R.id.ageCalculatorFragment},
        };
        try (AppRun app = new AppRun()) {
            NavController nav = app.activity.navController;
            PredictionFragment screen = menu(app);
            screen.predictionType = ToolType.CARD_OF_DAY;
            // Only request code 153 with RESULT_OK triggers the navigation checked in the loop.
            screen.onActivityResult(152, Activity.RESULT_OK, null);
            AppRun.idle();
            assertEquals(R.id.predictionsFragment, app.destination()); // another request code: ignored
            for (Object[] c : cases) {
                screen.predictionType = (ToolType) c[0];
                // A missing game is kept as an empty string on the fragment, and must then arrive
                // as no "game" argument at all.
                screen.gameName = c[1] == null ? "" : (String) c[1];
                screen.onActivityResult(153, Activity.RESULT_OK, null);
                AppRun.idle();
                assertEquals(c[2], app.destination());
                Bundle args = nav.getCurrentBackStackEntry().getArguments();
                assertEquals(c[1], args == null ? null : args.getString("game"));
                assertNull(nav.getPreviousBackStackEntry()); // in place of the menu
                // Returns to a fresh menu, popping the tool inclusively so the stack again holds
                // only the menu.
                nav.navigate(R.id.predictionsFragment, null, new NavOptions.Builder().setPopUpTo(app.destination(), true).build());
                AppRun.idle();
                // The navigation created a new fragment, so the next case works on it and not on
                // the old one.
                screen = (PredictionFragment) app.fragment();
            }
        }
    }
}

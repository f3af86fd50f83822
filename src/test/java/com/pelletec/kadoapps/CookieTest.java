/*
 * Opens the fortune cookie and the shell from the menu. crack checks the screen's title and
 * picture, taps the picture until the advice shows, and returns that text. assertMessage parses
 * the text and rebuilds its sentence from the number it carries, using THINGS and TIMES. A second
 * test stops the site first and expects the error text.
 */
package com.pelletec.kadoapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CookieTest {
    /**
     * Five things and four times give 20 sentences, chosen by the message number.
     */
    private static final String[] THINGS = {"A kind word", "An old friend", "A small risk", "A quiet hour", "An open door"};
    private static final String[] TIMES = {"comes back to you", "brings luck this week", "changes your day", "is worth waiting for"};

    /** Opens the game from the menu, checks title and picture, taps until the text shows. */
    private static String crack(AppRun app, int button, int title, int picture) throws Exception {
        app.click(button);
        assertEquals(app.activity.getString(title), ((TextView) app.view(R.id.frag_title)).getText().toString());
        assertEquals(picture, shadowOf(((ImageView) app.view(R.id.cookie)).getDrawable()).getCreatedFromResId());
        TextView advice = app.view(R.id.cookie_advise);
        // Each round taps again; performClick returns true when a listener is set, and the loop
        // stops once the advice has text or after 100 rounds.
        AppRun.await(() -> app.view(R.id.cookie).performClick() && advice.length() > 0);
        assertEquals(View.VISIBLE, advice.getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.cookie_cracked).getVisibility());
        return advice.getText().toString();
    }

    private static void assertMessage(String word, int bound, String text) {
        // Expects text such as "Fortune 12: ...", with the number in group 1 and the sentence in
        // group 2.
        Matcher m = Pattern.compile(word + " (\\d+): (.*)").matcher(text);
        assertTrue(text, m.matches());
        int n = Integer.parseInt(m.group(1));
        // The number must stay below the bound given for each game: 67 for the cookie, 37 for the
        // shell.
        assertTrue(text, n < bound);
        // For example, n = 12 gives THINGS[2] and TIMES[2], so the sentence is "A small risk
        // changes your day."
        assertEquals(THINGS[n % 5] + " " + TIMES[n / 5 % 4] + ".", m.group(2));
    }

    /** Job 5: cookie and shell show their own title, picture and the message fetched for the UniqueID sent. */
    @Test
    public void crackShowsTheFetchedMessage() throws Exception {
        try (AppRun app = new AppRun()) {
            app.go(R.id.action_splashFragment_to_predictionsFragment, null);
            assertMessage("Fortune", 67, crack(app, R.id.cookie_button, R.string.fortune_cookie, R.drawable.cookie));
            // Returns to the menu before opening the shell.
            app.activity.navController.popBackStack();
            AppRun.idle();
            assertMessage("Pearl", 37, crack(app, R.id.shell_button, R.string.shell, R.drawable.shell));
        }
    }

    /** With the site down, the cracked cookie says so. */
    @Test
    public void failedFetchShowsError() throws Exception {
        try (AppRun app = new AppRun()) {
            // The site stops before the game opens, so the fetch behind the tap fails.
            app.site.stop();
            app.go(R.id.action_splashFragment_to_predictionsFragment, null);
            assertEquals("Error occurred. Try again", crack(app, R.id.cookie_button, R.string.fortune_cookie, R.drawable.cookie));
        }
    }
}

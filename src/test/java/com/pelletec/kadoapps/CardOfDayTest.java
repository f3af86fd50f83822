/*
 * Opens the card of the day from the menu, reveals it with a tap, and checks that its text names
 * today's card. It then fakes a lost network through the ConnectivityManager shadow and its
 * registered callbacks, and expects the no-internet view. Finally it restores the network and
 * expects a new fetch.
 */
package com.pelletec.kadoapps;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardOfDayTest {

    /** Job 4: the card opened from the menu reveals today's card on a tap; offline hides it; reconnecting fetches again. */
    @Test
    public void tapRevealsTodaysCardAndReconnectionFetchesAgain() throws Exception {
        try (AppRun app = new AppRun()) {
            app.go(R.id.action_splashFragment_to_predictionsFragment, null).click(R.id.card_of_day_button);
            TextView name = app.view(R.id.card_of_day_name);
            TextView meaning = app.view(R.id.card_of_day_meaning);
            // The meaning loads in the background while still hidden, so the test waits for its
            // text first.
            AppRun.await(() -> meaning.length() > 0);
            assertEquals(View.GONE, name.getVisibility());
            app.click(R.id.card1);
            assertEquals(View.VISIBLE, name.getVisibility());
            assertEquals(View.VISIBLE, meaning.getVisibility());
            // The card index is the day of the year modulo 22; day 45, for example, gives card 1.
            int card = LocalDate.now().getDayOfYear() % 22;
            assertTrue(meaning.getText().toString(), meaning.getText().toString().startsWith(name.getText() + " is card " + card + " of the major arcana: "));

            ConnectivityManager cm = app.activity.getSystemService(ConnectivityManager.class);
            // Kept so the connection can be restored later.
            NetworkInfo online = cm.getActiveNetworkInfo();
            android.net.Network network = org.robolectric.shadows.ShadowNetwork.newInstance(1);
            // No active network, plus onLost on every registered callback, as the system would
            // report it.
            shadowOf(cm).setActiveNetworkInfo(null);
            shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onLost(network));
            AppRun.idle();
            assertEquals(View.VISIBLE, app.view(R.id.no_internet_compatibility).getVisibility());
            assertEquals(View.GONE, name.getVisibility());
            assertEquals(View.GONE, meaning.getVisibility());

            // Cleared so that the wait below passes only once the new fetch fills the name again.
            name.setText("");
            shadowOf(cm).setActiveNetworkInfo(online);
            shadowOf(cm).getNetworkCallbacks().forEach(c -> c.onAvailable(network));
            AppRun.await(() -> name.length() > 0);
            assertEquals(View.GONE, app.view(R.id.no_internet_compatibility).getVisibility());
            assertTrue(meaning.getText().toString().startsWith(name.getText() + " is card " + card));
        }
    }
}

/*
 * Walks the settings screen reached from the predictions menu. It cycles the text size, checking
 * both the label and the stored preference, then checks the intents started by the rate and
 * recommend rows. Finally it checks that turning reminders off on their own screen shows as Off
 * once back on settings.
 */
package com.pelletec.kadoapps;

import android.content.Intent;
import android.widget.TextView;

import app.horoscope.SettingsStore;
import app.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Job 9: settings from the games menu; text size, the reminders row, rate and recommend. */
    @Test
    public void settingsFromTheMenu() throws Exception {
        try (AppRun app = new AppRun()) {
            app.go(R.id.predictionsFragment, null).click(ViewIds.settings);
            assertEquals(R.id.settingsFragment, app.destination());
            TextView size = app.view(ViewIds.text_size_value);
            assertEquals("Small", size.getText().toString());
            app.click(ViewIds.text_size);
            assertEquals("Medium", size.getText().toString());
            // The size is stored as an index under text_size, with Small as 0 and Medium as 1;
            // three clicks bring it back round to Small.
            assertEquals(1, new SettingsStore(app.activity).preferences.getInt("text_size", 0));
            app.click(ViewIds.text_size);
            app.click(ViewIds.text_size);
            assertEquals("Small", size.getText().toString());
            // The default of -1 differs from the expected 0, so this passes only if 0 was actually
            // written rather than the key being missing.
            assertEquals(0, new SettingsStore(app.activity).preferences.getInt("text_size", -1));
            assertEquals("On", ((TextView) app.view(ViewIds.notifications_value)).getText().toString());

            String page = "https://play.google.com/store/apps/details?id=com.pelletec.kadoapps";
            app.click(ViewIds.rate_app);
            // getNextStartedActivity removes the intent it returns from Robolectric's record, so
            // each read here gets the intent started by the click just before it.
            Intent rate = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(page, rate.getDataString());
            app.click(ViewIds.recommend_app);
            // Recommend starts a wrapping intent whose EXTRA_INTENT is the send intent, and that
            // send intent carries the store page as its text.
            Intent share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

            app.click(ViewIds.notifications);
            assertEquals(R.id.notificationsFragment, app.destination());
            app.click(ViewIds.notifications_switch);
            app.click(ViewIds.button_back);
            assertEquals(R.id.settingsFragment, app.destination());
            assertEquals("Off", ((TextView) app.view(ViewIds.notifications_value)).getText().toString());
        }
    }
}

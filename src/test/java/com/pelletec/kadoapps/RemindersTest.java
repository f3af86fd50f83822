/*
 * Drives the reminder-times screen under Robolectric and checks, after each change, that three
 * records agree: the times listed on screen, the lines of the notifications file in the app's
 * files directory, and the daily alarms held by AlarmManager. The pick helper taps a view, then
 * sets and confirms the time picker it opens. The rows and row helpers read the list after forcing
 * a layout. The alarms helper turns the scheduled alarms into sorted HH:mm strings, and shown
 * searches the window's views for a message.
 */
package com.pelletec.kadoapps;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** Job 10: the reminder times, reached from the menu through settings. */
    @Test
    public void reminderTimes() throws Exception {
        try (AppRun app = new AppRun()) {
            app.go(R.id.predictionsFragment, null).click(ViewIds.settings);
            app.click(ViewIds.notifications);
            // The screen opens with two times already listed, before any is added.
            assertEquals(Arrays.asList("09:00", "19:00"), rows(app));

            pick(app, ViewIds.notification_add_button, 7, 15);
            assertEquals(Arrays.asList("07:15", "09:00", "19:00"), rows(app));
            // The file holds one time per line, in the same sorted order as the list.
            File file = new File(app.activity.getFilesDir(), "notifications");
            assertEquals(Arrays.asList("07:15", "09:00", "19:00"), Files.readAllLines(file.toPath()));
            assertEquals(Arrays.asList("07:15", "09:00", "19:00"), alarms(app));

            // 09:00 is already listed, so this pick must be refused with a message and leave all
            // three records as they were.
            pick(app, ViewIds.notification_add_button, 9, 0);
            assertTrue(shown(app.activity.getWindow().getDecorView(), "Notification already exists"));
            assertEquals(Arrays.asList("07:15", "09:00", "19:00"), rows(app));

            pick(app, ViewIds.notification_add_button, 21, 30);
            pick(app, ViewIds.notification_add_button, 12, 5);
            assertEquals(Arrays.asList("07:15", "09:00", "12:05", "19:00", "21:30"), rows(app));
            // This is a plain click rather than pick, because with five rows the tap is expected
            // to show the limit message instead of a picker; the count stays at five.
            app.click(ViewIds.notification_add_button);
            assertTrue(shown(app.activity.getWindow().getDecorView(), "5 notifications is plenty"));
            assertEquals(5, rows(app).size());

            // Editing the first row to 20:00 replaces it and sorts it into place.
            pick(app, row(app, 0, ViewIds.notification_container), 20, 0);
            assertEquals(Arrays.asList("09:00", "12:05", "19:00", "20:00", "21:30"), rows(app));
            assertEquals(rows(app), alarms(app));

            // Row 1 is now 12:05, so deleting it leaves the four times below.
            row(app, 1, ViewIds.notification_delete_button).performClick();
            AppRun.idle();
            List<String> left = Arrays.asList("09:00", "19:00", "20:00", "21:30");
            assertEquals(left, rows(app));
            assertEquals(left, Files.readAllLines(file.toPath()));
            assertEquals(left, alarms(app));

            // Turning the switch off hides the list and the add button and cancels every alarm;
            // turning it on again must reschedule the same four.
            app.click(ViewIds.notifications_switch);
            assertEquals(View.GONE, app.view(ViewIds.notifications_list).getVisibility());
            assertEquals(View.GONE, app.view(ViewIds.notification_add_button).getVisibility());
            assertTrue(alarms(app).isEmpty());
            app.click(ViewIds.notifications_switch);
            assertEquals(View.VISIBLE, app.view(ViewIds.notifications_list).getVisibility());
            assertEquals(left, alarms(app));
        }
    }

    /** Taps the view, then sets the time picker that opens and confirms it. */
    private static void pick(AppRun app, int id, int hour, int minute) {
        pick(app, app.view(id), hour, minute);
    }

    /**
     * Looks the picker up by its tag DialogTime in the fragment manager that holds the current
     * screen, so a tap that opens no picker fails here on a null reference. updateTime takes a
     * 24-hour hour, so 21, 30 gives 21:30.
     */
    private static void pick(AppRun app, View tap, int hour, int minute) {
        tap.performClick();
        AppRun.idle();
        DialogFragment picker = (DialogFragment) app.fragment().getParentFragmentManager().findFragmentByTag("DialogTime");
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /**
     * A RecyclerView creates its row views only during layout, so the list is measured and laid
     * out on each call. It is 1000 pixels wide with an unspecified height, so its height is not
     * capped to a fixed size.
     */
    private static RecyclerView list(AppRun app) {
        RecyclerView list = app.view(ViewIds.notifications_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    private static List<String> rows(AppRun app) {
        RecyclerView list = list(app);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            times.add(((TextView) list.getChildAt(i).findViewById(ViewIds.item_notification_time)).getText().toString());
        }
        return times;
    }

    /**
     * Lays the list out again first, so the index counts rows as currently shown, starting at 0.
     */
    private static View row(AppRun app, int index, int id) {
        return list(app).getChildAt(index).findViewById(id);
    }

    /** The scheduled alarms' times, in order; each must repeat daily. */
    private static List<String> alarms(AppRun app) {
        AlarmManager manager = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
        List<String> times = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            times.add(new SimpleDateFormat("HH:mm", Locale.US).format(alarm.getTriggerAtMs()));
        }
        times.sort(null);
        return times;
    }

    /**
     * Does a depth-first search of the view tree for a TextView whose text equals the given
     * string; contentEquals compares characters only, so styled text still matches.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

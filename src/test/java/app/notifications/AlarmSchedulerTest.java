/*
 * Checks scheduleReminders against the clock of the test run. Three "HH:mm" times are used: two
 * minutes before now, now itself, and two minutes after. Each must get its own RTC_WAKEUP alarm,
 * due between now and about a day later.
 */
package app.notifications;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    /** Each time gets its own alarm at its next occurrence: a time passed today (or this very minute) moves to tomorrow. */
    @Test
    public void nextOccurrenceOfEachTime() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        long now = System.currentTimeMillis();
        long minute = TimeUnit.MINUTES.toMillis(1);
        // Formatting to minutes drops the seconds, so the middle time names a minute that has
        // already begun and therefore counts as passed.
        List<String> times = Arrays.asList(format.format(now - 2 * minute), format.format(now), format.format(now + 2 * minute));
        AlarmScheduler.scheduleReminders(manager, context, times);

        List<ScheduledAlarm> alarms = shadowOf(manager).getScheduledAlarms();
        assertEquals(3, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            long trigger = alarm.getTriggerAtMs();
            String time = format.format(trigger);
            assertTrue(times.contains(time));
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // A time moved to tomorrow falls at most about a day after now; the extra minute is
            // slack on that bound.
            assertTrue(trigger > now && trigger <= now + TimeUnit.DAYS.toMillis(1) + minute);
            long wait = trigger - now;
            // Only the time two minutes ahead fires within the hour; the other two wait until
            // tomorrow. The time is passed as the assertion message, so a failure names it.
            assertEquals(time, time.equals(times.get(2)), wait < TimeUnit.HOURS.toMillis(1));
        }
    }
}

/*
 * Turns a list of "HH:mm" strings into daily repeating RTC_WAKEUP alarms that broadcast to
 * NotificationReceiver. Each entry gets its own PendingIntent, told apart only by its list index
 * used as request code, so scheduling the same list again reuses those PendingIntents and
 * AlarmManager replaces their earlier alarms. A time still ahead today first fires today;
 * otherwise it first fires tomorrow. A malformed string throws ParseException unchecked, and
 * entries before it stay scheduled.
 */
package app.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelletec.kadoapps.workers.NotificationReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class AlarmScheduler {
    public static void scheduleReminders(AlarmManager manager, Context context, List<String> timeList) {
        try {
            Context applicationContext = context.getApplicationContext();
            Intent intent = new Intent(applicationContext, NotificationReceiver.class);
            // Locale.US keeps the parsing of digits independent of the device locale.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
            Calendar calendar = Calendar.getInstance();
            // calendar1 keeps today's date; each pass overwrites only hour, minute and second, so
            // its milliseconds stay from the moment it was created.
            Calendar calendar1 = Calendar.getInstance();
            for (int i = 0, size = timeList.size(); i < size; i++) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        applicationContext, i, intent, 0
                );
                Date time = formatter.parse(timeList.get(i));
                calendar.setTime(time);
                calendar1.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                calendar1.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                calendar1.set(Calendar.SECOND, 0);
                long nextTime = calendar1.getTime().getTime();
                long nextAlarm = nextTime;
                // Example: for "07:30" at 09:00, today's 07:30 has passed, so one day is added and
                // the first alarm is tomorrow at 07:30; a time equal to now also moves to the next
                // day.
                while (nextAlarm <= Calendar.getInstance().getTime().getTime()) {
                    nextAlarm += TimeUnit.DAYS.toMillis(1);
                }
                Log.i("settnotif", "PendingIntent is set on " + new Date(nextAlarm) + " " + i + " " + timeList.get(i));
                manager.setRepeating(
                        AlarmManager.RTC_WAKEUP, nextAlarm, TimeUnit.DAYS.toMillis(1),
                        pendingIntent
                );
            }
        } catch (ParseException e) {
            throw AlarmScheduler.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

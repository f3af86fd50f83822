/*
 * Checks the two ways notifications reach the user. The first test schedules a reminder with
 * AlarmScheduler and fires the alarm's PendingIntent by hand. It then waits for the posted
 * notification and opens the activity that the notification's content intent names. The second
 * test drives FCMService directly with RemoteMessage objects built from a Bundle, and reads the
 * posted notifications and the log.
 */
package com.pelletec.kadoapps;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.notifications.AlarmScheduler;

import com.google.firebase.messaging.RemoteMessage;
import com.pelletec.kadoapps.workers.FCMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Job 11: the alarm's broadcast posts the daily reminder, which opens the games menu. */
    @Test
    public void alarmPostsTheReminder() throws Exception {
        try (AppRun app = new AppRun()) {
            AlarmManager alarms = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
            // One reminder time, which the scheduler registers with AlarmManager.
            AlarmScheduler.scheduleReminders(alarms, app.activity, Collections.singletonList("09:00"));
            // Sends the next scheduled alarm's PendingIntent at once instead of waiting for its
            // time.
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
            ShadowNotificationManager posted = shadowOf((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE));
            // Posting can finish off the main thread, so the test waits for one notification.
            AppRun.await(() -> posted.size() == 1);
            Notification notification = posted.getNotification(0);
            assertEquals("horo_seven_notification", notification.getChannelId());
            // The channel itself must exist, not just the id on the notification.
            assertNotNull(((NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("horo_seven_notification"));
            assertEquals(app.activity.getString(R.string.notification_title_1), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(app.activity.getString(R.string.notification_text_1), notification.extras.getString(Notification.EXTRA_TEXT));

            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            // A fresh MainActivity built from the saved intent must land on the games menu.
            MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            AppRun.idle();
            assertEquals(R.id.predictionsFragment, opened.navController.getCurrentDestination().getId());
        }
    }

    /** Job 12: a push message's body is shown; one without a notification posts nothing; a token is logged. */
    @Test
    public void pushMessages() {
        // No AppRun or activity here: the service is created on its own.
        FCMService service = Robolectric.setupService(FCMService.class);
        ShadowNotificationManager posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        Bundle data = new Bundle();
        // A message with data only carries no notification, so nothing is posted.
        data.putString("score", "3");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, posted.size());

        // The same Bundle gains these keys, which makes the message carry a notification whose
        // body is the given text.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.body", "Stars align tonight");
        service.onMessageReceived(new RemoteMessage(data));
        // Exactly one notification, and it comes from the second message.
        assertEquals(1, posted.size());
        Notification notification = posted.getNotification(0);
        assertEquals("Stars align tonight", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("horo_seven_notification", notification.getChannelId());

        service.onNewToken("token-42");
        // The token is logged under the FCMService tag with exactly this text.
        assertTrue(ShadowLog.getLogsForTag("FCMService").stream().anyMatch(log -> log.msg.equals("onNewToken: token-42")));
    }
}

/*
 * Receives push messages and turns each one that carries a notification body into a local
 * notification. Tapping it opens the predictions screen through a navigation deep link. New
 * registration tokens are only logged. The notification uses id 0, the same as the one posted by
 * ShowNotification, so a newer post replaces an older one that is still showing.
 */
package com.pelletec.kadoapps.workers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelletec.kadoapps.R;

public final class FCMService extends FirebaseMessagingService {

    public final String logTag = "FCMService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification data;
        String msgBody;
        // Only messages that carry a notification body are shown
        if (((data = message.getNotification()) == null) || (msgBody = data.getBody()) == null) return;

        NavDeepLinkBuilder graph = new NavDeepLinkBuilder(getApplicationContext());
        graph.setGraph(R.navigation.navigation);
        graph.setDestination(R.id.predictionsFragment);
        // The pending intent opens the predictionsFragment destination of the app's navigation
        // graph and builds a back stack for it.
        PendingIntent pendingIntent = graph.createPendingIntent();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "horo_seven_notification");
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(msgBody);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // On older Android versions, the sound and vibration defaults plus high priority let the
        // message appear as a heads-up alert; on newer versions, the channel settings decide this
        // instead.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        Notification notification = builder.build();

        Context context = getApplicationContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(0, notification);
    }

    @Override
    public void onNewToken(String token) {
        Log.i(this.logTag, "onNewToken: " + token);
    }
}

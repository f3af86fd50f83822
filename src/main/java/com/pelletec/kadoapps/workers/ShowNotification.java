/*
 * Coroutine body that posts a fixed notification, with its title and text taken from string
 * resources; tapping it opens the predictions screen through a navigation deep link. The launching
 * code either calls create to get a fresh instance bound to a completion and then resumes it,
 * which runs invokeSuspend, or calls invoke, which does both in one step. invokeSuspend never
 * suspends, so the whole body runs in a single resume and returns Unit.
 */
package com.pelletec.kadoapps.workers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;

import com.pelletec.kadoapps.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine launched by {@link NotificationReceiver} that posts the predictions notification.
 */
@DebugMetadata(c = "com.pelletec.kadoapps.workers.NotificationReceiver$onReceive$1", f = "NotificationReceiver.kt", l = {}, m = "invokeSuspend")
public final class ShowNotification extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Context captured from the broadcast; every instance made by create or invoke passes the same
    // one on.
    public final Context context;

    public ShowNotification(Context context, Continuation<? super ShowNotification> completion) {
        super(2, (Continuation) completion);
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        // A failed resume result is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure($result);
        Context context = this.context;
        // Fails with an exception rather than building a notification from a null context.
        Intrinsics.checkNotNull(context);

        NavDeepLinkBuilder graph = new NavDeepLinkBuilder(context);
        graph.setGraph(R.navigation.navigation);
        graph.setDestination(R.id.predictionsFragment);
        PendingIntent newPendingIntent = graph.createPendingIntent();

        Resources res = context.getResources();
        String notificationTitle = res.getString(R.string.notification_title_1);
        String notificationContent = res.getString(R.string.notification_text_1);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "horo_seven_notification");
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationContent);
        builder.setContentIntent(newPendingIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        Notification notification = builder.build();

        NotificationManagerCompat manager = NotificationManagerCompat.from(this.context);

        // Id 0 matches the push notification in FCMService, so each post replaces whichever of the
        // two is still shown.
        manager.notify(0, notification);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowNotification(this.context, (Continuation) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Passing Unit as the result works because invokeSuspend only checks it for a failure
        // value.
        return new ShowNotification(this.context, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }
}

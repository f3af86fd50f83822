package com.pelletec.kadoapps.workers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.a.j0;

import e.c.b.c.g.a.a33;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;

public final class NotificationReceiver extends BroadcastReceiver {
    /**
     * Built once per receiver instance and shared by every broadcast it handles.
     */
    public final CoroutineContext coroutineContext = j0.a.plus(a33.a(null, 1));
    // A Job is added only when the context does not already carry one
    public final CoroutineScope scope = new ContextScope(coroutineContext.get(Job.Key) == null
            ? coroutineContext.plus(new JobImpl(null))
            : coroutineContext);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras and action are never read; only the context is passed on.
        a33.a1(scope, null, null, new ShowNotification(context, null), 3, null);
    }
}

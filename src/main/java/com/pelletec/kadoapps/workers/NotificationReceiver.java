/*
 * Handles a broadcast by launching a ShowNotification coroutine on the default dispatcher. The
 * notification is built off the main thread while onReceive returns at once.
 */
package com.pelletec.kadoapps.workers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;

public final class NotificationReceiver extends BroadcastReceiver {
    /**
     * This context already holds a Job, so the check below keeps it, and every launch shares that
     * parent.
     */
    public final CoroutineContext coroutineContext = Dispatchers.getDefault().plus(JobKt.Job(null));
    // A Job is added only when the context does not already carry one
    public final CoroutineScope scope = new ContextScope(coroutineContext.get(Job.Key) == null
            ? coroutineContext.plus(new JobImpl(null))
            : coroutineContext);

    @Override
    public void onReceive(Context context, Intent intent) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowNotification(context, null));
    }
}

package app.handler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Coroutine dispatcher that runs blocks by posting them to [handler]. */
class MainHandlerWrapper(
    private val handler: Handler,
    private val name: String,
    private val invokeImmediately: Boolean
) : CoroutineDispatcher() {

    // with invokeImmediately, a block already on the handler's looper runs in place
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String = name
}

/*
 * Builds Handler objects for a given Looper and, when asked, makes their messages asynchronous. On
 * API 28 and later it calls the static createAsync method, found by reflection. Older versions use
 * a three-argument constructor that takes an async flag, and fall back to a plain handler if that
 * constructor is missing.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper

object HandlerFactory {
    fun createHandler(looper: Looper, async: Boolean): Handler {
        val handler = if (async && Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            if (async) {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Constructor absent. Fall back to a plain handler.
                    Handler(looper)
                }
            } else {
                Handler(looper)
            }
        }
        return handler
    }

    /**
     * Any exception thrown while building the wrapper leaves Main null, including a reflection
     * failure on API 28 and later.
     */
    val Main = runCatching {
        MainHandlerWrapper(createHandler(Looper.getMainLooper(), true), "Main", false)
    }.getOrNull()
}

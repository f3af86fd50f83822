/*
 * Checks that HandlerFactory's handler marks its messages asynchronous and keeps the given looper.
 * It also checks that the Main dispatcher posts a launched block to that looper instead of running
 * it in place.
 */
package app.handler

import android.os.Looper
import android.os.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HandlerFactoryTest {

    @Test
    fun asyncHandlerAndMainDispatcher() {
        val looper = Looper.getMainLooper()
        val handler = HandlerFactory.createHandler(looper, true)
        val message = Message.obtain(handler) {}
        handler.sendMessage(message)
        // Set because createHandler was asked for an async handler, even though the message itself
        // was not built as async.
        assertTrue(message.isAsynchronous)
        assertSame(looper, handler.looper)

        var ranOn: Looper? = null
        CoroutineScope(HandlerFactory.Main!!).launch { ranOn = Looper.myLooper() }
        assertNull(ranOn) // posted to the handler, not run in place
        // Runs what is queued on the main looper, which includes the posted coroutine block.
        shadowOf(looper).idle()
        assertSame(looper, ranOn)
    }
}

/*
 * Reads the UI dispatcher's private dispatchCallback, lock and handler fields by reflection. While
 * holding that lock, it posts the callback both as a handler message and as a choreographer frame
 * callback.
 */
package com.talnerex.travel

import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric empties the main looper after each test. A dispatch of Compose's UI dispatcher posted just then stays
 * marked as scheduled and is never posted again, so in the tests that follow the global snapshot never applies and
 * Compose never gets idle. Call this before a test starts the app: it posts the dispatcher's callback again.
 */
fun repostComposeUiDispatch() {
    // The interceptor element of the Main context is the AndroidUiDispatcher instance itself.
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
    val callback = field("dispatchCallback")
    synchronized(field("lock")!!) {
        (field("handler") as Handler).post(callback as Runnable)
        dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
    }
}

/*
 * Forwards a code string to collectors of a shared flow; sendCode is static for Java callers.
 */
package com.talnerex.travel.test

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object WxCodeBus {
    /**
     * No replay or buffer, so codes emitted while nothing collects are lost.
     */
    val wxCodeFlow = MutableSharedFlow<String>()

    @JvmStatic
    fun sendCode(code: String) {
        // Emitting inside a global coroutine makes sendCode return at once instead of suspending.
        GlobalScope.launch {
            wxCodeFlow.emit(code)
        }
    }

}

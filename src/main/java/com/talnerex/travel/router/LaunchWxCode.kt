/*
 * Launches a coroutine in the given scope that sends the fixed string "code 123" through
 * WxCodeBus.sendCode, so the caller does not wait for it.
 */
package com.talnerex.travel.router

import com.talnerex.travel.test.WxCodeBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchWxCode(private val scope: CoroutineScope) : () -> Unit {
    override fun invoke() {
        scope.launch {
            WxCodeBus.sendCode("code 123")
        }
    }

}

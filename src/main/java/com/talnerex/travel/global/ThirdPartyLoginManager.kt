/*
 * Passes WeChat login results from non-suspending callers to coroutine collectors through two
 * shared flows. Each send method launches its emit on a Default-dispatcher scope so that it can be
 * called from plain code.
 */
package com.talnerex.travel.global

import com.talnerex.travel.data.model.WXLoginAccessTokenAndOpenIdResult
import com.talnerex.travel.data.model.WXLoginCodeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

object ThirdPartyLoginManager {
    var scope = CoroutineScope(Dispatchers.Default)

    // wx
    val wxLoginCodeResultSharedFlow = MutableSharedFlow<WXLoginCodeResult>()
    @JvmStatic
    fun sendWxLoginCodeResult(ret : WXLoginCodeResult){
        // A default MutableSharedFlow has no replay or buffer, so emit waits until every current
        // collector takes the value, and the value is lost if nobody is collecting.
        scope.launch {
            wxLoginCodeResultSharedFlow.emit(ret)
        }
    }

    val wxLoginAccessTokenAndOpenIdResultSharedFlow = MutableSharedFlow<WXLoginAccessTokenAndOpenIdResult>()
    @JvmStatic
    fun sendWxLoginAccessTokenAndOpenIdResult(ret: WXLoginAccessTokenAndOpenIdResult){
        scope.launch {
            wxLoginAccessTokenAndOpenIdResultSharedFlow.emit(ret)
        }
    }

}

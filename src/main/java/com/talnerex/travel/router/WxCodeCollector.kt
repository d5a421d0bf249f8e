/*
 * Flow collector that shows a toast for each emitted string and then writes it into the given
 * Compose state, so readers of that state see the latest code.
 */
package com.talnerex.travel.router

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast
import kotlinx.coroutines.flow.FlowCollector

class WxCodeCollector(
    private val wxCode: MutableState<String>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        toast("收到流 $value")
        wxCode.value = value
    }
}

/*
 * On confirm, hands the stored start and end milliseconds to the callback; if either is still null
 * it shows a toast instead and the callback is not called.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.talnerex.travel.extension.toast

internal class ChooseDateDialogConfirm(
    private val callback: (Long, Long) -> Unit,
    private val start: MutableState<Long?>,
    private val end: MutableState<Long?>
) : () -> Unit {

    override fun invoke() {
        if (start.value == null || end.value == null) {
            "请选择时间范围".toast()
        } else {
            callback(start.value!!, end.value!!)
        }
    }

}

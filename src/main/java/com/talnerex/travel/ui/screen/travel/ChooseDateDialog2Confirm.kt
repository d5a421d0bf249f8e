/*
 * Checks a multi-date selection when the dialog is confirmed, showing a toast on failure, or
 * passing the first and last dates to the callback as milliseconds.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.talnerex.travel.extension.toMilli
import com.talnerex.travel.extension.toast

import java.time.LocalDate

internal class ChooseDateDialog2Confirm(
    private val callback: (Long, Long) -> Unit,
    private val selectedList: MutableState<List<LocalDate>>
) : () -> Unit {

    override fun invoke() {
        // Checks run in order, so eight dates starting yesterday get the size message, not the
        // past-date one; only the first date is compared with today.
        if (selectedList.value.size <= 1) {
            "请选择时间范围".toast()
        } else if (selectedList.value.size > 7) {
            "日期范围最多7天".toast()
        } else if (selectedList.value.first().isBefore(LocalDate.now())) {
            "不能选择以前的日期".toast()
        } else {
            callback(selectedList.value.first().toMilli(), selectedList.value.last().toMilli())
        }
    }

}

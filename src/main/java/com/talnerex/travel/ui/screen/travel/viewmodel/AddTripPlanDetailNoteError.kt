/*
 * Passes a failed save's message to onError, or shows a toast when it is null.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.extension.toast

fun addTripPlanDetailNoteError(message: String?, onError: (String) -> Unit) {
    message?.let {
        onError(it)
    } ?: run {
        toast("笔记保存失败")
    }
}

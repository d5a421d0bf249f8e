/*
 * Save error callback that shows the error text as a toast and clears isSaving, so SaveDailyList
 * accepts lists again.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.talnerex.travel.extension.toast

internal class SaveFailed(
    private val isSaving: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        toast(it)
        isSaving.value = false
    }
}

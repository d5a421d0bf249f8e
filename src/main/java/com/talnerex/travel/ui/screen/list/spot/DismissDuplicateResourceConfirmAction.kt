/*
 * Confirm-side handler that only clears the duplicate-resource flag and makes no view-model call.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState

internal class DismissDuplicateResourceConfirmAction(
    private val isShowDuplicateResource: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

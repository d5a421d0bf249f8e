/*
 * Dismiss callback that hides the duplicate-resource dialog by clearing its shared visibility
 * flag.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState

internal class DismissDuplicateDialog(
    private val isShowDuplicateResource: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

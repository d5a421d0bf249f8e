/*
 * Button callback that hides the duplicate-resource dialog by clearing the same visibility flag,
 * without adding anything.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState

internal class DismissDuplicateDialogButton(
    private val isShowDuplicateResource: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

/*
 * Dismiss handler that clears the shared duplicate-resource flag, hiding the dialog without adding
 * anything.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState

internal class DismissDuplicateResourceAction(
    private val isShowDuplicateResource: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

/*
 * Callback that clears the shared bottom-sheet visibility flag; repeated calls leave it false.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.runtime.MutableState

internal class HideBottomSheetAction(
    private val shouldShowBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowBottomSheet.value = false
    }
}

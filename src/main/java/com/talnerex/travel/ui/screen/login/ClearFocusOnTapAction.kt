/*
 * Tap callback that clears focus through the given FocusManager.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class ClearFocusOnTapAction(
    private val focusManager: FocusManager
) : (Offset) -> Unit {
    /**
     * Ignores the offset, so every tap clears focus.
     */
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}

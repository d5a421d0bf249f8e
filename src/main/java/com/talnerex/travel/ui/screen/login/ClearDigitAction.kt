/*
 * Moves the focused code digit one position back when deleting and never goes below index zero.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.runtime.MutableIntState

internal class ClearDigitAction(private val currentIndex: MutableIntState) : () -> Unit {
    override fun invoke() {
        if (currentIndex.intValue > 0) {
            currentIndex.intValue = currentIndex.intValue - 1
        }
    }
}

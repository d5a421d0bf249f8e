/*
 * Size callback that ratchets a shared integer state up to the largest height it has been given.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class IntroHeightChangeListener(
    private val currentIntroHeight: MutableIntState,
) : (IntSize) -> Unit {
    override fun invoke(p1: IntSize) {
        // Keep the tallest measured intro height
        if (currentIntroHeight.value <= p1.height) {
            // For example, stored 120 and measured 90 keeps 120, while measured 150 stores 150.
            currentIntroHeight.value = p1.height
        }
    }
}

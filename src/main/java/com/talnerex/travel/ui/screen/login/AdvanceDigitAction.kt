/*
 * Moves the focused verification-code digit one position forward and stops at the last index of
 * the code list.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

internal class AdvanceDigitAction(
    private val codeList: State<List<String>>,
    private val currentIndex: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // For an empty list, lastIndex is -1, so the index never moves.
        if (currentIndex.intValue < codeList.value.lastIndex) {
            currentIndex.intValue = currentIndex.intValue + 1
        }
    }
}

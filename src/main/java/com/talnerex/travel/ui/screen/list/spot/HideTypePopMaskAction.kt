/*
 * Clears the flag that shows the type-selection pop mask, hiding it without changing the
 * selection.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState

internal class HideTypePopMaskAction(
    private val isShowTypePopMask: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowTypePopMask.value = false
    }
}

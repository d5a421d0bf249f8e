/*
 * Callback that sets the shared follow flag to false when invoked.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

private class UnfollowAction(
    private val isFollowed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isFollowed.value = false
    }
}

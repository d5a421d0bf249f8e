/*
 * Callback that sets the shared follow flag to true when invoked.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

private class FollowAction(
    private val isFollowed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isFollowed.value = true
    }
}

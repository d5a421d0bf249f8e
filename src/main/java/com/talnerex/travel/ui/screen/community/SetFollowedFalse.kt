/*
 * Callback that clears the shared follow state; instances over the same state compare equal.
 */
package com.talnerex.travel.ui.screen.community

import androidx.compose.runtime.MutableState

internal data class SetFollowedFalse(
    val isFollowed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isFollowed.value = false
    }
}

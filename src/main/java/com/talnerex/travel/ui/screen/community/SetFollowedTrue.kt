/*
 * Callback that sets the shared follow state; instances over the same state compare equal.
 */
package com.talnerex.travel.ui.screen.community

import androidx.compose.runtime.MutableState

internal data class SetFollowedTrue(
    val isFollowed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isFollowed.value = true
    }
}

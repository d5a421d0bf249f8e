package com.talnerex.travel.ui.screen.travel

/**
 * Click handler of the follow button in [ControlRow].
 */
internal class ControlRowFollowClick(
    private val onFollowClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Takes no arguments, so any follow state must be held by the caller.
        onFollowClick()
    }
}

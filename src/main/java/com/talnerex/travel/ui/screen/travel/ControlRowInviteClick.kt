package com.talnerex.travel.ui.screen.travel

/**
 * Click handler of the invite button in [ControlRow].
 */
internal class ControlRowInviteClick(
    private val onInviteClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Passes no plan or user data; the caller must capture what it needs.
        onInviteClick()
    }
}

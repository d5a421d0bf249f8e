package com.talnerex.travel.ui.screen.travel

/**
 * No-op callback used by [ControlRow].
 */
internal class ControlRowNoOp5 : () -> Unit {
    /**
     * Does nothing, so the control it is bound to reacts to no input.
     */
    override fun invoke() {
    }
}

package com.talnerex.travel.ui.screen.travel

/**
 * No-op `(String) -> Unit` callback used by [ControlRow].
 */
internal class ControlRowStringNoOp : (String) -> Unit {
    /**
     * Ignores the given string, so the control reacts to no input.
     */
    override fun invoke(it: String) {
    }
}

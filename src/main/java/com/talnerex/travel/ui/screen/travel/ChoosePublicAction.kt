/*
 * Mirrors the private action, but always passes true to onChoose when invoked.
 */
package com.talnerex.travel.ui.screen.travel

internal class ChoosePublicAction(private val onChoose: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onChoose(true)
    }
}

/*
 * Callback that always reports false to its onChoose handler.
 */
package com.talnerex.travel.ui.screen.travel

internal class ChoosePrivateAction(private val onChoose: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onChoose(false)
    }
}

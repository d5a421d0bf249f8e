/*
 * Callback that does nothing, for call sites that need a () -> Unit handler.
 */
package com.talnerex.travel.ui.screen.login

internal object NoOpAction1 : () -> Unit {
    override fun invoke() {}
}

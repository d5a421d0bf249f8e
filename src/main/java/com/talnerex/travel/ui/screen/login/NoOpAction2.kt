/*
 * Empty callback for places where a handler is required but no action is needed.
 */
package com.talnerex.travel.ui.screen.login

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}

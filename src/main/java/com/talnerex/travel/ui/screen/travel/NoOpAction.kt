/*
 * An action that does nothing when invoked, for callbacks needing no response.
 */
package com.talnerex.travel.ui.screen.travel

private data object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

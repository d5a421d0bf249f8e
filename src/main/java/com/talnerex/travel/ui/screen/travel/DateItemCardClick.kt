/*
 * Shared no-op click callback: invoking it does nothing.
 */
package com.talnerex.travel.ui.screen.travel

internal object DateItemCardClick : () -> Unit {
    override fun invoke() {}
}

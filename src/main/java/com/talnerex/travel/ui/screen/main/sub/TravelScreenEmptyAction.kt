/*
 * A shared no-op callback that does nothing when invoked.
 */
package com.talnerex.travel.ui.screen.main.sub

internal object TravelScreenEmptyAction : () -> Unit {
    override fun invoke() {}
}

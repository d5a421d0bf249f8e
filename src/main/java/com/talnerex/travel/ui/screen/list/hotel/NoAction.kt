/*
 * A shared callback that does nothing when invoked.
 */
package com.talnerex.travel.ui.screen.list.hotel

internal object NoAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * A reusable no-op click callback; invoking it has no effect.
 */
package com.talnerex.travel.ui.screen.community

internal object EmptyClickAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * An empty action for a top tab item, so invoking it changes nothing.
 */
package com.talnerex.travel.ui.screen.travel

private data object TopTabItemNoOpAction : () -> Unit {
    override fun invoke() {
    }
}

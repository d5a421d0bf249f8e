/*
 * Wraps a dismiss callback as a function object that forwards each call.
 */
package com.talnerex.travel.ui.screen.travel

internal class ChooseDateDialog2Dismiss(private val onDismissRequest: () -> Unit) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
    }

}

/*
 * Wraps a title state as a getter that reads its current value on each call.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

internal class TitleGetter(private val titleState: MutableState<String>) : () -> String {
    override fun invoke(): String = titleState.value
}

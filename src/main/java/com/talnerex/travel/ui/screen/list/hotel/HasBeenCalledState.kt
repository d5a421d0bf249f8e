/*
 * Factory that returns a new observable Boolean state, set to false, on every invocation.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HasBeenCalledState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

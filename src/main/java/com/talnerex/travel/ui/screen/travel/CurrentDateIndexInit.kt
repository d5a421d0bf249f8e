/*
 * Creates a new mutable Compose integer state starting at 0 each time it is invoked.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object CurrentDateIndexInit : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }
}

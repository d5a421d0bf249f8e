/*
 * Factory returning a new Compose state holder that starts at false, so each caller gets its own
 * flag.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object HasBeenCalledStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}

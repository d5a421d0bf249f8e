/*
 * Factory that returns a fresh Compose state holding false on each call, so callers get separate
 * instances.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object RestaurantHasBeenCalledState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

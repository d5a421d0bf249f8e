/*
 * Springs a card's horizontal offset back to zero with the theme spring, and run suspends until
 * that animation finishes or is cancelled.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talnerex.travel.ui.theme.defaultSpring

private class TravelDayItemCardResetSettle(
    private val offsetX: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        offsetX.animateTo(0f, defaultSpring())
    }
}

/*
 * Springs a card's horizontal offset back to zero. It suspends until the animation ends or is
 * cancelled, so it must be called from a coroutine.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talnerex.travel.ui.theme.defaultSpring

internal class DayTravelPanelCardResetOffset(
    private val offsetX: Animatable<Float, AnimationVector1D>,
) {
    suspend operator fun invoke() {
        offsetX.animateTo(0f, defaultSpring())
    }
}

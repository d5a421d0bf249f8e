package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class TravelDayItemCardSnapOffset(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val newOffset: Float,
    private val swipeOffsetMaxInt: Float
) {
    /**
     * Snapping skips animation so the card follows the finger; a drag to -250 with maximum 200
     * holds at -200.
     */
    suspend fun run() {
        // The card may only be dragged left, up to the maximum swipe width
        offsetX.snapTo(newOffset.coerceIn(-swipeOffsetMaxInt, 0f))
    }
}

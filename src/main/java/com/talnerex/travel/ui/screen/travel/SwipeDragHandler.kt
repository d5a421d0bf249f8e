/*
 * Moves a swipeable row horizontally as the pointer drags, keeping the offset between fully open
 * at -swipeOffsetMaxInt and closed at 0.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SwipeDragHandler(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val swipeOffsetMaxInt: Float
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Consuming the change marks this drag as handled, so other pointer handlers can skip it.
        change.consume()
        val newOffset = offsetX.value + dragAmount
        scope.launch {
            // snapTo suspends, so it runs in a launched coroutine. For example, with a max of 120,
            // an offset of -30 and a drag of -100, the sum -130 is clamped to -120.
            offsetX.snapTo(newOffset.coerceIn(-swipeOffsetMaxInt, 0f))
        }
    }
}

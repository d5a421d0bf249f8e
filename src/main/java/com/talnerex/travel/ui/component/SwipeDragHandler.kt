/*
 * Handles each horizontal drag step: it consumes the change and adds the drag delta to the current
 * offset. It then launches TravelDayItemCardSnapOffset with that target and the limit.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SwipeDragHandler(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val swipeOffsetMaxInt: Float
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragShiftingOffsetX: Float
    ) {
        change.consume()
        // The target is built from the current animated value, so an offset of -20 and a delta of
        // -15 give -35.
        val targetOffset = offsetX.value + dragShiftingOffsetX
        scope.launch {
            TravelDayItemCardSnapOffset(offsetX, targetOffset, swipeOffsetMaxInt).run()
        }
    }
}

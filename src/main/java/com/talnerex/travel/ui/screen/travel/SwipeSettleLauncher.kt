/*
 * Each call launches a coroutine that uses defaultSpring to move the row to one of two rest
 * positions. It opens to -swipeOffsetMaxInt or closes to 0, depending on how far the current
 * offset has travelled.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talnerex.travel.ui.theme.defaultSpring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SwipeSettleLauncher(
    private val scope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val swipeOffsetMaxInt: Float
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Past half of the swipe range settles fully open, otherwise back to closed.
            if (offsetX.value <= -swipeOffsetMaxInt / 2) {
                // For example, with swipeOffsetMaxInt 120, an offset of exactly -60 still opens to
                // -120, while -59 springs back to 0.
                offsetX.animateTo(-swipeOffsetMaxInt, defaultSpring())
            } else {
                offsetX.animateTo(0f, defaultSpring())
            }
        }
    }
}

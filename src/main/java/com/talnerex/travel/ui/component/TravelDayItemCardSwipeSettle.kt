/*
 * Settles a swiped card when the gesture ends: called with no arguments, it launches a coroutine
 * that springs the offset either fully open or fully closed.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talnerex.travel.ui.theme.defaultSpring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TravelDayItemCardSwipeSettle(
    private val scope: CoroutineScope,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val swipeOffsetMaxInt: Float
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Past half of the maximum swipe the card stays open, otherwise it springs back closed
            if (offsetX.value <= -swipeOffsetMaxInt / 2) {
                // With a maximum of 200, an offset of -100 animates to -200, while -99 takes the
                // else branch and animates to 0.
                offsetX.animateTo(-swipeOffsetMaxInt, defaultSpring())
            } else {
                offsetX.animateTo(0f, defaultSpring())
            }
        }
    }
}

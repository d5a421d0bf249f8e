/*
 * Animates the horizontal offset back to zero with the default spring, suspending until it
 * finishes or is cancelled.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talnerex.travel.ui.theme.defaultSpring

internal suspend fun resetSwipeOffsetNested(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(0f, defaultSpring())
}

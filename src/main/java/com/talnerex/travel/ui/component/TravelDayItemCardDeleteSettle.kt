/*
 * Reports a card's item to the delete callback, then springs the card's horizontal offset back to
 * zero.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.ui.theme.defaultSpring

internal class TravelDayItemCardDeleteSettle(
    private val onDeleteButtonClick: (TravelDailyDetail) -> Unit,
    private val item: TravelDailyDetail,
    private val offsetX: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        // The callback runs before the spring, so it has already fired even if the animation is
        // cancelled.
        onDeleteButtonClick(item)
        offsetX.animateTo(0f, defaultSpring())
    }
}

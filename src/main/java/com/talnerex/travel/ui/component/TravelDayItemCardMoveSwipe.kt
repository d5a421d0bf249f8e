/*
 * Acts as an Offset handler that ignores the offset it gets and launches a coroutine to report the
 * item to the move callback, then spring the card closed.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.ui.theme.defaultSpring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TravelDayItemCardMoveSwipe(
    val scope: CoroutineScope,
    val onMoveButtonClick: (TravelDailyDetail) -> Unit,
    val item: TravelDailyDetail,
    val offsetX: Animatable<Float, AnimationVector1D>
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        // Invoke returns at once, and the callback and animation run later in this scope.
        scope.launch {
            onMoveButtonClick(item)
            offsetX.animateTo(0f, animationSpec = defaultSpring())
        }
    }
}

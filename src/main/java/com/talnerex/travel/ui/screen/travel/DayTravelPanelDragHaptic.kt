/*
 * Plays drag-start haptic feedback on the given view and ignores the offset it receives. On API
 * levels below UPSIDE_DOWN_CAKE it does nothing, because the DRAG_START constant is not available
 * there.
 */
package com.talnerex.travel.ui.screen.travel

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.ui.geometry.Offset

internal class DayTravelPanelDragHaptic(
    private val view: View,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
        }
    }
}

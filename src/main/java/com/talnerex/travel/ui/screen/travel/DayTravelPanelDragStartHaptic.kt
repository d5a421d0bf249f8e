/*
 * Plays gesture-end haptic feedback on the view and is used as the drag-stopped callback. On API
 * levels below UPSIDE_DOWN_CAKE no feedback is played.
 */
package com.talnerex.travel.ui.screen.travel

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

internal class DayTravelPanelDragStartHaptic(
    private val view: View,
) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
        }
    }
}

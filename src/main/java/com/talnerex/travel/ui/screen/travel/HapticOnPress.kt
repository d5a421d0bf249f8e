/*
 * Drag-stop listener that plays gesture-end haptic feedback on the given view.
 */
package com.talnerex.travel.ui.screen.travel

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

internal class HapticOnPress(
    private val view: View
) : () -> Unit {
    override fun invoke() {
        // Feedback is played only on API 34 and above; below that nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            view.performHapticFeedback(HapticFeedbackConstants.GESTURE_END)
        }
    }
}

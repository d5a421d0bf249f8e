/*
 * Drag-start listener that plays drag-start haptic feedback on the given view and ignores the drag
 * offset.
 */
package com.talnerex.travel.ui.screen.travel

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View

import androidx.compose.ui.geometry.Offset

internal class HapticOnDrag(
    private val view: View
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        // Feedback is played only on API 34 (UPSIDE_DOWN_CAKE) and above; on older devices the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            view.performHapticFeedback(HapticFeedbackConstants.DRAG_START)
        }
    }
}

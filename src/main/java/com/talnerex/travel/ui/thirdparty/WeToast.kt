/*
 * Draws a centered toast in a Popup while isVisible is true and calls onDismiss once duration has
 * elapsed. The caller owns visibility: WeToast never hides itself and only reports that time is
 * up. The caller must set isVisible back to false, or the toast stays on screen.
 */
package com.talnerex.travel.ui.thirdparty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A toast drawn over the screen while [isVisible]; [onDismiss] is called once [duration] has passed. */
@Composable
fun WeToast(
    isVisible: Boolean,
    text: String,
    icon: ToastIcon = ToastIcon.NONE,
    duration: Duration = 1500.toDuration(DurationUnit.MILLISECONDS),
    onDismiss: () -> Unit
) {
    if (!isVisible) return
    // Keyed on Unit, so the timer starts when the toast appears and is cancelled if the toast is
    // hidden early. Changing text or duration while it is visible does not restart the timer.
    LaunchedEffect(Unit) {
        delay(duration)
        onDismiss()
    }
    Popup(alignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .background(Color(0xCC000000), RoundedCornerShape(8.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner is drawn only for LOADING; NONE shows the text alone.
            if (icon == ToastIcon.LOADING) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp), color = Color.White)
            }
            Text(text = text, color = Color.White)
        }
    }
}

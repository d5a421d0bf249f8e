/*
 * Backs the toast contract with Compose snapshot state, so composables that read visible or props
 * recompose when show or hide runs.
 */
package com.talnerex.travel.ui.thirdparty

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.time.Duration

private class ToastStateImpl : ToastState {
    override var visible by mutableStateOf(false)
    var props: ToastProps? by mutableStateOf(null)
        private set

    override fun show(title: String, icon: ToastIcon, duration: Duration, mask: Boolean) {
        props = ToastProps(title, icon, duration, mask)
        visible = true
    }

    override fun hide() {
        // Hiding keeps the last props, so they stay readable after the toast is hidden.
        visible = false
    }
}

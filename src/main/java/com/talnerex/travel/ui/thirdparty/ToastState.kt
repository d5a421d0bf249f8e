/*
 * Defines the toast contract: callers show a titled toast with an optional icon, duration and
 * mask, then hide it.
 */
package com.talnerex.travel.ui.thirdparty

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 状态托管
 * **/
interface ToastState {
    val visible: Boolean
    fun show(
        title: String,
        icon: ToastIcon = ToastIcon.NONE,
        duration: Duration = 1500.toDuration(DurationUnit.MILLISECONDS),
        mask: Boolean = false,
    )

    fun hide()
}

/*
 * Holds the values for one toast as plain data, with ToastIcon choosing whether a spinner is
 * drawn.
 */
package com.talnerex.travel.ui.thirdparty

import kotlin.time.Duration

/** The icon shown above a toast's title. */
enum class ToastIcon {
    NONE, LOADING
}

/** What a shown toast displays, and for how long. */
data class ToastProps(
    val title: String,
    val icon: ToastIcon,
    val duration: Duration,
    val mask: Boolean
)

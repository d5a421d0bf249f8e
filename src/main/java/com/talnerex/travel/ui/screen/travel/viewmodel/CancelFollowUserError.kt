/*
 * Forwards the failure message to onFail, or a fixed fallback when null.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

fun cancelFollowUserError(message: String?, onFail: (String) -> Unit) {
    onFail(message ?: "未知错误")
}

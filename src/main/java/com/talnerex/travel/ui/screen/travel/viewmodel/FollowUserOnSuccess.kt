/*
 * Wraps onSuccess as a success handler that ignores its Boolean.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

internal fun followUserOnSuccess(onSuccess: () -> Unit): suspend (Boolean) -> Unit = {
    onSuccess()
}

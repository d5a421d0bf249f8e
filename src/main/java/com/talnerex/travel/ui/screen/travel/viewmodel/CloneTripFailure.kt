/*
 * Shows the server's error message as a toast, or a fixed fallback text when there is none.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.extension.toast

suspend fun cloneTripFailure(errMsg: String?) {
    if (errMsg != null) {
        errMsg.toast()
    } else {
        "复制失败".toast()
    }
}

/*
 * Passes errMsg to onFail, or a fixed fallback text when errMsg is null.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun followUserFailure(onFail: (String) -> Unit, errCode: Int, errMsg: String?, data: Boolean?) {
    onFail(errMsg ?: "未知错误")
}

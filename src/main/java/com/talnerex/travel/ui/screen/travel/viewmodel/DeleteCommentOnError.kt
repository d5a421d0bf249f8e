/*
 * Maps a delete failure to onFail with its message or a fallback text.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

internal fun deleteCommentOnError(onFail: (String) -> Unit): suspend (Int, String?, Boolean?) -> Unit =
    { code, message, it ->
        onFail(message ?: "未知错误")
    }

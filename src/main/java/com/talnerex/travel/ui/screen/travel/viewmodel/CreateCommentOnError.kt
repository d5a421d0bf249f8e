/*
 * Adapts onFail to the create error callback, passing only the message, with fallback text when it
 * is null.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.model.Comment

internal fun createCommentOnError(onFail: (String) -> Unit): suspend (Int, String?, Comment?) -> Unit =
    { code, message, it ->
        onFail(message ?: "未知错误") // 提供默认错误信息
    }

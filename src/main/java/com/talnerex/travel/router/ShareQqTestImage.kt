/*
 * Starts a QQ image share through QQUtils and passes a fixed test string as the second argument.
 */
package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 分享 QQ图片
class ShareQqTestImage(private val context: Context) : () -> Unit {
    override fun invoke() {
        QQUtils.qqShareOnlyImage(context, "测试url")
    }
}

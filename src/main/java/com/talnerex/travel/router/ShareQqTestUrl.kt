package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 分享 QQ文本
class ShareQqTestUrl(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Both nulls skip the optional share fields; only the text is sent.
        QQUtils.qqShare(context, null, null, "测试url")
    }
}

package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 分享 QQ文本
class ShareQqTestUrl(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Title and summary are left at their defaults; only the link is given.
        QQUtils.qqShare(context, shareLinkUrl = "测试url")
    }
}

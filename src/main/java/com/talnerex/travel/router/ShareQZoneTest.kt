package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 分享QQ空间文本
class ShareQZoneTest(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The summary is left at its default.
        QQUtils.qZoneShare(context, "测试", shareLinkUrl = "测试url")
    }
}

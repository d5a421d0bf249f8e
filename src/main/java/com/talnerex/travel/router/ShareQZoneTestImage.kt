package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 分享QQ空间图片
class ShareQZoneTestImage(private val context: Context) : () -> Unit {
    override fun invoke() {
        // As with the text share, the summary is left at its default.
        QQUtils.qZoneShareOnlyImage(context, "测试", shareLinkUrl = "测试url")
    }
}

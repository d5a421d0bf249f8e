package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 分享QQ空间图片
class ShareQZoneTestImage(private val context: Context) : () -> Unit {
    override fun invoke() {
        // As with the text share, the null leaves that field unset.
        QQUtils.qZoneShareOnlyImage(context, "测试", null, "测试url")
    }
}

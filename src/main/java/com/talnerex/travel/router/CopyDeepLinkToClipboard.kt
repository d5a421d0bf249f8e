/*
 * When invoked as a no-argument action, it copies a fixed deep-link address to the system
 * clipboard as plain text labelled "deepLink", then shows a toast telling the user to paste it
 * into an external browser.
 */
package com.talnerex.travel.router

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.talnerex.travel.extension.toast

// 复制 deepLink 链接到剪贴板
class CopyDeepLinkToClipboard(private val context: Context) : () -> Unit {
    /**
     * Each call replaces the clipboard's current primary clip, so whatever the user had copied
     * before is lost.
     */
    override fun invoke() {
        // 复制链接到剪切板
        // 获取系统服务(CLIPBOARD_SERVICE)返回一个剪切板管理器的实例
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 创建一个新的文本clipData对象
        val clipData = ClipData.newPlainText("deepLink", "http://demo-host.example:8787/testHtml/deeplink.html")

        //把clip对象放在剪切板中
        clipboard.setPrimaryClip(clipData)

        "复制链接成功，请在外部浏览器粘贴链接".toast()
    }
}

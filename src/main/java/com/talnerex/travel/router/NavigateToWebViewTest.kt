/*
 * Opens the webview test route with a fixed web address as its last path segment.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

import java.net.URLEncoder

// 跳转到webview测试 页面
class NavigateToWebViewTest(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // 编码 一下url
        val encodedUrl = URLEncoder.encode("https://www.baidu.com", "UTF-8")
        // 跳转到webview测试 页面
        navController.navigate("webview/test/${encodedUrl}")
    }
}

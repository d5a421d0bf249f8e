/*
 * Navigates to the "deepLinkTest" route and passes the fixed value 999 as the route's last path
 * segment.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

// 导航到 deepLink 测试页面
class NavigateToDeepLinkTest(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("deepLinkTest/999")
    }
}

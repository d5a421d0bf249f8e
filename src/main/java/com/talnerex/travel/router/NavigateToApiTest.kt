/*
 * Navigates the NavController it was built with to the "apiTest" route each time it is invoked.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

// 导航到 API 测试页面
class NavigateToApiTest(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("apiTest")
    }
}

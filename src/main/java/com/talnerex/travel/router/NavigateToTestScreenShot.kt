/*
 * Opens the "testScreenShot" destination on the NavController it was built with, each time it is
 * invoked.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

// 导航到截屏测试页面
class NavigateToTestScreenShot(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("testScreenShot")
    }
}

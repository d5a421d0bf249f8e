/*
 * Holds two composable lambdas as single shared instances: the pager's page content, which picks a
 * sub-screen by page index, and a lambda that renders MainScreen.
 */
package com.talnerex.travel.ui.screen.main

import android.util.Log
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.talnerex.travel.ui.screen.main.sub.CommunityScreen
import com.talnerex.travel.ui.screen.main.sub.MyScreen
import com.talnerex.travel.ui.screen.main.sub.TravelScreen

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsMainScreenKt {
    // Page content of the main HorizontalPager: one screen per tab
    internal val lambda_1: @Composable PagerScope.(Int) -> Unit = { page_index ->
        Log.e("test", "重组HorizontalPager $page_index")
        when (page_index) {
            0 -> TravelScreen()
            1 -> CommunityScreen()
            2 -> MyScreen()
        }
    }

    internal val lambda_2: @Composable () -> Unit = {
        MainScreen()
    }
}

/*
 * Holds prebuilt composable lambdas for the create-travel screen: two pairs of RowScope contents
 * showing 取消 and 确定, an empty slot, and a wrapper that calls CreateTravelScreen() with no
 * arguments.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsCreateTravelScreenKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(text = "取消")
    }

    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(text = "确定")
    }

    /**
     * Draws nothing, so it fills a composable slot that must be given but stays empty.
     */
    internal val `lambda-3`: @Composable () -> Unit = { }

    internal val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text(text = "取消")
    }

    internal val `lambda-5`: @Composable RowScope.() -> Unit = {
        Text(text = "确定")
    }

    internal val `lambda-6`: @Composable () -> Unit = {
        CreateTravelScreen()
    }
}

/*
 * Holds two shared composable lambdas as static fields: an empty map-scope body and a no-argument
 * wrapper that shows NaviNetRequestTestScreen.
 */
package com.talnerex.travel.test.navi

import androidx.compose.runtime.Composable

import com.mapbox.maps.extension.compose.MapboxMapScope

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsNaviNetRequestTestScreenKt {
    @JvmField
    var lambda_1: @Composable MapboxMapScope.() -> Unit = { }

    @JvmField
    var lambda_2: @Composable () -> Unit = {
        NaviNetRequestTestScreen()
    }
}

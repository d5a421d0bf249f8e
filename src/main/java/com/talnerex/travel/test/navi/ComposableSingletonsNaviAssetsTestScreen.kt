/*
 * Holds shared composable lambdas as mutable static fields: an empty map-scope body, three
 * row-scoped text labels and a no-argument wrapper that shows NaviAssetsTestScreen.
 */
package com.talnerex.travel.test.navi

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.mapbox.maps.extension.compose.MapboxMapScope

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsNaviAssetsTestScreenKt {
    /**
     * Empty, so invoking it in a MapboxMapScope emits nothing.
     */
    @JvmField
    var lambda_1: @Composable MapboxMapScope.() -> Unit = { }

    /**
     * Each of the three row lambdas emits one Text with a fixed string.
     */
    @JvmField
    var lambda_2: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "旧金山-洛圣都",
        )
    }

    @JvmField
    var lambda_3: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "苏州",
        )
    }

    @JvmField
    var lambda_4: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "新加坡",
        )
    }

    @JvmField
    var lambda_5: @Composable () -> Unit = {
        NaviAssetsTestScreen()
    }
}

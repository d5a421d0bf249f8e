/*
 * Holds two Compose label lambdas, each drawing one fixed Text, typed to fit a RowScope content
 * slot.
 */
package com.talnerex.travel.test.screenshot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver type lets this be passed straight to a Material3 Button as its content.
 */
val shotLabel: @Composable RowScope.() -> Unit = {
    Text(text = "截图", )
}

val saveWholeImageLabel: @Composable RowScope.() -> Unit = {
    Text(text = "保存成完整的一张图片", )
}

/*
 * Holds two composable lambdas. One runs in a row scope and shows a single text. The other runs in
 * a column scope and shows a title-styled text.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("unused")
object ComposableSingletonsTestScreenKt {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("@@")
    }

    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        repeat(2) {
            // Runs twice, so the column shows the same title line two times.
            Text(text = "这是卡片内容", style = MaterialTheme.typography.titleLarge)
        }
    }
}

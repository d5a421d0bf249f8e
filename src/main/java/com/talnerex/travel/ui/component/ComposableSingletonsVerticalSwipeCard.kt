/*
 * Holds reusable composable lambdas that fill card slots with empty, short-text and long
 * repeated-text content.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Empty content for a slot rendering nothing.
 */
internal val lambda_1: @Composable () -> Unit = {
}

internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text("@@")
}

// Sample card body: the same line repeated 200 times
internal val lambda_3: @Composable ColumnScope.() -> Unit = {
    repeat(times = 200) {
        // Each repetition emits one titleLarge-styled line.
        Text("这是卡片内容", style = MaterialTheme.typography.titleLarge)
    }
}

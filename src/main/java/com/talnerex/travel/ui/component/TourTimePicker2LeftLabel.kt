/*
 * Renders the left button text from the shared step state: one label at step 0 and another at any
 * other step.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

private class TourTimePicker2LeftLabel(
    private val timeType: MutableIntState
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = if (timeType.intValue == 0) "取消" else "上一步",
        )
    }
}

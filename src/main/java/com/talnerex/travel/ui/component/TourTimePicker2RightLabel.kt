/*
 * Renders the right button text, which changes once the shared step state leaves 0. Reading
 * intValue makes the label recompose when the step changes.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

private class TourTimePicker2RightLabel(
    private val timeType: MutableIntState
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = if (timeType.intValue == 0) "选择结束时间" else "完成",
        )
    }
}

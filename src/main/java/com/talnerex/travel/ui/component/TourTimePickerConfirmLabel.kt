/*
 * Labels the confirm button "选择结束时间" on step 0 and "完成" on the final step, matching
 * TourTimePickerConfirmAction.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

class TourTimePickerConfirmLabel(private val timeType: MutableIntState) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(if (timeType.intValue == 0) "选择结束时间" else "完成")
    }
}

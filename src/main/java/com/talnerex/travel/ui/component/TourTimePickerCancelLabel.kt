/*
 * Labels the dismiss button "取消" on step 0 and "上一步" on any other step. It updates when timeType
 * changes.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

class TourTimePickerCancelLabel(private val timeType: MutableIntState) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(if (timeType.intValue == 0) "取消" else "上一步")
    }
}

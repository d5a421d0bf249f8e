/*
 * Keeps two row-scoped text labels as single shared instances, so every use passes the same lambda
 * object.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$MyTravelDayPanelKt` {
  internal val `lambda_1`: @Composable RowScope.() -> Unit = {
    Text(text = "取消")
  }

  internal val `lambda_2`: @Composable RowScope.() -> Unit = {
    Text(text = "完成")
  }
}

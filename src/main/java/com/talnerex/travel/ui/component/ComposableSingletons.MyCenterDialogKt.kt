/*
 * Keeps two row-scoped composable lambdas as single shared instances: one draws nothing, and the
 * other draws a fixed label at 16sp with W500 weight.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletonsMyCenterDialogKt {
  /**
   * Empty body, so using it as a row slot adds no UI.
   */
  internal val `lambda_1`: @Composable RowScope.() -> Unit = {
  }

  internal val `lambda_2`: @Composable RowScope.() -> Unit = {
    Text(fontSize = 16.sp, fontWeight = FontWeight.W500, text = "确认")
  }
}

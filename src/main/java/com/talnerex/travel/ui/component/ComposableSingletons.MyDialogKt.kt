/*
 * Keeps five composable content lambdas as single shared instances: two empty slots (row and
 * column), two plain text labels, and a column slot holding a button.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsMyDialogKt {
  internal val `lambda_1`: @Composable RowScope.() -> Unit = {
  }

  internal val `lambda_2`: @Composable ColumnScope.() -> Unit = {
  }

  /**
   * Nothing else in this object refers to this label.
   */
  internal val `lambda_3`: @Composable RowScope.() -> Unit = {
    Text(text = "TEST")
  }

  internal val `lambda_4`: @Composable RowScope.() -> Unit = {
    Text(text = "这是中间啊")
  }

  /**
   * Uses lambda_4 as the button content, so changing lambda_4's text also changes this button's
   * label.
   */
  internal val `lambda_5`: @Composable ColumnScope.() -> Unit = {
    Button(onClick = {  }, content = lambda_4)
  }
}

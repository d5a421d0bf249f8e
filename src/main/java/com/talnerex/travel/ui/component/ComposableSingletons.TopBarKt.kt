/*
 * Keeps one shared, empty, parameterless composable lambda that emits no UI.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.Composable

object `ComposableSingletons$TopBarKt` {
  internal val `lambda_1`: @Composable () -> Unit = {
  }
}

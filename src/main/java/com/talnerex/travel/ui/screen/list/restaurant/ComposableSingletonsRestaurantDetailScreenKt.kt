/*
 * Holds one composable that renders RestaurantDetailScreen with summaryId 1, an empty date and a
 * null preId.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.Composable

object ComposableSingletonsRestaurantDetailScreenKt {
  internal val lambda_1: @Composable () -> Unit =
    {
      RestaurantDetailScreen(summaryId = 1, date = "", preId = null)
    }
}

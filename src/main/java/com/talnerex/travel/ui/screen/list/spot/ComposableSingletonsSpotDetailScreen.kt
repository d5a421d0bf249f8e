package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.Composable

object ComposableSingletonsSpotDetailScreenKt {
  // Preview content of the spot detail screen with sample arguments
  internal val preview: @Composable () -> Unit = {
      SpotDetailScreen(
          summaryId = 1L,
          date = ""
      )
  }
}

package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsSpotListScreenKt {
  // List item shown while loading
  internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
      Text("正在加载")
  }
  // List item shown when there is no data
  internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
      Text("暂无数据")
  }
}

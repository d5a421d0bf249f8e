/*
 * Holds two item-scoped composables for a lazy list, each drawing one fixed Text. They are kept as
 * shared singletons, so they are not recreated on each composition.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsRestaurantListScreenKt {
  internal val lambda_1: @Composable LazyItemScope.() -> Unit =
    { Text(text = "正在加载") }

  internal val lambda_2: @Composable LazyItemScope.() -> Unit =
    { Text(text = "暂无数据") }
}

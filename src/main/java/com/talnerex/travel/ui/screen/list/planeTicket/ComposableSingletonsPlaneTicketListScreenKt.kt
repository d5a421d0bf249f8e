/*
 * Holds Compose content lambdas as single shared values, so the plane-ticket list screen reuses
 * the same instances on every composition. The per-item lambda ignores its index, so every list
 * item draws an identical hard-coded flight card.
 */
package com.talnerex.travel.ui.screen.list.planeTicket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talnerex.travel.ui.component.FlightInfoCard

object ComposableSingletonsPlaneTicketListScreenKt {
  /**
   * Row-scoped content that draws only one fixed Text label.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = "确定") }

  // Sample flight card shown for every list item
  internal val lambda_2: @Composable LazyItemScope.(index: Int) -> Unit =
    { index ->
      FlightInfoCard(
        fromEN = "Shanghai",
        fromCN = "上海",
        toEN = "Wulumuqi",
        toCN = "乌鲁木齐",
        fromTime = "12:00",
        toTime = "16:00",
        totalTime = "15h 21m",
        arrivalMethod = "直达",
        airline = "东方航空",
        remainTicket = 1,
        passenger = "1人",
        price = "¥ 10,007",
      )
    }

  /**
   * Parameterless composable that renders PlaneTicketListScreen using only its default arguments.
   */
  internal val lambda_3: @Composable () -> Unit =
    { PlaneTicketListScreen() }
}

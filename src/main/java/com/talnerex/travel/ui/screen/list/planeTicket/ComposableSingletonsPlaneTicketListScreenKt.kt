package com.talnerex.travel.ui.screen.list.planeTicket

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talnerex.travel.ui.component.FlightInfoCard

/**
 * Holding these lambdas in one object lets every screen reuse the same instances instead of
 * creating new ones on each recomposition.
 */
object ComposableSingletonsPlaneTicketListScreenKt {
  /**
   * Button label content taking RowScope, so it can sit inside a button's row.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = { Text(text = "确定") }

  // Sample flight card shown for every list item
  internal val lambda_2: @Composable LazyItemScope.(index: Int) -> Unit =
    { index ->
      FlightInfoCard(
        departureAirport = "Shanghai",
        departureCity = "上海",
        arrivalAirport = "Wulumuqi",
        arrivalCity = "乌鲁木齐",
        departureTime = "12:00",
        arrivalTime = "16:00",
        flightDuration = "15h 21m",
        flightType = "直达",
        flightNumber = "东方航空",
        ticketCount = 1,
        passengerName = "1人",
        price = "¥ 10,007",
      )
    }

  /**
   * Preview-style entry that renders the whole list screen with its default arguments.
   */
  internal val lambda_3: @Composable () -> Unit =
    { PlaneTicketListScreen() }
}

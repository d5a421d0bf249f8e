/*
 * Feeds a lazy list exactly ten items, each drawn by the shared flight-card lambda, whatever the
 * index.
 */
package com.talnerex.travel.ui.screen.list.planeTicket

import androidx.compose.foundation.lazy.LazyListScope

object PlaneTicketListScreenItems : (LazyListScope) -> Unit {
  override fun invoke(it: LazyListScope) {
    it.items(
      10,
      itemContent = ComposableSingletonsPlaneTicketListScreenKt.lambda_2
    )
  }
}

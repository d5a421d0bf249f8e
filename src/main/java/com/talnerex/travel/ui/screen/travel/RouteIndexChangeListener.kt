/*
 * Adapts the view model to an (Int) -> Unit callback, forwarding each selected route index to
 * changeCurrentRouteIndex unchanged.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapNaviPreviewViewModel

private class RouteIndexChangeListener(
  private val travelMapNaviPreviewViewModel: TravelMapNaviPreviewViewModel,
) : (Int) -> Unit {
  override fun invoke(index: Int) {
    travelMapNaviPreviewViewModel.changeCurrentRouteIndex(index)
  }
}

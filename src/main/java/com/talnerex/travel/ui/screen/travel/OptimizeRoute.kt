/*
 * Given a date, asks the view model to optimize the route of the plan, passing ToastMessage and
 * OptimizedToast as callbacks. A null plan id skips the request.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.ui.screen.travel.viewmodel.EditRouteViewModel

internal class OptimizeRoute(
    private val travelPlanId: Long?,
    private val vm: EditRouteViewModel
) : (String) -> Unit {
    override fun invoke(date: String) {
        travelPlanId?.let {
            vm.optimization(it, date, ToastMessage, OptimizedToast)
        }
    }
}

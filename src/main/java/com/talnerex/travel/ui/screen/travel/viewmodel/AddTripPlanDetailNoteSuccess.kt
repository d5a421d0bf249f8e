/*
 * Only when data is true, calls travelPlanDetail for the plan, then onSuccess.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

fun MyTravelViewModel.addTripPlanDetailNoteSuccess(
    data: Boolean?,
    travelPlanId: Long,
    onSuccess: () -> Unit,
) {
    if (data == true) {
        travelPlanDetail(travelPlanId)
        onSuccess()
    }
}

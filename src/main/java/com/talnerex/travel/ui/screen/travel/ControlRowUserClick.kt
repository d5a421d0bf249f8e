package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelPlanDetail

/**
 * Click handler in [ControlRow] that forwards `travelPlanDetail?.userInfo?.uid`
 * to [onUserClick] when it is present.
 */
internal class ControlRowUserClick(
    private val travelPlanDetail: TravelPlanDetail?,
    private val onUserClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null detail, user info or uid makes the click do nothing; onUserClick never receives
        // null.
        travelPlanDetail?.userInfo?.uid?.let { onUserClick(it) }
    }
}

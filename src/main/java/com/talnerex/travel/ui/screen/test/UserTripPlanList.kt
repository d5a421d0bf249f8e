/*
 * Lists trip plans for the current user's uid, taken from the user manager.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun UserTripPlanList(): DetailResponse<List<TravelPlanDetail>> {
    val user = UserManager.getUser()
    val uid = user?.uid
    // With no user or no uid, a toast is shown and the request is still sent with an empty id.
    val id = if (uid == null) {
        "用户未登录".toast()
        ""
    } else uid
    return TravelRepo.userTripPlanList(id)
}

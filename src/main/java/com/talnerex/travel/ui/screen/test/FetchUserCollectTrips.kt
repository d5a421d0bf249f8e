/*
 * Loads the signed-in user's collected trips from TravelRepo and returns the response unchanged.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.DetailResponse

suspend fun fetchUserCollectTrips(): DetailResponse<List<TravelPlanDetail>> {
    val currentUser = UserManager.getUser()
    // When no user is present, this shows a toast but does not return early, so the query still
    // runs with an empty id.
    val userId: String = currentUser?.uid ?: run {
        toast("用户未登录")
        ""
    }
    val resp = TravelRepo.queryUserCollectTripList(userId)
    return resp
}

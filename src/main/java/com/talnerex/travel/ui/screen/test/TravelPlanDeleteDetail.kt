/*
 * Asks the repository to delete trip plan detail id 1, returning its Boolean response.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun TravelPlanDeleteDetail(): DetailResponse<Boolean> {
    return TravelRepo.deleteTripPlanDetail(1)
}

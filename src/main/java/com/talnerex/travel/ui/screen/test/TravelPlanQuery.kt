/*
 * Fetches a trip plan by the same fixed Long id used for the daily detail query.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun TravelPlanQuery(): DetailResponse<TravelPlanDetail> {
    return TravelRepo.query(1853824317427113984)
}

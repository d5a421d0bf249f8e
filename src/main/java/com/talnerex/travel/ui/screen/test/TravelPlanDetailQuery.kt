/*
 * Queries one daily trip detail through the repository by a fixed id, a literal too large for Int
 * and so typed Long.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun TravelPlanDetailQuery(): DetailResponse<TravelDailyDetail> {
    return TravelRepo.detailQuery(1853824317427113984)
}

/*
 * Queries regions via the repository using a fixed one-character keyword, returning the response
 * as is.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.Region
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun RegionList(): DetailResponse<List<Region>> {
    return TravelRepo.regionList("新")
}

/*
 * Wraps the collection endpoints: each suspend method forwards a user or travel plan id to the API
 * and passes the call's result to handleStringToTargetClass with the expected class, yielding a
 * typed DetailResponse.
 */
package com.talnerex.travel.data.repository

import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.CollectionApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.DetailResponse

object CollectionRepo {

    /**
     * Created on first access, so the client and Retrofit instance are built once and shared by
     * every method below.
     */
    private val api by lazy {
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient()).create(CollectionApi::class.java)
    }

    /**
     * javaObjectType gives the boxed Integer class rather than primitive int, which matches the
     * generic DetailResponse<Int>; the Boolean calls below use the same rule.
     */
    suspend fun queryUserTotalCollectionCount(uid: Long): DetailResponse<Int> = handleStringToTargetClass(
        api.queryUserTotalCollectionCount(uid),
        Int::class.javaObjectType,
    )

    suspend fun queryTravelStatus(travelPlanId: Long): DetailResponse<Boolean> = handleStringToTargetClass(
        api.queryTravelStatus(travelPlanId),
        Boolean::class.javaObjectType
    )

    suspend fun collectTravel(travelPlanId: Long): DetailResponse<Boolean> = handleStringToTargetClass(
        api.collectTravel(travelPlanId),
        Boolean::class.javaObjectType
    )

    suspend fun cancelCollectTravel(travelPlanId: Long): DetailResponse<Boolean> = handleStringToTargetClass(
        api.cancelCollectTravel(travelPlanId),
        Boolean::class.javaObjectType
    )

    suspend fun queryTravelCollectionCount(travelPlanId: Long): DetailResponse<Int> = handleStringToTargetClass(
        api.queryTravelCollectionCount(travelPlanId),
        Int::class.javaObjectType
    )
}

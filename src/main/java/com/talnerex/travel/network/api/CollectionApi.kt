/*
 * Declares the trip collection endpoints: status and count per trip, a total per user uid, and
 * collect or cancel, each a POST with its ids in the query string.
 */
package com.talnerex.travel.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method returns the raw Response<ResponseBody>, which helpers such as
 * handleStringToTargetClass then decode.
 */
interface CollectionApi {

    /**
     * 获取收藏状态
     */
    @POST("/collection/queryTripStatus")
    suspend fun queryTravelStatus(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 获取行程收藏数量
     */
    @POST("/collection/queryTripCollectionCount")
    suspend fun queryTravelCollectionCount(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 获取用户创建的行程总共被收藏的数量
     */
    @POST("/collection/queryUserTotalCollectionCount")
    suspend fun queryUserTotalCollectionCount(@Query("uid") uid: Long): Response<ResponseBody>

    /**
     * 收藏旅游行程
     */
    @POST("/collection/collectTrip")
    suspend fun collectTravel(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 取消收藏旅游行程
     */
    @POST("/collection/cancelCollectTrip")
    suspend fun cancelCollectTravel(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

}

/*
 * Declares the trip like endpoints, in the same shape as the collection ones: status and count per
 * trip, a total per user uid, and like or cancel, all POSTs with query parameters.
 */
package com.talnerex.travel.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * uid is a Long here, while RelationApi takes it as a String.
 */
interface LikeApi {

    /**
     * 获取点赞状态
     */
    @POST("/like/queryTripStatus")
    suspend fun queryTravelStatus(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 获取行程点赞数量
     */
    @POST("/like/queryTripLikeCount")
    suspend fun queryTravelLikeCount(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 获取用户创建的行程总共被点赞的数量
     */
    @POST("/like/queryUserTotalLikeCount")
    suspend fun queryUserTotalLikeCount(@Query("uid") uid: Long): Response<ResponseBody>

    /**
     * 点赞旅游行程
     */
    @POST("/like/like")
    suspend fun like(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 取消点赞旅游行程
     */
    @POST("/like/cancelLike")
    suspend fun cancelLike(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

}

package com.talnerex.travel.data.repository

import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.LikeApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.DetailResponse

/**
 * Repository for like actions and counts on travel plans; each call returns a DetailResponse
 * instead of throwing on a non-success body.
 */
object LikeRepo {
    /**
     * Built on first use, so the OkHttp client and Retrofit instance are created only when a like
     * call is first made.
     */
    private val api: LikeApi by lazy {
        NetworkModule.run { provideRetrofit(provideOkHttpClient()) }
            .create(LikeApi::class.java)
    }

    /**
     * 取消点赞
     *
     * @param travelPlanId 旅行规划Id
     * @return DetailResponse<Boolean> 取消点赞成功为true 否则为false
     */
    suspend fun cancelLike(travelPlanId: Long): DetailResponse<Boolean> {
        // The raw response is converted to DetailResponse<Boolean>, so callers read success from
        // the response rather than catching parse errors here.
        return api.cancelLike(travelPlanId).handleStringToTargetClass()
    }

    /**
     * 点赞
     *
     * @param travelPlanId 旅行规划Id
     * @return DetailResponse<Boolean> 点赞成功为true 否则为false
     */
    suspend fun like(travelPlanId: Long): DetailResponse<Boolean> {
        return api.like(travelPlanId).handleStringToTargetClass()
    }

    /**
     * 查询旅行点赞数
     *
     * @param travelPlanId 旅行规划Id
     * @return DetailResponse<Int> 旅行点赞数
     */
    suspend fun queryTravelLikeCount(travelPlanId: Long): DetailResponse<Int> {
        return api.queryTravelLikeCount(travelPlanId).handleStringToTargetClass()
    }

    /**
     * 查询旅行点赞状态
     *
     * @param travelPlanId 旅行规划Id
     * @return DetailResponse<Boolean> 点赞则为true 否则为false
     */
    suspend fun queryTravelStatus(travelPlanId: Long): DetailResponse<Boolean> {
        return api.queryTravelStatus(travelPlanId).handleStringToTargetClass()
    }

    /**
     * 查询用户获赞数
     *
     * @param uid 用户ID
     */
    suspend fun queryUserTotalLikeCount(uid: Long): DetailResponse<Int> {
        // Keyed by user id, not travel plan id, unlike the other calls here.
        return api.queryUserTotalLikeCount(uid).handleStringToTargetClass()
    }

}

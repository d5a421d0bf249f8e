/*
 * Declares the user relation endpoints: follow status, follow and unfollow, searchable paged lists
 * of fans, follows and friends, and a fan count, all keyed by uid as a String in the query string.
 */
package com.talnerex.travel.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * In the three list calls searchContent, pageIndex and pageSize are optional, and each one left
 * null is dropped from the URL, so getFans("7") posts to /relation/getFans?uid=7 alone.
 */
interface RelationApi {

    /**
     * 获取用户的状态
     * 要查询的用户uid
     */
    @POST("/relation/status")
    suspend fun status(@Query("uid") uid: String): Response<ResponseBody>

    /**
     * 关注用户
     * 关注用户的uid
     */
    @POST("/relation/follow")
    suspend fun follow(@Query("uid") uid: String): Response<ResponseBody>

    /**
     * 取消关注
     * 关注用户的uid
     */
    @POST("/relation/cancel")
    suspend fun cancelFollow(@Query("uid") uid: String): Response<ResponseBody>

    /**
     * 查询用户拥有的粉丝（被别的用户关注）
     * 用户的id
     */
    @POST("/relation/getFans")
    suspend fun getFans(
        @Query("uid") uid: String,
        @Query("search_content") searchContent: String? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 查询用户的关注（关注别的用户）
     * 用户的id
     */
    @POST("/relation/getFollows")
    suspend fun getFollows(
        @Query("uid") uid: String,
        @Query("search_content") searchContent: String? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 查询用户的好友
     * 用户的uid
     */
    @POST("/relation/getFriends")
    suspend fun getFriends(
        @Query("uid") uid: String,
        @Query("search_content") searchContent: String? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>





    /**
     * 获取一个用户的粉丝数量（被别的用户关注）
     */
    @POST("/relation/getFansCount")
    suspend fun getFansCount(@Query("uid") uid: String): Response<ResponseBody>

}

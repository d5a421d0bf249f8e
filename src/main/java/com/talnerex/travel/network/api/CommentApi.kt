/*
 * Declares the comment endpoints. create, reply and modify send a Comment as the Gson-serialized
 * body, while delete, the paged lists and the counts pass ids and paging in the query string. The
 * leading slash in each path makes Retrofit resolve it from the host root of the base URL,
 * dropping any path the base URL carries.
 */
package com.talnerex.travel.network.api

import com.talnerex.travel.data.model.Comment
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentApi {

    /**
     * 创建评论
     */
    @POST("/comment/create")
    suspend fun create(@Body commentInfo: Comment): Response<ResponseBody>

    /**
     * 回复评论
     */
    @POST("/comment/reply")
    suspend fun reply(@Body dpInfo: Comment): Response<ResponseBody>

    /**
     * 修改评论
     */
    @POST("/comment/modify")
    suspend fun modify(@Body dpInfo: Comment): Response<ResponseBody>

    /**
     * 删除评论
     */
    @POST("/comment/delete")
    suspend fun delete(@Query("comment_id") commentId: Long): Response<ResponseBody>

    /**
     * 查询评论
     */
    @POST("/comment/queryCommentList")
    suspend fun queryCommentList(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 查询回复评论
     */
    @POST("/comment/queryReplyCommentList")
    suspend fun queryReplyCommentList(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("parent_comment_id") parentCommentId: Long,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 查询评论总数
     */
    @POST("/comment/queryCommentCount")
    suspend fun queryCommentCount(@Query("trip_plan_id") travelPlanId: Long): Response<ResponseBody>

    /**
     * 查询回复评论总数
     */
    @POST("/comment/queryReplyCommentCount")
    suspend fun queryReplyCommentCount(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("parent_comment_id") parentCommentId: Long
    ): Response<ResponseBody>

}

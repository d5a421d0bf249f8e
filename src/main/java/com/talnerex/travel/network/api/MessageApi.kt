/*
 * Declares the message endpoints: unread count, a paged list, and marking one or all messages
 * read.
 */
package com.talnerex.travel.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageApi {

    /**
     * 获取未读消息数
     */
    @POST("/message/unreadMessageCount")
    suspend fun unreadMessageCount(): Response<ResponseBody>

    /**
     * 获取消息列表
     */
    @POST("/message/messageList")
    suspend fun messageList(
        @Query("pageIndex") pageIndex: Int? = null, @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 阅读消息后 设置单条消息为已读
     */
    @POST("/message/readMessage")
    suspend fun readMessage(@Query("message_id") messageId: String? = null): Response<ResponseBody>

    /**
     * 阅读消息后 设置所有消息为已读
     */
    @POST("/message/readAllMessage")
    suspend fun readAllMessage(): Response<ResponseBody>

}

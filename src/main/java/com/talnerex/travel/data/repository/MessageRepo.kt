/*
 * Wraps the message endpoints as suspend calls that each return a DetailResponse, all sharing one
 * lazily created API client. The list query parses the raw body itself: it reads the generic
 * envelope for its code and message, then decodes the data field as a list of Message. The other
 * calls hand the raw response to handleStringToTargetClass.
 */
package com.talnerex.travel.data.repository

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.Message
import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.MessageApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.BaseResponse
import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.utils.JSONUtil
import org.json.JSONObject

object MessageRepo {

    /**
     * The client is built on the first message call and reused by every later call.
     */
    private val api: MessageApi by lazy {
        NetworkModule.run { provideRetrofit(provideOkHttpClient()) }
            .create(MessageApi::class.java)
    }

    /**
     * 查询消息列表
     *
     * @param pageIndex 下标 从 1 开始
     * @param pageSize 数量
     */
    suspend fun messageList(
        pageIndex: Int? = 1,
        pageSize: Int? = 20
    ): DetailResponse<List<Message>> {
        val body = api.messageList(pageIndex, pageSize).body()
        // A missing body becomes an error response with code 500 instead of an exception.
        return when (body == null) {
            true -> {
                return DetailResponse<List<Message>>().createError(code = 500, message = "服务器响应数据为空")
            }

            false -> {
                val oString = body.string()
                Log.e("ApiService", "oString: < $oString >")
                // Only the envelope fields are read here; the list is decoded separately with a
                // TypeToken so Gson keeps the Message element type.
                val any = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                if (any.code == 200) {
                    // org.json's getString throws if the data key is absent.
                    val data = JSONObject(oString).getString("data").toString()
                    DetailResponse<List<Message>>()
                        .createSuccess(
                            any.code,
                            any.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<Message>>() {}.type
                            )
                        )
                } else {
                    // Any code other than 200 passes the server's code and message through, with
                    // no data.
                    DetailResponse<List<Message>>().createError(
                        code = any.code,
                        message = any.message
                    )
                }
            }
        }
    }

    /**
     * 全部消息已读.
     */
    suspend fun readAllMessage(): DetailResponse<Boolean> {
        return api.readAllMessage().handleStringToTargetClass()
    }

    /**
     * 消息已读.
     *
     * @param messageId msgId
     */
    suspend fun readMessage(messageId: String): DetailResponse<Boolean> {
        return api.readMessage(messageId).handleStringToTargetClass()
    }

    /**
     * 查询未读消息数量
     *
     * @return DetailResponse<Int> 当前账号未读消息数
     */
    suspend fun unreadMessageCount(): DetailResponse<Int> {
        return api.unreadMessageCount().handleStringToTargetClass()
    }

}

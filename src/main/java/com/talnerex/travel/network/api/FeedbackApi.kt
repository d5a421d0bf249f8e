/*
 * Declares the one feedback endpoint, which posts a FeedbackRequest as the Gson-serialized request
 * body.
 */
package com.talnerex.travel.network.api

import com.talnerex.travel.network.request.FeedbackRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {

    /**
     * 反馈
     */
    @POST("/feedback/create")
    suspend fun feedback(@Body feedback: FeedbackRequest): Response<ResponseBody>

}

/*
 * Sends user feedback through a lazily created FeedbackApi and wraps the reply in a
 * DetailResponse. No payload is read back, so the empty EmptyResp class serves as the target type
 * for handleStringToTargetClass.
 */
package com.talnerex.travel.data.repository

import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.FeedbackApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.request.FeedbackRequest
import com.talnerex.travel.network.resp.DetailResponse

/****************************
 * Description: 反馈相关repo类型
 *
 ****************************/
object FeedbackRepo {
    private val api by lazy {
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient()
        ).create(FeedbackApi::class.java)
    }
    suspend fun feedback(request: FeedbackRequest): DetailResponse<EmptyResp> {
        val response = api.feedback(request)
        return response.handleStringToTargetClass(EmptyResp::class.java)
    }

    /**
     * Has no fields and only gives the generic response a concrete type.
     */
    class EmptyResp
}

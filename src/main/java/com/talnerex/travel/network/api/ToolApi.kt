/*
 * Declares one endpoint that fetches the collection enum map and takes no parameters.
 */
package com.talnerex.travel.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.POST

interface ToolApi {

    /**
     * 获取收藏枚举
     */
    @POST("/tool/enumCollectionMap")
    suspend fun enumCollection(): Response<ResponseBody>


}

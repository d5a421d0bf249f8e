/*
 * Declares the multipart file upload endpoints; ossUpload also passes a model in the query string.
 */
package com.talnerex.travel.network.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface FileApi {

    /**
     * 文件上传
     */
    @Multipart
    @POST("/file/oss/upload")
    suspend fun ossUpload(
        @Query("model") model: String, @Part file: MultipartBody.Part
    ): Response<ResponseBody>

    /**
     * Calls still compile but raise a deprecation warning that points to the OSS upload.
     */
    @Deprecated("使用oss方式上传")
    @Multipart
    @POST("/file/upload")
    suspend fun upload(@Part file: MultipartBody.Part): Response<ResponseBody>
}

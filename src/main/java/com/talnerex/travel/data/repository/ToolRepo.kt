/*
 * Wraps two Retrofit services that are each built on first use. One service fetches an enum
 * collection. The other uploads a local file as multipart form data into a named folder. Both
 * paths pass the raw reply and a target class to handleStringToTargetClass, which yields a
 * DetailResponse. The three upload helpers only pick a folder from OssConstants and delegate to
 * ossUpload.
 */
package com.talnerex.travel.data.repository

import com.talnerex.travel.constants.OssConstants
import com.talnerex.travel.data.model.EnumCollection
import com.talnerex.travel.data.model.UploadFileResp
import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.FileApi
import com.talnerex.travel.network.api.ToolApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.DetailResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object ToolRepo {

    /**
     * Built on first access, so no Retrofit instance exists until a call needs it.
     */
    private val api: ToolApi by lazy {
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient()).create(ToolApi::class.java)
    }

    private val fileApi: FileApi by lazy {
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient()).create(FileApi::class.java)
    }

    suspend fun enumCollection(): DetailResponse<EnumCollection> {
        return handleStringToTargetClass(api.enumCollection(), EnumCollection::class.java)
    }

    suspend fun ossUpload(model: String, filePath: String): DetailResponse<UploadFileResp> {
        val file = File(filePath)
        // The part is always named file, and its filename is the current millisecond time plus
        // .png whatever the real file type is; a time of 1234 gives 1234.png.
        return handleStringToTargetClass(fileApi.ossUpload(model, file.asRequestBody("*/*".toMediaTypeOrNull()).let {
            MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}.png", it)
        }), UploadFileResp::class.java)
    }

    suspend fun uploadTripImage(filePath: String): DetailResponse<UploadFileResp> {
        return ossUpload(OssConstants.OssFolder.TRIP.folder, filePath)
    }

    suspend fun uploadUserImage(filePath: String): DetailResponse<UploadFileResp> {
        return ossUpload(OssConstants.OssFolder.USER.folder, filePath)
    }

    suspend fun uploadFeedBackImage(filePath: String): DetailResponse<UploadFileResp> {
        return ossUpload(OssConstants.OssFolder.FEEDBACK.folder, filePath)
    }

}

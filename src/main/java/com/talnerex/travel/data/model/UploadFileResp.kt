/*
 * Holds a file record with its name, type, URL, video picture and linked resource id and type;
 * Gson maps its snake_case JSON keys through @SerializedName.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each field defaults to null when its key is absent.
 */
data class UploadFileResp(
    var id: Long? = null,
    @SerializedName("file_name")
    var fileName: String? = null,
    @SerializedName("file_type")
    var fileType: String? = null,
    @SerializedName("resource_id")
    var resourceId: Int? = null,
    @SerializedName("resource_type")
    var resourceType: Int? = null,
    @SerializedName("video_pic")
    var videoPic: String? = null,
    @SerializedName("if_del")
    var ifDel: Int? = null,
    @SerializedName("file_url")
    var fileUrl: String? = null,
) : Serializable

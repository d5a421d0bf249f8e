/*
 * Describes a stored file record as Gson reads it from snake_case JSON, with every field nullable
 * and defaulting to null; being Serializable, a whole instance can be written with Java
 * serialization.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Identifiers are Long, while createTime and updateTime stay as raw strings and are never parsed
 * here.
 */
data class FileInfo(
    var id: Long? = null,
    @SerializedName("file_name")
    var fileName: String? = null,
    @SerializedName("file_type")
    var fileType: String? = null,
    @SerializedName("file_url")
    var fileUrl: String? = null,
    @SerializedName("if_del")
    var ifDel: Int? = null,
    @SerializedName("resource_id")
    var resourceId: Long? = null,
    @SerializedName("resource_type")
    var resourceType: Int? = null,
    @SerializedName("video_pic")
    var videoPic: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null,
) : Serializable

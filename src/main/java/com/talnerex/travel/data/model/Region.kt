package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 区域
 */
data class Region(

    var id: Long? = null,

    var name: String? = null,

    var country: String? = null,

    var type: Int? = null,

    var location: Location? = null,

    @SerializedName("data_flag")
    var dataFlag: Int? = null,

    @SerializedName("display_name")
    var displayName: String? = null,

    @SerializedName("head_pic")
    var headPic: String? = null,

    @SerializedName("parent_id")
    var parentId: Long? = null,

    @SerializedName("parent_name")
    var parentName: String? = null,

    @SerializedName("short_name")
    var shortName: String? = null,

    @SerializedName("create_time")
    var createTime: String? = null,

    @SerializedName("update_time")
    var updateTime: String? = null

) : Serializable

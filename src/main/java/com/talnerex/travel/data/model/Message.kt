/*
 * Message record read from JSON by Gson, with @SerializedName mapping snake_case keys such as
 * msg_id and create_time; both timestamps are kept as raw strings and every field may be null.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Message(
    var id: Long? = null,
    var msg: String? = null,
    @SerializedName("msg_id")
    var msgId: String? = null,
    @SerializedName("msg_short")
    var msgShort: String? = null,
    var platform: String? = null,
    var status: Int? = null,
    var uid: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null
) : Serializable

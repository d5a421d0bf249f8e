/*
 * Holds one comment on a trip plan as Gson reads it from JSON: each annotated property takes the
 * snake_case key named in its @SerializedName, while id, level and location match keys by their
 * own names. The parent fields carry the replied-to comment's user details and ids alongside the
 * comment's own.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so absent keys stay null; Java serialization of
 * an instance also needs the object held in location to be Serializable, or it throws
 * NotSerializableException.
 */
data class Comment(
    var id: Long? = null,
    //评论楼层
    var level: Int? = null,
    var location: Location? = null,
    //评论内容
    @SerializedName("comment_content")
    var commentContent: String? = null,
    //评论回复数量
    @SerializedName("comment_reply_count")
    var commentReplyCount: Int? = null,
    //评论用户id
    @SerializedName("comment_uid")
    var commentUid: String? = null,
    //评论用户所在城市
    @SerializedName("comment_user_city")
    var commentUserCity: String? = null,
    //评论用户
    @SerializedName("comment_user_name")
    var commentUserName: String? = null,
    //评论用户头像
    @SerializedName("comment_user_portrait")
    var commentUserPortrait: String? = null,
    //是否是作者
    @SerializedName("if_author")
    var ifAuthor: Int? = null,
    //是否删除
    @SerializedName("if_del")
    var ifDel: Int? = null,

    @SerializedName("parent_comment_uid")
    var parentCommentUid: String? = null,
    @SerializedName("parent_comment_user_city")
    var parentCommentUserCity: String? = null,
    @SerializedName("parent_comment_user_name")
    var parentCommentUserName: String? = null,
    @SerializedName("parent_comment_user_portrait")
    var parentCommentUserPortrait: String? = null,
    @SerializedName("parent_id")
    var parentId: Long? = null,
    @SerializedName("top_parent_id")
    var topParentId: Long? = null,
    @SerializedName("trip_plan_id")
    var tripPlanId: Long? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null
) : Serializable

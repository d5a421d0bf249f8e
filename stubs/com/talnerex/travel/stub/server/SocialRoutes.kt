/*
 * Stand-in for the app's backend (https://api.travelapp.example): likes, collections, comments,
 * follows and messages (/api/like, /api/collection, /api/comment, /api/relation, /api/message).
 * Likes, comments, follows and joins leave a message for the user they concern.
 */
package com.talnerex.travel.stub.server

/** Likes and collections work alike: a set of (uid, plan id) under their own paths. */
private fun Backend.marks(set: MutableSet<Pair<String, Long>>, paths: List<String>, verb: String): Map<String, Route> {
    val (status, count, userTotal, add, cancel) = paths
    return mapOf(
        status to { c -> (c.me.uid to plan(c).summary.id) in set },
        count to { c -> plan(c).summary.id.let { id -> set.count { it.second == id } } },
        userTotal to { c -> c.need("uid").let { uid -> set.count { plans[it.second]?.summary?.uid == uid } } },
        add to { c ->
            val plan = plan(c)
            if (set.add(c.me.uid to plan.summary.id) && verb.isNotEmpty()) notify(plan.summary.uid, c.me, "$verb《${plan.summary.title}》")
            true
        },
        cancel to { c -> set.remove(c.me.uid to plan(c).summary.id); true },
    )
}

private fun Backend.comment(id: Long?) = comments.firstOrNull { it.id == id && it.ifDel == 0 } ?: throw ApiError(404, "评论不存在")
private fun Backend.replies(top: Long) = comments.filter { it.topParentId == top && it.ifDel == 0 }
private fun Backend.counted(list: List<Comment>) = list.onEach { it.commentReplyCount = replies(it.id).size }

private fun Backend.newComment(c: Call, plan: Plan, content: String?) = Comment(
    id = nextId(), location = c.body(Comment::class.java).location,
    commentContent = content?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "评论内容不能为空"),
    commentReplyCount = 0, commentUid = c.me.uid, commentUserCity = c.me.cityName, commentUserName = c.me.name,
    commentUserPortrait = c.me.portrait, ifAuthor = if (plan.summary.uid == c.me.uid) 1 else 0, ifDel = 0,
    tripPlanId = plan.summary.id, createTime = now(), updateTime = now(),
)

/** The relation list of uid: followers, followed users, or both ways. */
private fun Backend.people(c: Call, pick: (String) -> List<String>): List<User> {
    val text = c.str("search_content")
    return pick(user(c.need("uid")).uid).mapNotNull { users[it]?.public() }
        .filter { text == null || (it.name ?: "").contains(text) }.let(c::page)
}

private fun Backend.fans(uid: String) = follows.filter { it.second == uid }.map { it.first }
private fun Backend.followed(uid: String) = follows.filter { it.first == uid }.map { it.second }

internal fun Backend.socialRoutes(): Map<String, Route> =
    marks(likes, listOf("queryTripStatus", "queryTripLikeCount", "queryUserTotalLikeCount", "like", "cancelLike").map { "/like/$it" }, "赞了你的行程") +
    marks(collections, listOf("queryTripStatus", "queryTripCollectionCount", "queryUserTotalCollectionCount", "collectTrip", "cancelCollectTrip").map { "/collection/$it" }, "") +
    mapOf(
        "/comment/create" to { c ->
            val body = c.body(Comment::class.java)
            val plan = plan(body.tripPlanId)
            newComment(c, plan, body.commentContent).apply {
                level = comments.count { it.tripPlanId == plan.summary.id && it.parentId == null } + 1
                comments += this
                notify(plan.summary.uid, c.me, "评论了你的行程《${plan.summary.title}》：$commentContent")
            }
        },
        "/comment/reply" to { c ->
            val body = c.body(Comment::class.java)
            val parent = comment(body.parentId)
            val top = parent.topParentId ?: parent.id
            newComment(c, plan(parent.tripPlanId), body.commentContent).apply {
                parentId = parent.id; topParentId = top; level = replies(top).size + 1
                parentCommentUid = parent.commentUid; parentCommentUserName = parent.commentUserName
                parentCommentUserCity = parent.commentUserCity; parentCommentUserPortrait = parent.commentUserPortrait
                comments += this
                notify(parent.commentUid, c.me, "回复了你的评论：$commentContent")
            }
        },
        "/comment/modify" to { c ->
            val body = c.body(Comment::class.java)
            val comment = comment(body.id)
            if (comment.commentUid != c.me.uid) throw ApiError(403, "只能修改自己的评论")
            comment.commentContent = body.commentContent?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "评论内容不能为空")
            comment.updateTime = now()
            counted(listOf(comment)).first()
        },
        "/comment/delete" to { c ->
            val comment = comment(c.needLong("comment_id"))
            if (comment.commentUid != c.me.uid && plans[comment.tripPlanId]?.summary?.uid != c.me.uid) throw ApiError(403, "只能删除自己的评论")
            comment.ifDel = 1
            comment.updateTime = now()
            true
        },
        "/comment/queryCommentList" to { c ->
            val id = plan(c).summary.id
            counted(comments.filter { it.tripPlanId == id && it.parentId == null && it.ifDel == 0 }.reversed().let(c::page))
        },
        "/comment/queryReplyCommentList" to { c -> plan(c); counted(replies(c.needLong("parent_comment_id")).let(c::page)) },
        "/comment/queryCommentCount" to { c -> plan(c).summary.id.let { id -> comments.count { it.tripPlanId == id && it.ifDel == 0 } } },
        "/comment/queryReplyCommentCount" to { c -> plan(c); replies(c.needLong("parent_comment_id")).size },

        "/relation/status" to { c ->
            val uid = user(c.need("uid")).uid
            (if ((c.me.uid to uid) in follows) 2 else 0) + (if ((uid to c.me.uid) in follows) 1 else 0)
        },
        "/relation/follow" to { c ->
            val uid = user(c.need("uid")).uid
            if (uid == c.me.uid) throw ApiError(400, "不能关注自己")
            if (follows.add(c.me.uid to uid)) notify(uid, c.me, "关注了你")
            true
        },
        "/relation/cancel" to { c -> follows.remove(c.me.uid to c.need("uid")); true },
        "/relation/getFans" to { c -> people(c) { fans(it) } },
        "/relation/getFollows" to { c -> people(c) { followed(it) } },
        "/relation/getFriends" to { c -> people(c) { uid -> followed(uid).filter { it in fans(uid) } } },
        "/relation/getFansCount" to { c -> fans(user(c.need("uid")).uid).size },

        "/message/unreadMessageCount" to { c -> messages.count { it.uid == c.me.uid && it.status == 0 } },
        "/message/messageList" to { c -> messages.filter { it.uid == c.me.uid }.reversed().let(c::page) },
        "/message/readMessage" to { c ->
            val message = messages.firstOrNull { it.uid == c.me.uid && it.msgId == c.need("message_id") } ?: throw ApiError(404, "消息不存在")
            message.status = 1
            message.updateTime = now()
            true
        },
        "/message/readAllMessage" to { c ->
            messages.filter { it.uid == c.me.uid && it.status == 0 }.forEach { it.status = 1; it.updateTime = now() }
            true
        },
    )

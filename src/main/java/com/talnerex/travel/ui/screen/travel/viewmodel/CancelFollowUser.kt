/*
 * Unfollows a user after checking that someone is logged in and that the target is not that user;
 * each local check failure reports a message through onFail and returns before any request is
 * sent.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.RelationRepo
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.onComplete

suspend fun cancelFollowUser(
    uid: String,
    onFail: (String) -> Unit,
    onSuccess: () -> Unit
) {
    val user = UserManager.getUser() ?: run {
        onFail("请先登录账号")
        return
    }
    if (uid == user.uid) {
        onFail("不能取消关注自己")
        return
    }
    val response = RelationRepo.cancelFollow(uid = uid)
    response.onComplete(
        success = {
            cancelFollowUserSuccess(onSuccess = onSuccess)
        },
        failure = { code, message, errString ->
            cancelFollowUserError(message, onFail)
        }
    )
}

/*
 * Follows another user after two local checks, then hands the repository result to the success
 * handler or to followUserFailure, which reports a message through onFail.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.RelationRepo
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.onComplete

suspend fun MyTravelViewModel.followUser(uid: String, onFail: (String) -> Unit, onSuccess: () -> Unit) {
    val currentUser = UserManager.getUser()
    if (currentUser == null) {
        onFail("请先登录账号")
        return
    }
    // A self-follow is refused locally, before any request is sent.
    if (uid == currentUser.uid) {
        onFail("不能关注自己")
        return
    }
    RelationRepo.follow(uid)
        .onComplete(
            success = followUserOnSuccess(onSuccess),
            failure = { errCode, errMsg, data -> followUserFailure(onFail, errCode, errMsg, data) }
        )
}

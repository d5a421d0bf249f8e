/*
 * Posts a comment on a travel plan for the logged-in user, copying the user's city, display name
 * and portrait into the new Comment, then reports back through the callbacks and reloads the
 * plan's comments on success.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.repository.CommentRepo
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.onError
import com.talnerex.travel.network.resp.onSuccess
import kotlinx.coroutines.launch

fun MyTravelViewModel.createComment(
    content: String,
    travelPlanId: Long,
    onSuccess: () -> Unit,
    onFail: (String) -> Unit
) {
    viewModelScope.launch {
        val currentUser = UserManager.getUser()
        // Without a logged-in user no request is sent, and onFail receives the login prompt
        // instead.
        if (currentUser == null) {
            onFail("请先登录账号")
            return@launch
        }

        val commentToCreate = Comment(
            commentContent = content,
            tripPlanId = travelPlanId,
            commentUserCity = currentUser.cityName,
            commentUserName = currentUser.displayName,
            commentUserPortrait = currentUser.portrait
        )

        val result = CommentRepo.create(commentToCreate)

        // 使用 onSuccess 简化成功处理
        result.onSuccess {
            onSuccess()
            // The reload uses the same travelPlanId the comment was posted to.
            getCommentList(travelPlanId) // 刷新评论列表
        }
        result.onError(createCommentOnError(onFail))
    }
}

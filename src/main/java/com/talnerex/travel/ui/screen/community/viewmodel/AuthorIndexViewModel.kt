/*
 * Loads and holds the state for one author's page: whether the current user follows that author,
 * and the author's published travel plans. Both are exposed as read-only StateFlows that start as
 * null until a load finishes. Loads run in viewModelScope and push their results into the flows.
 * Follow and unfollow report back through caller callbacks and leave isFollowed unchanged, so the
 * caller has to refresh it.
 */
package com.talnerex.travel.ui.screen.community.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.RelationRepo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthorIndexViewModel : ViewModel() {

    // 关注该发帖人
    private val _isFollowed = MutableStateFlow<Boolean?>(null)
    /**
     * Null means not yet loaded. False is emitted both for not following and for a failed request.
     */
    val isFollowed: StateFlow<Boolean?> = _isFollowed.asStateFlow()

    // 该用户发布的帖子列表
    private val _userTravelPlanList = MutableStateFlow<List<TravelPlanDetail>?>(null)
    val userTravelPlanList: StateFlow<List<TravelPlanDetail>?> = _userTravelPlanList.asStateFlow()

    /**
     * Nothing here changes the page, so each load asks for page 1 with 10 items.
     */
    private var currentUserTravelPlanPage = 1
    private val currentUserTravelPlanPageSize = 10

    /**
     * Replaces the whole list with the caller's list, for example after the caller has edited one
     * item.
     */
    fun modifyOneTravelInfo(
        all: List<TravelPlanDetail>
    ) {
        viewModelScope.launch {
            _userTravelPlanList.emit(all)
        }
    }

    fun getUserStatus(userUId: String) {
        viewModelScope.launch {
            RelationRepo.status(userUId).onComplete(
                success = { status ->
                    _isFollowed.emit(status == 2 || status == 3)
                },
                failure = { code, message, data ->
                    XLog.e(message)
                    _isFollowed.emit(false)
                }
            )
        }

    }

    fun getUserTravelPlanList(userUid: String) {
        viewModelScope.launch {
            // Emits whatever dataOrNull returns after the toast, so a failed load can overwrite a
            // list that was already shown.
            _userTravelPlanList.emit(
                TravelRepo.userTripPlanSimpleList(
                    userUid,
                    currentUserTravelPlanPage,
                    currentUserTravelPlanPageSize
                ).dataOrNull(
                    onError = { code, message, data ->
                        toast(message)
                    }
                )
            )
        }

    }

    fun followUser(uid: String, onSuccess: () -> Unit, onFail: (msg: String) -> Unit) {
        viewModelScope.launch {
            // The login check runs before the self-follow check. On failure the server message is
            // used, or a generic text if it is null.
            val user = UserManager.getUser() ?: run {
                onFail("请先登录账号")
                return@launch
            }
            if (uid == user.uid) {
                onFail("不能关注自己")
                return@launch
            }

            RelationRepo.follow(uid).onComplete(
                success = {
                    onSuccess()
                },
                failure = { code, message, data ->
                    onFail(message ?: "未知错误")
                }
            )
        }
    }

    /**
     * Mirrors followUser, with the same checks in the same order.
     */
    fun cancelFollowUser(uid: String, onSuccess: () -> Unit, onFail: (msg: String) -> Unit) {
        viewModelScope.launch {
            val user = UserManager.getUser() ?: run {
                onFail("请先登录账号")
                return@launch
            }

            if (uid == user.uid) {
                onFail("不能取消关注自己")
                return@launch
            }
            RelationRepo.cancelFollow(uid).onComplete(
                success = { onSuccess() },
                failure = { code, message, data -> onFail(message ?: "未知错误") }
            )
        }
    }
}

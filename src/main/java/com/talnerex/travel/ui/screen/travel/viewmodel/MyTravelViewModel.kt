/*
 * Holds the state behind a travel plan screen and runs its network calls in viewModelScope. Read
 * calls for the region introduction, plan detail, recommended hotels and comments each emit the
 * response's dataOrNull() value into a mutable flow, and the UI observes it through a read-only
 * StateFlow. Like, cancel like, collect and cancel collect share one in-flight flag and take the
 * plan id from the currently loaded plan detail, so travelPlanDetail has to have emitted a detail
 * before they do anything. Other write actions are launched with callbacks that report success or
 * failure to the caller.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.CollectionRepo
import com.talnerex.travel.data.repository.LikeRepo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.TravelPlanDetailNoteRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyTravelViewModel : ViewModel() {
    /**
     * Shared by like, cancelLike, collect and cancelCollect: while it is true, each of them
     * returns before launching anything. It is set only inside the coroutine, after a plan id has
     * been found.
     */
    internal var isLikeCollectRequesting = false

    /**
     * Starts as null until a follow status is emitted; internal so other code in the module can
     * write it.
     */
    internal val _isFollowed = MutableStateFlow<Boolean?>(null)
    val isFollowed = _isFollowed.asStateFlow()

    private val _regionIntroduction = MutableStateFlow<RegionIntroduction?>(null)
    val regionIntroduction = _regionIntroduction.asStateFlow()

    /**
     * Internal and mutable because like and collect handlers, and refreshTravelPlanDetail, work
     * from its current value.
     */
    internal val _travelPlanDetail = MutableStateFlow<TravelPlanDetail?>(null)
    val travelPlanDetail = _travelPlanDetail.asStateFlow()

    private val _recommendHotelList = MutableStateFlow<List<Hotel>?>(null)
    val recommendHotelList = _recommendHotelList.asStateFlow()

    internal val _commentList = MutableStateFlow<List<Comment>?>(null)

    val commentList = _commentList.asStateFlow()

    /**
     * Comment paging state: getCommentList resets the page to 1, while loadMoreCommentList leaves
     * it as it is.
     */
    internal var commentCurrentPage = 1
    internal var commentCurrentPageSize = 10

    fun regionIntroduction(regionId: Long) {
        this.viewModelScope.launch {
            TravelRepo.regionIntroduction(regionId).also {
                _regionIntroduction.emit(it.dataOrNull())
            }
        }
    }

    fun travelPlanDetail(travelPlanId: Long) {
        this.viewModelScope.launch {
            // Emits whatever dataOrNull() returns, so a null result replaces any detail that was
            // loaded before.
            TravelRepo.query(travelPlanId).also {
                _travelPlanDetail.emit(it.dataOrNull())
            }
        }
    }

    fun getUserStatus(userUId: String) {
        this.viewModelScope.launch {
            getUserStatusBody(userUId)
        }
    }

    fun like() {
        if (isLikeCollectRequesting) {
            return
        }
        this.viewModelScope.launch {
            // With no loaded detail or no summary id, the coroutine ends here before the flag is
            // set, so later calls are not blocked.
            val id = _travelPlanDetail.value?.travelPlanSummaryInfo?.id ?: return@launch
            isLikeCollectRequesting = true
            LikeRepo.like(id).onComplete({ onLikeSuccess(it) }, { code, msg, flag -> onLikeFailure(code, msg, flag) })
        }
    }

    fun cancelLike() {
        if (isLikeCollectRequesting) {
            return
        }
        this.viewModelScope.launch {
            val id = _travelPlanDetail.value?.travelPlanSummaryInfo?.id ?: return@launch
            isLikeCollectRequesting = true
            // Unlike like(), the failure handler here ignores the code, message and flag it
            // receives.
            LikeRepo.cancelLike(id).onComplete({ cancelLikeUpdate() }, { _, _, _ -> resetCancelLikeRequesting() })
        }
    }

    fun collect() {
        if (isLikeCollectRequesting) {
            return
        }
        this.viewModelScope.launch {
            val id = _travelPlanDetail.value?.travelPlanSummaryInfo?.id ?: return@launch
            isLikeCollectRequesting = true
            CollectionRepo.collectTravel(id).onComplete({ collectUpdate() }, { _, _, _ -> resetCollectRequesting() })
        }
    }

    fun cancelCollect() {
        if (isLikeCollectRequesting) {
            return
        }
        this.viewModelScope.launch {
            val id = _travelPlanDetail.value?.travelPlanSummaryInfo?.id ?: return@launch
            isLikeCollectRequesting = true
            CollectionRepo.cancelCollectTravel(id)
                .onComplete({ cancelCollectSuccess(it) }, { _, _, _ -> cancelCollectError() })
        }
    }

    fun getRecommendHotel(regionId: Long) {
        this.viewModelScope.launch {
            TravelRepo.recommendHotelListByRegionId(regionId)
                .also { _recommendHotelList.emit(it.dataOrNull()) }
        }
    }

    /**
     * Takes date first, but the delegated call gets the node id first, then the date, the callback
     * and this view model.
     */
    fun moveTravelNodeToDate(
        date: String,
        travelNodeId: Long,
        onComplete: (Boolean) -> Unit = MoveTravelNodeToDateCallback
    ) {
        this.viewModelScope.launch {
            moveTravelNodeToDate(travelNodeId, date, onComplete, this@MyTravelViewModel)
        }
    }

    fun deleteTravelNode(
        travelNodeId: Long,
        onComplete: (Boolean) -> Unit = deleteTravelNodeOnCompleteIgnored
    ) {
        this.viewModelScope.launch {
            deleteTravelNodeBody(travelNodeId, onComplete)
        }
    }

    /**
     * Reloads the plan by the id of the detail already held; if no detail or id is loaded, this
     * does nothing.
     */
    internal fun refreshTravelPlanDetail() {
        travelPlanDetail.value?.travelPlanSummaryInfo?.id?.let {
            travelPlanDetail(it)
        }
    }

    fun getCommentList(travelPlanId: Long) {
        // Reset before the coroutine starts, so the fetch always begins from the first page even
        // if more pages were loaded earlier.
        commentCurrentPage = 1
        this@MyTravelViewModel.viewModelScope.launch {
            getCommentListBody(travelPlanId)
        }
    }

    /**
     * Does not touch commentCurrentPage; isLast is passed through to the body function along with
     * the plan id.
     */
    fun loadMoreCommentList(travelPlanId: Long, isLast: () -> Unit) {
        this@MyTravelViewModel.viewModelScope.launch {
            loadMoreCommentListBody(travelPlanId, isLast)
        }
    }

    fun createComment(
        travelPlanId: Long,
        content: String,
        onFail: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        this@MyTravelViewModel.viewModelScope.launch {
            createComment(content, travelPlanId, onSuccess, onFail)
        }
    }

    fun deleteComment(
        comment: Comment,
        onFail: (String) -> Unit = deleteCommentOnFailIgnored,
        onSuccess: () -> Unit
    ) {
        // A comment without an id returns early, and neither callback is invoked.
        val id = comment.id ?: return
        this@MyTravelViewModel.viewModelScope.launch {
            deleteComment(comment, onSuccess, onFail)
        }
    }

    fun followUser(uid: String, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        this.viewModelScope.launch {
            followUser(uid, onFail, onSuccess)
        }
    }

    fun cancelFollowUser(uid: String, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        this.viewModelScope.launch {
            cancelFollowUser(uid, onFail, onSuccess)
        }
    }

    fun join(travelPlanId: Long, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        this.viewModelScope.launch {
            joinTravelPlan(travelPlanId, onSuccess, onFail)
        }
    }

    fun addTripPlanDetailNote(
        travelPlanId: Long,
        travelPlanDetailNoteRequest: TravelPlanDetailNoteRequest,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        this.viewModelScope.launch {
            addTripPlanDetailNote(
                travelPlanId,
                travelPlanDetailNoteRequest,
                onSuccess,
                onError,
            )
        }
    }

    fun optimization(
        travelPlanId: Long,
        date: String,
        onFail: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        this.viewModelScope.launch {
            // Passes this view model along with the callbacks, so the delegated call can work with
            // its state.
            optimization(travelPlanId, date, onFail, onSuccess, this@MyTravelViewModel)
        }
    }

    /**
     * onSuccess receives a Long from the clone request.
     */
    fun cloneTrip(travelPlanId: Long, onSuccess: (Long) -> Unit) {
        this.viewModelScope.launch {

            cloneTripRequest(travelPlanId, onSuccess)
        }
    }
}

package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.CommentRepo
import com.talnerex.travel.network.resp.dataOrNull

/**
 * Uses the view model's current page and page size; a null result leaves the comment list
 * unchanged rather than clearing it.
 */
suspend fun MyTravelViewModel.getCommentListBody(travelPlanId: Long) {
    val response = CommentRepo.queryCommentList(travelPlanId, commentCurrentPage, commentCurrentPageSize)
    response.dataOrNull()?.let {
        // Emit null first so collectors are notified even if the new list equals the current one
        _commentList.emit(null)
        _commentList.emit(it)
    }
}

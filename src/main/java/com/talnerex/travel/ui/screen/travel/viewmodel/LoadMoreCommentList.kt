/*
 * Fetches the next comment page, moving commentCurrentPage forward first (1 requests 2). A
 * non-empty page is added to the end of the current list, or a new one, and emitted; an empty or
 * failed result calls isLast.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.CommentRepo
import com.talnerex.travel.network.resp.dataOrNull

suspend fun MyTravelViewModel.loadMoreCommentListBody(travelPlanId: Long, isLast: () -> Unit) {
    this.commentCurrentPage += 1
    CommentRepo.queryCommentList(
        travelPlanId,
        this.commentCurrentPage,
        commentCurrentPageSize
    ).dataOrNull()?.let {
        if (it.isEmpty()) {
            isLast()
        } else {
            (this._commentList.value?.toMutableList() ?: mutableListOf()).also { list ->
                list.addAll(it)
            }.also { fullList -> _commentList.emit(fullList) }
        }
    } ?: isLast()
}

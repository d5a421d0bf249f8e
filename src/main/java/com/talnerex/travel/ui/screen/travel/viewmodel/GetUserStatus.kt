/*
 * Queries the relation status toward userUid and sends the result to getUserStatusSuccess or
 * getUserStatusFailure, both of which update _isFollowed.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.RelationRepo
import com.talnerex.travel.network.resp.onComplete

suspend fun MyTravelViewModel.getUserStatusBody(userUid: String) {
    RelationRepo.status(userUid)
        .onComplete(
            success = { getUserStatusSuccess(it) },
            failure = { errCode, errMsg, data -> getUserStatusFailure(errCode, errMsg, data) }
        )
}

/*
 * Emits true to _isFollowed only for status 2 or 3; null or any other value emits false.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.getUserStatusSuccess(result: Int?) {
    _isFollowed.emit(
        result == 2 || result == 3
    )
}

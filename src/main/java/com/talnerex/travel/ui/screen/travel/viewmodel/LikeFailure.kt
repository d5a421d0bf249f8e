/*
 * Clears the like/collect in-progress flag after a failed like request.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

fun MyTravelViewModel.onLikeFailure(code: Int, msg: String, flag: Boolean?) {
    this.isLikeCollectRequesting = false
}

/*
 * Clears the shared like/collect in-progress flag and leaves the plan detail unchanged.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.resetCancelLikeRequesting() {
    isLikeCollectRequesting = false
}

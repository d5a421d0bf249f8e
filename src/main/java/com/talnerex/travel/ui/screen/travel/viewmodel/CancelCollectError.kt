/*
 * Clears isLikeCollectRequesting after a failed cancel-collect request, leaving the detail
 * unchanged.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

fun MyTravelViewModel.cancelCollectError() {
    isLikeCollectRequesting = false
}

/*
 * Passes errMsg to onFail, falling back to a fixed message when errMsg is null.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.joinFailure(onFail:(String) -> Unit, errCode: Int, errMsg: String?, data: Boolean?) {
    onFail(errMsg?:"加入失败")
}

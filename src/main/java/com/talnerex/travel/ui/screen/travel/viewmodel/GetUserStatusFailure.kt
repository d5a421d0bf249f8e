/*
 * Logs errMsg and emits false to _isFollowed when the status query fails.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.elvishew.xlog.XLog

suspend fun MyTravelViewModel.getUserStatusFailure(errCode: Int, errMsg: String?, data: Int?) {
    XLog.e(errMsg)
    _isFollowed.emit(false)
}

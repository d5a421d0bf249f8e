package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull

/**
 * 将此节点移动到某个日期
 * @param travelNodeId 行程节点id
 * @param date 移动目标日期
 * @param onComplete function. 完成时的回调 true-成功 false-失败
 */
suspend fun moveTravelNodeToDate(
    travelNodeId: Long,
    date: String,
    onComplete: (Boolean) -> Unit,
    viewModel: MyTravelViewModel
) {
    // A null result, meaning the request failed, is treated as false.
    val flag = TravelRepo.moveTripPlanDetail(travelNodeId, date).dataOrNull<Boolean>() ?: false

    flag.let {
        if (it) {
            // Called before the refresh, so the caller sees success before the detail reloads.
            onComplete(true)
            // 刷新当前行程
            viewModel.refreshTravelPlanDetail()
        } else {
            onComplete(false)
        }

    }


}

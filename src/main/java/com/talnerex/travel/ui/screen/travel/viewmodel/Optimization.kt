package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull

/**
 * 优化一天的行程节点排序
 * @param date 优化日期
 * @param onFail function. 失败时的回调 (msg:String)
 * @param onSuccess function. 成功时的回调
 */
suspend fun optimization(
    travelPlanId: Long,
    date: String,
    onFail: (String) -> Unit,
    onSuccess: () -> Unit,
    viewModel: MyTravelViewModel
) {
    val flag =
        TravelRepo.optimization(travelPlanId, date).dataOrNull<Boolean>(OptimizationFailHandler(onFail))

    // Any non-null result, even false, counts as success. Failures have already gone to onFail
    // through the handler.
    flag?.let {
        onSuccess()
        // 刷新当前行程
        viewModel.travelPlanDetail(travelPlanId)
    }

}

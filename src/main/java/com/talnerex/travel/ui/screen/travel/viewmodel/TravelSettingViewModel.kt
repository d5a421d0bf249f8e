/*
 * Backs a travel-plan settings screen. Each action starts a coroutine in viewModelScope that calls
 * TravelRepo or ToolRepo and toasts the outcome. After every edit except deletion, it re-queries
 * the plan and emits the result on a single shared flow, which collectors read through
 * getTravelPlanDetail. The flow uses the default replay of 0, so only collectors that are active
 * when a value is emitted ever see it.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.ToolRepo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.resp.dataOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TravelSettingViewModel : ViewModel() {

    /**
     * Public and mutable, so outside code can emit too; a value emitted while nobody is collecting
     * is not kept for later collectors.
     */
    val _travelPlanDetail = MutableSharedFlow<TravelPlanDetail?>()
    private val travelPlanDetail = _travelPlanDetail.asSharedFlow()
    fun getTravelPlanDetail(): SharedFlow<TravelPlanDetail?> = travelPlanDetail

    //获取行程数据
    fun travelPlanDetail(travelPlanId: Long) {
        viewModelScope.launch {
            // A failed or empty query emits null, so collectors must handle a missing detail.
            _travelPlanDetail.emit(TravelRepo.query(travelPlanId).dataOrNull())
        }
    }

    //点击修改行程名称
    fun changePlanTitle(travelPlanId: Long, title: String) {
        viewModelScope.launch {
            Log.e("TAG", "触发修改行程标题:  $title")
            // The re-query below runs in both branches, so the emitted detail reflects the
            // server's title even after a failed change.
            if (TravelRepo.changeTitle(travelPlanId, title).isSucceeded()) {
                toast("修改成功")
            } else {
                toast("修改失败")
            }
            //重新获取详情数据
            val travelPlanDetail = TravelRepo.query(travelPlanId).dataOrNull()
                ?.copy()
            Log.e("TAG", "重新获取详情数据中标题:  ${travelPlanDetail?.travelPlanSummaryInfo?.title}")
            _travelPlanDetail.emit(travelPlanDetail)
        }
    }

    //行程封面图修改
    fun changeTravelPlanHomePic(travelPlanId: Long, fileUrl: String) {
        viewModelScope.launch {

            val uploadResp = ToolRepo.uploadTripImage(fileUrl)
            // A failed upload, null data or null fileUrl each end the coroutine silently, with no
            // toast and no re-query.
            if (!uploadResp.isSucceeded()) return@launch
            val uploadHotResp = uploadResp.data ?: return@launch
            val imageUrl = uploadHotResp.fileUrl ?: return@launch

            // imageUrl is the address returned by the upload and is what gets saved as the cover.
            Log.e("TAG", "上传成功，图片地址为：$imageUrl")
            //调用接口

            if (TravelRepo.changeTravelPlanHomePic(
                    travelPlanId, imageUrl
                ).isSucceeded()
            ) {
                toast("修改成功")
            } else {
                toast("修改失败")
            }

            //重新获取详情数据
            val travelPlanDetail = TravelRepo.query(travelPlanId).dataOrNull()
                ?.copy()
            Log.e(
                "TAG",
                "重新获取详情数据中图片:  ${travelPlanDetail?.travelPlanSummaryInfo?.headPic}"
            )
            _travelPlanDetail.emit(travelPlanDetail)

        }
    }

    //删除行程
    fun cancelTrip(travelPlanId: Long, navController: NavController) {
        viewModelScope.launch {
            // Only the success branch navigates, and no detail is re-emitted after deletion.
            if (TravelRepo.cancelTravel(travelPlanId).isSucceeded()) {
                toast("删除行程成功")
                // Back to "main": everything above it is popped, "main" itself stays.
                navController.popBackStack("main", false)
            } else {
                toast("删除行程失败")
            }
        }
    }

    //隐藏行程
    fun shroudTrip(travelPlanId: Long) {
        viewModelScope.launch {
            // The emitted detail carries whatever showFlag the server reports afterwards, whether
            // the call succeeded or not.
            if (TravelRepo.shroud(travelPlanId).isSucceeded()) {
                toast("修改成功")
            } else {
                toast("修改失败")
            }
            //重新获取详情数据
            val travelPlanDetail = TravelRepo.query(travelPlanId).dataOrNull()
                ?.copy()
            Log.e(
                "TAG",
                "重新获取详情数据中状态:  ${travelPlanDetail?.travelPlanSummaryInfo?.showFlag}"
            )
            _travelPlanDetail.emit(travelPlanDetail)
        }
    }
}

/*
 * Page renderer for a Compose pager of recommended hotels, drawing a HotelCard for the hotel at
 * each page index. Tapping the card navigates to a hotel-detail route built from the hotel id,
 * plan id and day date. Booking runs a duplicate check through the hotel view model, which either
 * opens the duplicate-resource dialog for that hotel or shows a success toast and reloads the plan
 * through the travel view model.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel

class RecommendHotelPager(
    private val recommendHotelList: State<List<Hotel>?>,
    private val travelPlanId: Long?,
    private val data:  TravelDailyDetailInfo,
    private val navController:NavController,
    private val hotelViewModel: HotelViewModel,
    private val isShowDuplicateResource:MutableState<Boolean>,
    private val currentHotel:MutableState<Hotel?>,
    private val vm: MyTravelViewModel
):@Composable (PagerScope, Int) -> Unit{
    /**
     * @param page 其实是index
     */
    @Composable
    override fun invoke(

        pagerScope: PagerScope,
        page: Int
    ) {
        // The list state is force-unwrapped and indexed by page, so the pager's page count must
        // not exceed the current list size.
        HotelCard(
            hotel = recommendHotelList.value!![page],
            showPriceUnit = true,
            clickHotel = {
                XLog.d("跳转url ---  hotelDetail/${recommendHotelList.value!![page].id}/${travelPlanId}/${data.date}/${null}")
                navController.navigate(
                    "hotelDetail/${recommendHotelList.value!![page].id}/${travelPlanId}/${data.date}/${null}"
                )
            },
            onBookClick = {
                // 预定（加入行程）
                XLog.d("触发 预定 （实际现在加入行程）${it.id}  ${travelPlanId}  ${data.date}")
                if (it.id != null && travelPlanId != null && data.date != null){
                    // Reached only when hotel id, plan id and date are all non-null; the hotel id
                    // is converted to Long for the check.
                    hotelViewModel.checkResourceDuplicate(
                        travelPlanId,
                        data.date!!,
                        null,
                        (it.id!!.toLong()),
                        {
                            // Duplicate callback: raises the dialog flag and records which hotel
                            // triggered it.
                            isShowDuplicateResource.value = true
                            currentHotel.value = it
                        },
                        ToastMessage,
                        {
                            toast("加入成功")
                            // Reloads plan detail for the same plan id after a successful add.
                            vm.travelPlanDetail(travelPlanId)
                        }
                    )
                }
            }
        )
    }

}

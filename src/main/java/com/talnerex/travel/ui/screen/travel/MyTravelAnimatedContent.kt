/*
 * Composable content lambda that draws a day panel from shared mutable states and turns the
 * panel's callbacks into state writes or navigation. The panel reads currentDailyDetailInfo,
 * travelPlanDetail, isEditPermission and showAddPanelMenu during composition, so a change to any
 * of them recomposes it. The move-date, delete and location callbacks only write the matching
 * MutableState, so whatever shows those dialogs must read that state. The view and add callbacks
 * build route strings and pass them to the NavController. The AnimatedVisibilityScope argument is
 * never used.
 */
package com.talnerex.travel.ui.screen.travel

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.component.MyTravelDayPanel
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import com.talnerex.travel.utils.NavigationJumpUtils

/**
 * Implements the composable function type, so an instance can be passed wherever a content lambda
 * taking AnimatedVisibilityScope is expected.
 */
internal class MyTravelAnimatedContent(
    private val isCommunity: Boolean,
    private val vm: MyTravelViewModel,
    private val showMoveDateDialog: MutableState<TravelDailyDetail?>,
    private val showConfirmDeleteTravelNodeDialog: MutableState<Pair<String, Long>?>,
    private val showDailyNodeLocationDialog: MutableState<TravelDailyDetail?>,
    private val showAddPanelMenu: MutableState<Boolean>,
    private val currentDailyDetailInfo: MutableState<TravelDailyDetailInfo?>,
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
    private val isEditPermission: MutableState<Boolean>,
    private val nav: NavController,
    private val context: Context,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        // If the plan or its summary is null, travelPlanId and regionId are passed to the panel as
        // null.
        MyTravelDayPanel(
            data = currentDailyDetailInfo?.value,
            travelPlanId = travelPlanDetail?.value?.travelPlanSummaryInfo?.id,
            regionId = travelPlanDetail?.value?.travelPlanSummaryInfo?.destinationRegionId,
            isEditPermission = isEditPermission.value,
            isCommunity = isCommunity,
            showAddPanelMenu = showAddPanelMenu.value,
            vm = vm,
            onMoveDateClick = { scenicSpotTripNodeDetail ->
                showMoveDateDialog.value = scenicSpotTripNodeDetail
            },
            onDeleteButtonClick = { scenicSpotTripNodeDetail ->
                scenicSpotTripNodeDetail.travelPlanDetail?.id?.let {
                        // When the node has no travel plan id, nothing is set and no confirmation
                        // is requested.
                        tripPlanId ->
                    var name: String = "选中的行程节点"
                    scenicSpotTripNodeDetail.scenicSpotInfo?.name?.let {
                        name = it
                    }

                    // A pair of display name and id, for example ("Museum", 42L), is what triggers
                    // the delete confirmation.
                    showConfirmDeleteTravelNodeDialog.value = Pair(name, tripPlanId)
                }

            },
            onNavigationButtonClick = { dailyData ->
                NavigationJumpUtils.navigateToNavigationScreen(nav, context, dailyData)
            },
            onAddressButtonClick = { dailyData ->
                showDailyNodeLocationDialog.value = dailyData
            },
            onViewAllHotelClick = { date ->
                travelPlanDetail?.value?.travelPlanSummaryInfo?.id?.let { travelPlanId ->
                    nav.navigate(
                        "hotelList/$travelPlanId/$date/null"
                    )
                }
            },
            onAddSceneClick = { date ->

                currentDailyDetailInfo?.value?.tripPlanId?.let { tripPlanId ->
                    nav.navigate(
                        "spotList/$tripPlanId/$date/null"
                    )
                }

            },
            onAddHotelClick = { date ->
                currentDailyDetailInfo?.value?.tripPlanId?.let { tripPlanId ->
                    nav.navigate(
                        "hotelList/$tripPlanId/$date/null"
                    )
                }
            },
            onAddRestaurantClick = { date ->
                currentDailyDetailInfo?.value?.tripPlanId?.let {
                    // Every route ends in a literal null segment. The restaurant, spot and hotel
                    // adds use the daily tripPlanId, while view-all hotels uses the plan summary
                    // id.
                    nav.navigate(
                        "restaurantList/$it/$date/null"
                    )
                }
            },
            onAddPanelClick = {
                showAddPanelMenu.value = !showAddPanelMenu.value
            }
        )
    }

}

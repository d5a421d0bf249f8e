/*
 * Renders one day of a travel plan: a collapsible, swipeable hotel recommendation strip, the day's
 * item cards joined by a dashed timeline, and an add-item card for editors. Tapping a card as an
 * editor stores that item in currentDayItemDialogData, which shows TravelDayItemDialog; its
 * tour-time action stores the item in showTourTimePicker, which shows TourTimePicker3. Both
 * dialogs save notes through MyTravelViewModel.addTripPlanDetailNote, and each is dismissed by
 * setting its state back to null. Recommended hotels come from vm.recommendHotelList, and the
 * duplicate-hotel prompt and the hotel being added are shared between the pager pages and the
 * confirm action through showDuplicateResourceState and currentHotelState.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elvishew.xlog.XLog
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.network.request.TravelPlanDetailNoteRequest
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * When data is null, only the dialogs and effects are composed and the visible body is skipped.
 * isCommunity, or a false isEditPermission, makes the panel read-only: there is no hotel strip, no
 * item dialog and no add card.
 */
@Composable
fun MyTravelDayPanel(
    data: TravelDailyDetailInfo?,
    travelPlanId: Long?,
    regionId: Long?,
    isEditPermission: Boolean,
    isCommunity: Boolean,
    modifier: Modifier = Modifier,
    showAddPanelMenu: Boolean,
    vm: MyTravelViewModel,
    onMoveDateClick: (TravelDailyDetail) -> Unit,
    onDeleteButtonClick: (TravelDailyDetail) -> Unit,
    onNavigationButtonClick: (TravelDailyDetail) -> Unit,
    onAddressButtonClick: (TravelDailyDetail) -> Unit,
    onViewAllHotelClick: (String) -> Unit,
    onAddSceneClick: (String) -> Unit,
    onAddHotelClick: (String) -> Unit,
    onAddRestaurantClick: (String) -> Unit,
    onAddPanelClick: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val navController = LocalNavController.current
    val hotelViewModel: HotelViewModel = viewModel()
    // The state object is kept as well as the delegate so it can be handed to the pager and dialog
    // helpers, which read and write the same flag this composable observes.
    val showDuplicateResourceState = remember { mutableStateOf(false) }
    var showDuplicateResource by showDuplicateResourceState
    // Holds the hotel chosen in the pager, so that the duplicate dialog's confirm action knows
    // which hotel to add.
    val currentHotelState = remember { mutableStateOf<Hotel?>(null) }

    val density = LocalDensity.current

    var showHotelRecommend by remember { mutableStateOf(true) }
    // With the left-pointing drawable, a clockwise turn of 90 degrees points the arrow up while
    // the list is open, and 270 degrees points it down when the list is collapsed; the change
    // animates.
    val hotelRotationDegree = animateFloatAsState(
        targetValue = if (showHotelRecommend) 90f else 270f,
        label = "酒店推荐箭头旋转角度"
    )

    val recommendHotelList = vm.recommendHotelList.collectAsState()

    var currentHotelIndex by remember { mutableIntStateOf(0) }
    // The page count lambda reads the collected list, so a null or empty list gives zero pages.
    val hotelPagerState = rememberPagerState { recommendHotelList.value?.size ?: 0 }

    var currentDayItemDialogData by remember { mutableStateOf<TravelDailyDetail?>(null) }

    // A non-null value is the item whose visit time is being edited and keeps the time picker on
    // screen.
    var showTourTimePicker: TravelDailyDetail? by remember {
        mutableStateOf(null)
    }
    // Keyed on data, so the flag is recomputed whenever a new day arrives. It is true if any item
    // has resourceType 1, and it then hides the hotel strip and the add card's hotel option.
    var hasTourItem by remember(data) {
        mutableStateOf(data?.travelPlanDetailList?.any { it.resourceType == 1 } == true)
    }

    showTourTimePicker?.let {
        // The start and end times are joined to the date of the item open in the item dialog, not
        // the picker's argument, with ":00" seconds appended; for date D and start "09:30" this
        // gives "D 09:30:00". travelPlanId must be non-null here, or the !! throws.
        TourTimePicker3(
            it,
            onDismissRequest = {
                showTourTimePicker = null
            },
            onFinish = { start: String, end: String ->
                showTourTimePicker = null
                XLog.d("笔记时间发生改变，保存笔记...")
                val startTime = "${currentDayItemDialogData?.date} $start:00";
                val endTime = "${currentDayItemDialogData?.date} $end:00";
                val request = TravelPlanDetailNoteRequest(
                    tripPlanDetailId = currentDayItemDialogData?.travelPlanDetail?.id,
                    realStartTime = startTime,
                    realEndTime = endTime
                )
                vm.addTripPlanDetailNote(travelPlanId!!, request, {

                }, {
                    // In the second callback, the picker and the item dialog are both cleared
                    // after 500 ms, so the item dialog closes too.
                    coroutineScope.launch {
                        delay(500)
                        showTourTimePicker = null
                        currentDayItemDialogData = null
                    }
                })
            }
        )
    }
    currentDayItemDialogData?.let { currentItem ->
        XLog.d(" currentDayItemDialogData 重新渲染 " + currentItem)
        // The item dialog stays composed as long as currentDayItemDialogData is non-null;
        // dismissing it always clears that state at the end of the callback.
        TravelDayItemDialog(
            dailyDetail = currentItem,
            onTourTime = {
                showTourTimePicker = it
            },
            onAddressButtonClick = onAddressButtonClick,
            onDeleteButtonClick = onDeleteButtonClick,
            onMoveButtonClick = onMoveDateClick,
            onNavigationButtonClick = onNavigationButtonClick,
            onDismissRequest = { isDataChange: Boolean, note: String ->
                XLog.d("笔记内容发生改变isDataChange   回调进入")
                if (note.isNotBlank() && note != currentItem.tripPlanDetailNote?.note) {
                    // A note is saved only if it is non-blank and differs from the stored note,
                    // and only when both ids exist. Clearing a note to blank therefore sends
                    // nothing.
                    if (currentItem.travelPlanDetail?.id != null && travelPlanId != null) {
                        XLog.d("笔记内容发生改变，保存笔记... 当前对象 $currentItem")
                        val request = TravelPlanDetailNoteRequest(
                            tripPlanDetailId = currentItem.travelPlanDetail?.id,
                            note = note,
                        )
                        vm.addTripPlanDetailNote(travelPlanId, request, {

                        }, {

                        })
                    }
                }
                if (isDataChange) {
                    // When the dialog reports a data change, the whole plan detail is reloaded so
                    // the day list reflects it.
                    travelPlanId?.let {
                        vm.travelPlanDetail(it)
                    }
                }
                currentDayItemDialogData = null
            })
    }
    // Keyed on Unit, so the hotels are fetched once when the panel enters composition; a later
    // regionId change does not refetch them.
    LaunchedEffect(Unit) {
        regionId?.let {
            vm.getRecommendHotel(regionId)
        }
    }
    // Mirrors the pager's settled page into currentHotelIndex on each page change.
    LaunchedEffect(hotelPagerState.currentPage) {
        currentHotelIndex = hotelPagerState.currentPage
    }
    if (null != data) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The strip needs a non-empty recommendation list, edit rights outside community view,
            // and no resourceType 1 item in the day.
            if (!recommendHotelList.value.isNullOrEmpty() && !isCommunity && isEditPermission && !hasTourItem) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(Color(0xFFF6F6F6))
                                .padding(horizontal = 14.dp, vertical = 8.dp)
                                .clickable {
                                    // Toggling the flag both animates the arrow and shows or hides
                                    // the pager below.
                                    showHotelRecommend = !showHotelRecommend
                                },
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W500,
                                color = Color.Black,
                                text = "酒店推荐"
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_arrow_left_common),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 2.dp)
                                    .size(6.5.dp, 13.dp)
                                    .rotate(hotelRotationDegree.value),
                                tint = Color.Black
                            )
                        }
                        Text(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W400,
                            color = Color(0xFF26BCBE),
                            modifier = Modifier.clickable {
                                // With a null date, the "view all" tap does nothing.
                                data.date?.let {
                                    onViewAllHotelClick(it)
                                }
                            },
                            text = "查看全部"
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    AnimatedVisibility(
                        visible = showHotelRecommend,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        // RecommendHotelPager returns a page-content function, which is invoked
                        // with the pager scope and the page index for each page.
                        HorizontalPager(
                            state = hotelPagerState,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            // A tap opens the hotel's detail route; "+" checks for a duplicate
                            // and adds the hotel to this day (HotelViewModel).
                            pageContent = { page ->
                                RecommendHotelPager(
                                    recommendHotelList, travelPlanId, data, navController, hotelViewModel,
                                    showDuplicateResourceState, currentHotelState, vm
                                )(this, page)
                            }
                        )
                    }
                }
            }
            // Not scoped to the Column, so the plain overload is called explicitly
            androidx.compose.animation.AnimatedVisibility(
                visible = showDuplicateResource,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Dismissing and cancelling both hide the prompt through separate helpers.
                // Confirming runs AddHotelToPlanAction for the hotel in currentHotelState, adding
                // it even though it is already in the plan.
                MyCenterDialog(
                    title = "提示",
                    content = "该酒店已存在行程中，是否强制加入？",
                    onDismissRequest = HideDuplicateDialogFirst(showDuplicateResourceState),
                    onCancel = HideDuplicateDialogSecond(showDuplicateResourceState),
                    onConfirm = AddHotelToPlanAction(
                        travelPlanId, data, hotelViewModel, showDuplicateResourceState, currentHotelState, vm
                    )
                )
            }
            // Measured height of the item column, in pixels, used to size the dashed timeline
            // beside it.
            var currentHotelHeight by remember { mutableIntStateOf(0) }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The line sits 44 dp from the left and starts 64 dp down, or 32 dp in community
                // view, where the hotel strip is never shown.
                DashLine(
                    modifier = Modifier
                        .padding(
                            start = 44.dp,
                            top = if (isCommunity) {
                                32.dp
                            } else {
                                64.dp
                            }
                        )
                        .height(
                            density.run { currentHotelHeight.toDp() } - 32.dp,
                        ),
                    dashWidth = 1.dp
                )
                // The 32 dp top padding lines the cards up below the timeline's start.
                // onSizeChanged feeds the measured height back into currentHotelHeight, which
                // recomposes the line.
                Column(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .onSizeChanged {
                            // Only the height is kept; wrapping it in IntSize yields it.height
                            // unchanged.
                            currentHotelHeight = IntSize(it.width, it.height).height
                        }
                ) {
                    // Each item becomes a card. The plus symbol and edit actions appear only for
                    // editors outside community view.
                    data.travelPlanDetailList?.forEach { item ->
                        TravelDayItemCard(
                            item = item,
                            todayHotelExist = hasTourItem,
                            showPlusSymbol = (isCommunity || !isEditPermission).not(),
                            preId = item.travelPlanDetail?.id,
                            isEditPermission= !isCommunity && isEditPermission,
                            onContentClick = {
                                if (!isCommunity && isEditPermission) {
                                    // Opening the item dialog is limited to editors; for others
                                    // the tap is ignored.
                                    currentDayItemDialogData = it
                                }
                            },
                            onMoveButtonClick = {
                                onMoveDateClick.invoke(it)
                            },
                            onRestaurantClick = {
                                navController.navigate(
                                    "restaurantDetail/${it.id}/${item.travelPlanDetail?.summaryId}/${
                                        item.date
                                    }/${item.travelPlanDetail?.id}/node"
                                )
                            },
                            onDeleteButtonClick = { dailyDetailData ->
                                onDeleteButtonClick.invoke(dailyDetailData)
                            }
                        )
                    }
                    // The add card is shown only to editors. Its hotel option is hidden once
                    // hasTourItem is true, and each add action needs a non-null date.
                    if (!isCommunity && isEditPermission) {

                        TravelAddPlanCard(
                            showAddPanelMenu = showAddPanelMenu,
                            showHotel = !hasTourItem,
                            onAddSceneClick = {
                                data.date?.let {
                                    onAddSceneClick.invoke(it)
                                }
                            },
                            onAddRestaurantClick = {
                                data.date?.let {
                                    onAddRestaurantClick.invoke(it)
                                }
                            },
                            onAddHotelClick = {
                                data.date?.let {
                                    onAddHotelClick.invoke(it)
                                }
                            },
                            onClick = {
                                onAddPanelClick.invoke()
                            }
                        )
                    }
                    // Days with two or fewer items, or a null list, get 100 dp of extra space at
                    // the bottom.
                    if ((data.travelPlanDetailList?.size ?: 0) <= 2) {
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
            }
        }
    }
}

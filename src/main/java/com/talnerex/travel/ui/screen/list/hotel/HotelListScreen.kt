/*
 * Shows a paged hotel list with pull-to-refresh, a top bar, a search row that swaps with a
 * date/city filter row, a date and guest chooser overlay, and a confirmation dialog.
 * HotelListScreen reads the search text, the refresh flag and the hotel list from StateFlows on
 * HotelViewModel, and keeps the rest of the UI state in local Compose state. The first page is
 * requested once per view model instance from a LaunchedEffect. Later pages are requested by a
 * snapshotFlow that watches whether the last list item is visible. The list rows are added by
 * HotelListItems, and the dialog's confirm handler is built by AddHotelToPlan; both share the
 * duplicate-dialog flag and the currentHotel slot with this screen.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.extension.format
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.list.components.ListTopSearchRow
import com.talnerex.travel.ui.screen.list.hotel.components.HotelDateInfoChooseView
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel
import java.time.LocalDate

/**
 * summaryId, date and preId are not read here directly; they are forwarded unchanged to
 * HotelListItems and to AddHotelToPlan.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HotelListScreen(summaryId: Long, date: String, preId: Long? = null) {
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // viewModel() resolves the instance from the current ViewModelStoreOwner, so the same
    // HotelViewModel is returned across recompositions and configuration changes while that owner
    // lives.
    val model = viewModel<HotelViewModel>()
    val searchContent by model.searchContent.collectAsState()
    var showSearchBar by remember { mutableStateOf(true) }
    // The State holders themselves are kept, not only their values, because HotelListItems and
    // LoadMoreOnScrollEnd are given the holders rather than a value captured during this
    // recomposition.
    val isRefreshingState = model.isRefreshing.collectAsState()
    val isRefreshing by isRefreshingState
    val hotelListState = model.hotelList.collectAsState() // 直接从 StateFlow 获取
    val hotelList by hotelListState
    var isShowHotelConditional by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Chooser defaults are check-in today, check-out tomorrow, one room, two adults and no
    // children. They are held with plain remember, so they return to these defaults whenever the
    // screen leaves composition.
    var checkInDate by remember { mutableStateOf<LocalDate?>(LocalDate.now()) }
    var checkOutDate by remember { mutableStateOf<LocalDate?>(LocalDate.now().plusDays(1)) }
    var roomCount by remember { mutableIntStateOf(1) }
    var peopleCount by remember { mutableIntStateOf(2) }
    var childrenCount by remember { mutableIntStateOf(0) }
    // The effect is keyed on the remembered listState, so one collector runs for as long as the
    // screen is composed. snapshotFlow re-runs the block when the layout info it reads changes,
    // but it emits only when the Boolean differs from the last emission. LoadMoreOnScrollEnd
    // therefore gets one true on each arrival at the bottom, not one per scroll frame.
    LaunchedEffect(listState) {
        snapshotFlow {
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            // For example, with 20 items and index 19 as the last visible one, 19 >= 20 - 1 gives
            // true; while index 17 is the last visible one it stays false. With nothing laid out,
            // lastOrNull() is null and the result is false.
            lastVisibleIndex != null && lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1
        }  // 滚动到列表底部时触发
            .collect(LoadMoreOnScrollEnd(model, hotelListState))
    }
    // This is saved in instance state, so unlike plain remember it survives configuration changes
    // and process restore.
    val hasBeenCalled = rememberSaveable { mutableStateOf(false) }
    // The view model that received the first load; after process restore it is a new instance
    // holding no data, so the first page is loaded again.
    val calledViewModelId = rememberSaveable { mutableStateOf(0) }
    // This is the identity hash of the current view model instance, compared below with the saved
    // value to notice that a different instance is in use.
    val viewModelId = System.identityHashCode(model)
    // The effect runs every time this composable enters composition, including when the user comes
    // back from another destination, so the check below decides whether to load at all.
    LaunchedEffect(Unit) {
        println("hasBeenCalled  ${hasBeenCalled.value}")
        // For example, a first visit sees false/0 and loads. A return from another screen with the
        // same instance sees true and an equal id, and skips. A restored bundle paired with a new
        // instance sees a different id, and loads again.
        if (!hasBeenCalled.value || calledViewModelId.value != viewModelId) {
            println("列表加载---拉取fetchHotelList")
            model.reset()
            model.fetchHotelList()
            hasBeenCalled.value = true
            calledViewModelId.value = viewModelId
        }
    }
    // These are passed to HotelListItems and AddHotelToPlan as a shared slot: the flag shows or
    // hides the dialog at the bottom of this screen, and currentHotel holds a Hotel for them. Both
    // use plain remember, so they clear when the screen leaves composition.
    val isShowDuplicateResource = remember { mutableStateOf(false) }
    val currentHotel = remember { mutableStateOf<Hotel?>(null) }
    
    // The insets padding comes before background, so the white fill covers only the area inside
    // the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The back arrow and the action box both call popBackStack(), so either one returns to
            // the previous destination.
            TopBar(
                title = "住宿",
                onBack = { navController.popBackStack() },
                actions = {
                    Box(
                        modifier = Modifier
                            .size(44.dp, 36.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(color = Color(0xFFF6F6F6))
                            .clickable { navController.popBackStack() }
                            .padding(5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(painter = painterResource(R.drawable.tab_travel_unselected), null)
                    }
                }
            )

            // Hiding the search row shows the filter row; its search button brings the search row back.
            if (showSearchBar) {
                ListTopSearchRow(
                    searchContent = searchContent,
                    onChangeText = { model.changeSearchContent(it) },
                    onHideSearchCallBack = { showSearchBar = false }
                )
            } else {
                // The lambdas are positional: the first toggles the date and guest overlay, and
                // the second switches back to the search row.
                TopFilterRow(checkInDate, checkOutDate, {
                    isShowHotelConditional = !isShowHotelConditional
                }, {
                    showSearchBar = true
                })
            }

            // Box children stack in declaration order, so the list is drawn first and the chooser
            // overlay and the dialog are drawn above it when visible.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // 添加下拉刷新容器
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = {
                        model.refreshHotelList()
                    },
                    modifier = Modifier
                        .fillMaxSize().padding(horizontal = 10.dp)
                ) {
                    // The refresh indicator follows the view model's isRefreshing flow, not a
                    // local flag, so it shows for as long as that flow reports true after
                    // refreshHotelList() is called.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        state = listState,
                        // 当列表为空时垂直居中显示内容
                        verticalArrangement = if (hotelList.isEmpty()) Arrangement.Center else Arrangement.Top,
                        // 水平也居中显示
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // HotelListItems returns a function over the lazy list scope; invoking it
                        // with this lets it add its rows into this LazyColumn.
                        HotelListItems(
                            isRefreshingState,
                            hotelListState,
                            navController,
                            summaryId, date, preId,
                            model,
                            isShowDuplicateResource,
                            currentHotel
                        )(this)
                    }
                }

                androidx.compose.animation.AnimatedVisibility(isShowHotelConditional, enter = fadeIn(), exit = fadeOut()) {
                    // The chooser takes its own height at the top and the scrim fills the rest.
                    // Tapping outside the chooser therefore closes it without applying anything,
                    // because state changes only in the chooser's callback.
                    Column(modifier = Modifier.fillMaxSize()) {
                        // Null dates fall back to today and tomorrow. The callback writes all five
                        // chosen values back into this screen's state and then hides the overlay.
                        HotelDateInfoChooseView(
                            checkInDate ?: LocalDate.now(),
                            checkOutDate ?: LocalDate.now().plusDays(1),
                            roomCount, peopleCount, childrenCount
                        ) { checkIn, checkOut, rooms, adults, children ->
                            checkInDate = checkIn
                            checkOutDate = checkOut
                            roomCount = rooms
                            peopleCount = adults
                            childrenCount = children
                            isShowHotelConditional = false
                        }
                        // 半透明遮罩，点击关闭筛选视图
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0x50000000))
                                .clickable { isShowHotelConditional = false }
                        )
                    }
                }
                // The dialog is shown while isShowDuplicateResource is true. Dismiss and cancel
                // only clear that flag; confirm is the handler AddHotelToPlan builds from the same
                // shared state, so what confirming does is decided there.
                androidx.compose.animation.AnimatedVisibility(isShowDuplicateResource.value, enter = fadeIn(), exit = fadeOut()) {
                    MyCenterDialog(
                        title = "提示",
                        content = "该酒店已存在行程中，是否强制加入？",
                        onDismissRequest = {
                            isShowDuplicateResource.value = false
                        },
                        onCancel = {
                            isShowDuplicateResource.value = false
                        },
                        onConfirm = AddHotelToPlan(
                            model, summaryId, date, preId, isShowDuplicateResource, currentHotel, navController
                        )
                    )
                }
            }
        }
    }
}

/**
 * This row replaces the search row. It has a date pill with check-in and check-out lines, a city
 * pill and a round search button. Null dates show the placeholder text instead of a date. Tapping
 * the date pill calls onShowHotelInfoClick, and the button calls onShowSearchClick.
 */
@Composable
private fun TopFilterRow(
    checkInDate: LocalDate?,
    checkOutDate: LocalDate?,
    onShowHotelInfoClick: () -> Unit,
    onShowSearchClick: () -> Unit
) {
    // This one value, in dp, sets the row's horizontal padding, both spacers and the search
    // button's vertical padding, so changing it moves all of them together.
    val padding = 10f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = padding.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // This row takes all width left after the search button. Inside it, the date and city
        // pills each have weight 1, so they split the width remaining after the spacer equally.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // 入住/离店日期
            Row(
                modifier = Modifier
                    .clip(shape = CircleShape)
                    .height(40.dp)
                    .weight(1f)
                    .background(Color(0xFFF6F6F6))
                    .clickable { onShowHotelInfoClick() }
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The two 16 dp lines total 32 dp, which fits in the 36 dp left inside the 40 dp
                // pill after its 2 dp top and bottom padding.
                Column(Modifier, horizontalAlignment = Alignment.Start) {
                    Row(
                        Modifier
                            .height(16.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // alignByBaseline overrides the Row's Top alignment for these texts, so
                        // the grey label and the date sit on one text baseline.
                        Text(
                            text = "住",
                            modifier = Modifier.alignByBaseline(),
                            color = Color(0xFF9E9E9E),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 10.sp,
                        )

                        // The date goes through the project's format extension with the pattern
                        // MM.dd; a null date shows the placeholder text instead.
                        Text(
                            text = checkInDate?.format("MM.dd") ?: "请选择",
                            modifier = Modifier.alignByBaseline(),
                            color = Color(0xFF000000),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 10.sp,
                        )
                    }
                    Row(
                        Modifier
                            .height(16.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            text = "离",
                            modifier = Modifier.alignByBaseline(),
                            color = Color(0xFF9E9E9E),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 10.sp,
                        )
                        Text(
                            text = checkOutDate?.format("MM.dd") ?: "请选择",
                            modifier = Modifier.alignByBaseline(),
                            color = Color(0xFF000000),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 10.sp,
                        )
                    }
                }
                androidx.compose.material3.Icon(
                    painter = painterResource(R.drawable.ic_arrow_bottom),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color(0xFFCCCCCC)
                )

            }

            Spacer(modifier = Modifier.width(padding.dp))

            // 城市
            Row(
                modifier = Modifier
                    .clip(shape = CircleShape)
                    .height(40.dp)
                    .weight(1f)
                    .background(color = Color(0xFFF6F6F6))
                    .clickable { }
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = "新加坡",
                    color = Color(0xFF000000),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                )
                androidx.compose.material3.Icon(
                    painter = painterResource(R.drawable.ic_arrow_bottom),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color(0xFFCCCCCC)
                )

            }
        }
        Spacer(modifier = Modifier.width(padding.dp))
        // clip comes before background and clickable, so the grey fill and the press ripple are
        // drawn inside the circle.
        Box(
            modifier = Modifier
                .clip(shape = CircleShape)
                .background(color = Color(0xFFF6F6F6))
                .clickable { onShowSearchClick() }
                .padding(horizontal = 12.dp, vertical = padding.dp),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.material3.Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF000000)
            )
        }

    }
}

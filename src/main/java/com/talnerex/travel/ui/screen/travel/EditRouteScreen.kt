/*
 * Builds the route editor for one travel plan: tabs for an overview and for each day switch
 * between a draggable overview list and a per-day list of node cards. EditRouteScreen holds the
 * screen state and builds each panel's callbacks from the view model, the nav controller and the
 * saving flag, while the model's flows feed the lists back in. Both panels keep a local copy of
 * their list, reseed it when the incoming list changes and report the whole list after each move.
 * DayTravelPanelCard shows one node with a swipe-revealed delete button and, when a traffic option
 * is suggested, an arrival-time range from getArrivalTime.
 */
package com.talnerex.travel.ui.screen.travel

import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TrafficDetail
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.toast
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.ShadowCard
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.travel.viewmodel.EditRouteViewModel
import com.talnerex.travel.ui.theme.HarmonyOSFont
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * Top-level screen. Only the tab index uses rememberSaveable, so it alone survives recreation; the
 * plan detail, loading flag and saving flag use plain remember and start over, refilled by the
 * effect below. Index 0 always means the overview, and index i > 0 means the i-th day, read from
 * position i - 1 of dailyList and of travelPlanDailyInfoList.
 */
@Composable
fun EditRouteScreen(travelPlanId: Long?, model: EditRouteViewModel = viewModel()) {
    // 日期列表
    val dates = remember { mutableStateListOf("总览") }
    // 当前日期索引
    var currentDateIndex by rememberSaveable { mutableIntStateOf(0) }
    // 行程详情
    val travelPlanDetail = remember { mutableStateOf<TravelPlanDetail?>(null) }
    // 是否显示加载动画
    val avisLoading = remember { mutableStateOf(true) }
    // 是否开启保存流程
    var isSaving = remember { mutableStateOf(false) }
    // 行程总览
    val overviewList by model.overviewList.collectAsState()
    // 行程每天
    val dailyList by model.dailyList.collectAsState()
    // 显示删除行程节点对话框
    val showDeleteTravelNodeDialog = remember { mutableStateOf<Long?>(null) }

    // This scope belongs to this composition, so the detail collector launched in it is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val navController = LocalNavController.current
    // 删除行程节点
    if (showDeleteTravelNodeDialog.value != null) {
        // The dialog shows while showDeleteTravelNodeDialog holds a node id; dismiss and cancel
        // both set it back to null.
        MyCenterDialog(title = "删除行程节点", content = "确定要删除当前行程节点吗？", onDismissRequest = {
            showDeleteTravelNodeDialog.value = null
        }, onCancel = {
            showDeleteTravelNodeDialog.value = null
        }, onConfirm = {
            if (travelPlanId == null) {
                "行程 ID 为空，删除失败".toast()
                // Returning here skips the clearing below, so with a missing plan id the dialog
                // stays open after the toast.
                return@MyCenterDialog
            }
            model.deleteTravelNode(
                showDeleteTravelNodeDialog.value!!, travelPlanId, DeleteResultToast
            )
            showDeleteTravelNodeDialog.value = null
        })
    }

    // Keyed on Unit, so loading and subscribing happen once per entry into composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        if (travelPlanId != null) {
            model.getTravelPlan(travelPlanId)
        } else {
            "行程 ID 为空，数据加载失败".toast()
        }

        // Launched in the outer scope so the collect loop keeps running; each emitted detail
        // replaces the stored one, and the first emission of any value turns avisLoading off. With
        // a null plan id, loading ends only if the flow emits anyway.
        coroutineScope.launch {
            // 获取行程详情
            model.travelPlanDetail.collect {
                travelPlanDetail.value = it
                avisLoading.value = false
            }
        }
    }

    // The Box lets the save button float over the column at the bottom end.
    Box(
        Modifier
            .statusBarsPadding()
            .fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // 顶部导航栏
            TopBar(
                Modifier.padding(horizontal = 16.dp),
                title = "编辑路线",
                onBack = { navController.popBackStack() }
            )

            // 加载日期列表
            val lazyRowListState = rememberLazyListState()
            LazyRow(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                state = lazyRowListState,
                contentPadding = PaddingValues(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A null dailyList counts as zero days, leaving only the overview tab. Example:
                // three daily entries give the titles 总览, DAY 1, DAY 2 and DAY 3, at indices 0 to
                // 3.
                val daysCount = dailyList?.size ?: 0
                // Copies dates so that appending the DAY titles never writes into the remembered
                // state list, which keeps its single overview entry.
                val dateTitles = dates.toMutableList()
                for (i in 1..daysCount) {
                    dateTitles.add("DAY $i")
                }
                // Selecting a tab only sets currentDateIndex; the two panels below read it to
                // decide which one is visible.
                itemsIndexed(dateTitles) { index, title ->
                    DateItemCard(
                        title = title,
                        isSelected = currentDateIndex == index,
                        onClick = { currentDateIndex = index }
                    )
                }
            }

            // Both panels sit in the same Column with AnimatedVisibility, so during a switch the
            // outgoing one fades out while the incoming one fades in.
            AnimatedVisibility(
                visible = currentDateIndex == 0, enter = fadeIn(), exit = fadeOut()
            ) {
                // 加载行程总览
                OverviewPanel(
                    overviewList, isLoading = avisLoading.value,
                    onReorder = OverviewListCallback(model, isSaving)
                )
            }

            AnimatedVisibility(
                visible = currentDateIndex > 0, enter = fadeIn(), exit = fadeOut()
            ) {
                // 加载每天的行程
                val dailyValue = dailyList?.get((currentDateIndex - 1).coerceAtLeast(0))
                // While this panel fades out after a return to index 0, its content still composes
                // with index 0, and coerceAtLeast(0) keeps both lookups at position 0 instead of
                // -1. The label and position line up: tab index 2 shows DAY 2 from position 1.
                DayTravelPanel(
                    day = "DAY $currentDateIndex",
                    info = travelPlanDetail.value?.travelPlanDailyInfoList?.get((currentDateIndex - 1).coerceAtLeast(0)),
                    dailyList = dailyValue?.second,
                    onAddSceneClick = NavToSpotList(travelPlanDetail, dailyValue, navController),
                    onAddRestaurantClick = NavToRestaurantList(travelPlanDetail, dailyValue, navController),
                    onAddHotelClick = NavToHotelList(travelPlanDetail, dailyValue, navController),
                    onDeleteClick = { showDeleteTravelNodeDialog.value = it },
                    onOptimization = OptimizeRoute(travelPlanId, model),
                    onReorder = SaveDailyList(dailyValue, isSaving, model),
                )
            }
        }

        // Without a plan id there is nothing to pass to model.save, so no button is shown.
        // isSaving acts as a lock: a tap while it is true returns at once, so a second save cannot
        // start before SaveSucceeded or SaveFailed receives the flag.
        if (travelPlanId != null) {
            // 保存按钮
            ExtendedFloatingActionButton(
                onClick = {
                    if (isSaving.value) return@ExtendedFloatingActionButton
                    isSaving.value = true
                    // 保存成功后返回，失败时提示并可重试
                    model.save(travelPlanId, onSuccess = SaveSucceeded(navController, isSaving), onError = SaveFailed(isSaving))
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 32.dp)
                    .height(42.dp)
                    .align(Alignment.BottomEnd),
                shape = CircleShape,
                containerColor = (if (isSaving.value) Color.Black.copy(alpha = 0.6f) else Color.Black),
                contentColor = Color.White
            ) {
                // For as long as isSaving is true, the spinner replaces the label and the
                // container is dimmed to 60% black.
                if (isSaving.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp
                    )
                } else {
                    Text("完成", fontSize = 14.sp, fontWeight = FontWeight.W500)
                }
            }
        }
    }
}

/**
 * Overview list with drag-to-reorder. Entries are (key, text) pairs, and the Int must be unique
 * across the list because it serves as both the LazyColumn key and the ReorderableItem key.
 */
@Composable
private fun OverviewPanel(
    list: List<Pair<Int, String>>?,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onReorder: (List<Pair<Int, String>>) -> Unit
) {
    val hapticFeedback = LocalView.current
    // Local copy that the user drags; it starts empty and is filled from list.
    var items by remember { mutableStateOf(listOf<Pair<Int, String>>()) }

    // Reseeds from list each time the incoming list changes; a null list leaves the current copy
    // untouched, so a reordered copy stays until the model emits a new list.
    LaunchedEffect(list) {
        if (list != null) {
            items = list.toMutableList()
        }
    }

    val lazyListState = rememberLazyListState()
    // from.index and to.index are LazyColumn positions, and they equal positions in items only
    // because the reorderable rows come first, before the trailing spacer. Example: moving index 0
    // to 2 on [A, B, C] gives [B, C, A]. The full new list goes to onReorder on every step of a
    // drag, not only when it ends.
    val reorderableLazyListState =
        rememberReorderableLazyListState(lazyListState) { from, to ->
            items = items.toMutableList().apply { add(to.index, removeAt(from.index)) }
            onReorder(items)

            // 添加触觉反馈
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // SEGMENT_FREQUENT_TICK exists only from API 34 (UPSIDE_DOWN_CAKE), hence the
                // version check; older devices reorder without a tick.
                hapticFeedback.performHapticFeedback(
                    HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
                )
            }
        }

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // While isLoading is true, the real rows are replaced rather than overlaid, so no drag can
        // happen until loading ends; the six loading items use the shared item content.
        if (!isLoading) {
            items(items, key = { it.first }) { item ->
                ReorderableItem(reorderableLazyListState, key = item.first) {
                    // The whole row is the drag handle and needs a long press; the LONG_PRESS
                    // haptic fires as the drag starts.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .longPressDraggableHandle(onDragStarted = {
                                hapticFeedback.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                            }),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(item.second, fontSize = 16.sp)
                    }
                }
            }
        } else {
            // 加载动画
            items(6, itemContent = ComposableSingletonsEditRouteScreenKt1.`lambda-1`)
        }
        // The trailing 100dp spacer lets the last rows scroll clear of the bottom area where the
        // save button floats.
        item {
            Spacer(Modifier.height(100.dp))
        }
    }
}

/**
 * Shows one day's nodes. info supplies the day's date and gates the optimise and add actions;
 * dailyList holds (key, node) pairs keyed the same way as the overview.
 */
@Composable
private fun DayTravelPanel(
    modifier: Modifier = Modifier,
    day: String,
    info: TravelDailyDetailInfo?,
    dailyList: List<Pair<Int, TravelDailyDetail>>?,
    onAddSceneClick: () -> Unit,
    onAddRestaurantClick: () -> Unit,
    onAddHotelClick: () -> Unit,
    onDeleteClick: (Long) -> Unit,
    onOptimization: (String) -> Unit,
    onReorder: (List<Pair<Int, TravelDailyDetail>>) -> Unit
) {
    val hapticFeedback = LocalView.current
    // Uses the same local-copy scheme as OverviewPanel: the effect below reseeds it whenever
    // dailyList changes and leaves it untouched when dailyList is null.
    var items by remember { mutableStateOf(listOf<Pair<Int, TravelDailyDetail>>()) }
    // Open state of the add menu; it also enables the BackHandler.
    val showAddPlanMenu = remember { mutableStateOf(false) }

    LaunchedEffect(dailyList) {
        if (dailyList != null) {
            items = dailyList.toMutableList()
        }
    }

    val lazyListState = rememberLazyListState()
    // Same move logic as the overview: node rows come before the add item and the spacer, so lazy
    // indices equal positions in items, and the whole reordered list goes to onReorder on each
    // step.
    val reorderableLazyListState =
        rememberReorderableLazyListState(lazyListState) { from, to ->
            items = items.toMutableList().apply { add(to.index, removeAt(from.index)) }
            onReorder(items)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                hapticFeedback.performHapticFeedback(
                    HapticFeedbackConstants.SEGMENT_FREQUENT_TICK
                )
            }
        }

    // Registered only while the menu is open, so Back closes the menu first instead of leaving the
    // screen.
    BackHandler(enabled = showAddPlanMenu.value) {
        showAddPlanMenu.value = false
    }

    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), Arrangement.Top, Alignment.Start
    ) {
        // DAY 标题 & 优化路线
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = day,
                color = Color.Black,
                fontSize = 26.sp,
                fontWeight = FontWeight.W700,
                fontFamily = FontFamily(HarmonyOSFont)
            )

            Image(
                painter = painterResource(R.drawable.ic_optimize_route),
                contentDescription = "优化路线",
                modifier = Modifier
                    .size(width = 79.dp, height = 47.dp)
                    .clickable(interactionSource = null, indication = null) {
                        // Optimisation is keyed by the day's date; with no info or no date, the
                        // tap does nothing.
                        info?.date?.let { onOptimization(it) }
                    }
            )
        }

        // 滚动容器
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(items, key = { it.first }) { item ->
                ReorderableItem(reorderableLazyListState, key = item.first) {
                    // The passed modifier makes the whole card the long-press drag handle for
                    // reordering.
                    DayTravelPanelCard(
                        item.second,
                        modifier = Modifier.longPressDraggableHandle(onDragStarted = {
                            hapticFeedback.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }),
                        onDeleteClick = onDeleteClick
                    )
                }
            }

            item {
                // 添加行程节点
                Box {
                    // Disabled while info is null, so the add menu cannot open for a day without
                    // daily info.
                    Text(
                        "添加",
                        modifier = Modifier.clickable(enabled = info != null) { showAddPlanMenu.value = true },
                        fontSize = 14.sp
                    )
                    DropdownMenu(
                        expanded = showAddPlanMenu.value,
                        onDismissRequest = { showAddPlanMenu.value = false }
                    ) {
                        // Each entry closes the menu first, then runs its navigation callback.
                        DropdownMenuItem(text = { Text("景区") }, onClick = {
                            showAddPlanMenu.value = false
                            onAddSceneClick()
                        })
                        DropdownMenuItem(text = { Text("餐饮") }, onClick = {
                            showAddPlanMenu.value = false
                            onAddRestaurantClick()
                        })
                        DropdownMenuItem(text = { Text("酒店") }, onClick = {
                            showAddPlanMenu.value = false
                            onAddHotelClick()
                        })
                    }
                }
            }

            item {
                Spacer(Modifier.height(100.dp))
            }
        }
    }
}

/**
 * Card for one route node. The card slides left by up to 85dp, and a red delete button behind it
 * grows from 0 to 70dp wide in step with the slide. Below the card, a line shows the suggested
 * traffic mode and its arrival-time range when one exists.
 */
@Composable
internal fun DayTravelPanelCard(
    detail: TravelDailyDetail,
    background: Color = Color.White,
    modifier: Modifier = Modifier,
    onDeleteClick: (Long) -> Unit
) {
    val offsetX = 0
    // The fully open distance in pixels; every clamp and threshold below is measured against it.
    val deleteBtnOnPx = with(LocalDensity.current) { 85.dp.toPx() }
    // Horizontal offset in pixels, kept within [-deleteBtnOnPx, 0]: 0 is closed and -deleteBtnOnPx
    // is fully open.
    val offsetXAnim = remember { Animatable(offsetX.toFloat()) }
    val coroutineScope = rememberCoroutineScope()
    // The card's measured pixel height, written by onSizeChanged; it is 0 until the first measure.
    val cardHeight = remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The delete button is drawn first, so the card drawn later in the same Box covers it
        // until slid aside. Its row takes the measured card height minus 20dp. Width example at
        // density 2: deleteBtnOnPx is 170px, so an offset of -85px gives 70dp * 0.5 = 35dp, fully
        // open gives 70dp and closed gives 0.
        Box {
            // 删除按钮
            Row(
                Modifier
                    .align(Alignment.TopEnd)
                    .height(with(LocalDensity.current) { cardHeight.intValue.toDp() } - 20.dp)
            ) {
                // 宽度随滑动距离变化
                Column(
                    Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFFFF5857))
                        .width(70.dp * (-offsetXAnim.value / deleteBtnOnPx))
                        .fillMaxHeight()
                        .clickable {
                            // A node without a plan detail id is not reported, but the card slides
                            // closed either way; removal itself waits for the confirmation dialog
                            // in EditRouteScreen.
                            detail.travelPlanDetail?.id?.let { nodeId ->
                                onDeleteClick(nodeId)
                            }
                            coroutineScope.launch { offsetXAnim.animateTo(0f) }
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label shows only past half the open distance, the same threshold that
                    // settles a released drag, so a narrow button stays blank.
                    AnimatedVisibility(
                        visible = -offsetXAnim.value > deleteBtnOnPx / 2,
                        enter = fadeIn(),
                        exit = fadeOut(),
                        content = ComposableSingletonsEditRouteScreenKt4.`lambda-4`
                    )
                }
            }

            // 行程节点卡片，可左滑露出删除按钮
            ShadowCard(
                Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(offsetXAnim.value.roundToInt(), 0) }
                    .pointerInput(Unit) {
                        // Each drag step snaps the offset by the drag amount, clamped to the open
                        // range; on release, it animates to fully open if past half and back to
                        // closed otherwise. Example with deleteBtnOnPx 170: a release at -90 opens
                        // to -170, and a release at -80 closes to 0.
                        detectHorizontalDragGestures(
                            onDragEnd = {
                                coroutineScope.launch {
                                    if (-offsetXAnim.value > deleteBtnOnPx / 2) {
                                        offsetXAnim.animateTo(-deleteBtnOnPx)
                                    } else {
                                        offsetXAnim.animateTo(0f)
                                    }
                                }
                            },
                            onHorizontalDrag = { _, dragAmount ->
                                coroutineScope.launch {
                                    // Each event launches its own coroutine because Animatable's
                                    // snapTo is a suspend call and these gesture callbacks are
                                    // not.
                                    offsetXAnim.snapTo(
                                        (offsetXAnim.value + dragAmount).coerceIn(-deleteBtnOnPx, 0f)
                                    )
                                }
                            }
                        )
                    }
                    .onSizeChanged { cardHeight.intValue = it.height },
                16.dp,
                12.dp,
                showBorder = false,
                background = background
            ) {
                Box {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // resourceType 1 reads hotelInfo and 2 reads scenicSpotInfo; every other
                        // value, 3 included, reads restaurantInfo.
                        val headPic = when (detail.resourceType) {
                            1 -> detail.hotelInfo?.headPic
                            2 -> detail.scenicSpotInfo?.headPic
                            else -> detail.restaurantInfo?.headPic
                        }
                        AsyncImage(
                            model = headPic,
                            contentDescription = "行程每日节点图片",
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            placeholder = painterResource(R.drawable.bg_loadinig_failed),
                            error = painterResource(R.drawable.bg_loadinig_failed),
                            contentScale = ContentScale.Crop
                        )

                        Row(
                            Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(2.dp)
                            ) {
                                // The badge maps 3 to food and every other unmatched value to the
                                // generic badge, while the image and name lookups read
                                // restaurantInfo for all of them.
                                Image(
                                    painter = painterResource(
                                        when (detail.resourceType) {
                                            1 -> R.drawable.ic_hotel_text
                                            2 -> R.drawable.ic_spot_text
                                            3 -> R.drawable.ic_food_text
                                            else -> R.drawable.ic_other_text
                                        }
                                    ),
                                    contentDescription = when (detail.resourceType) {
                                        1 -> "酒店"
                                        2 -> "景区"
                                        3 -> "餐饮"
                                        else -> "其他"
                                    },
                                    modifier = Modifier.size(width = 44.dp, height = 22.dp)
                                )
                                // Uses the same type mapping as headPic; a null name falls back to
                                // 未知名称.
                                val name = when (detail.resourceType) {
                                    1 -> detail.hotelInfo?.name
                                    2 -> detail.scenicSpotInfo?.name
                                    else -> detail.restaurantInfo?.name
                                }
                                Text(
                                    name ?: "未知名称",
                                    fontSize = 19.sp,
                                    fontWeight = FontWeight.W600
                                )
                            }

                            Icon(
                                painter = painterResource(R.drawable.ic_drag),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = Color(0xFFCCCCCC)
                            )
                        }
                    }
                }
            }
        }

        // 推荐交通方式
        val suggestTrafficInfoState = remember(detail) {
            // Recomputed only when detail changes: the first traffic option with suggest == true,
            // or null when there is none, which hides the whole traffic line.
            mutableStateOf<TrafficDetail?>(
                detail.trafficInfo?.trafficDetailList?.firstOrNull { it.suggest == true }
            )
        }
        // A missing distance becomes 0.0, which getArrivalTime reports as an unknown arrival time.
        val distance = detail.trafficInfo?.distance ?: 0.0

        if (suggestTrafficInfoState.value != null) {
            Row(
                Modifier,
                Arrangement.spacedBy(6.dp),
                Alignment.CenterVertically
            ) {
                suggestTrafficInfoState.value?.let {

                    // Traffic type 1 is walking and 2 is public transport; any other value gets
                    // the taxi icon and label.
                    Icon(
                        painter = painterResource(id = when (it.type) {
                            1 -> R.drawable.ic_walk
                            2 -> R.drawable.ic_car_2
                            else -> R.drawable.ic_car
                        }),
                        contentDescription = when (it.type) {
                            1 -> "步行"
                            2 -> "公共交通"
                            else -> "打车"
                        },
                        modifier = Modifier.size(12.dp),
                        tint = Color(0xFFCCCCCC)
                    )

                    // 到达时间=路程距离/限速
                    val speedUpLimit = it.speedUpLimit ?: 0
                    val speedLowLimit = it.speedLowLimit ?: 0
                    // Null speed limits become 0 and also lead to the unknown-time text. The upper
                    // limit gives the short end of the range and the lower limit the long end.
                    val timeLater = getArrivalTime(distance, speedLowLimit, speedUpLimit)

                    Text(
                        timeLater,
                        color = Color(0xFFCCCCCC),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W700
                    )
                }
            }
        }
    }
}

/**
 * Formats the travel time as a range from distance/upSpeed to distance/lowSpeed, each treated as
 * hours and shown as hours and minutes, joined with " ~ ". Distance and speeds must use matching
 * units; a zero in any of the three returns the fixed unknown text instead of dividing.
 */
private fun getArrivalTime(distance: Double, lowSpeed: Int, upSpeed: Int): String{
    if(distance == 0.0 || lowSpeed == 0 || upSpeed == 0){
        return "未知到达时间"
    }
    val timeOnUp = distance / upSpeed
    val timeOnLow = distance / lowSpeed
    // Both ends truncate rather than round. Example: distance 30, upSpeed 60 and lowSpeed 20 give
    // 0.5 and 1.5, so 0h 30min and 1h 30min, and the result is 30min ~ 1h 30min.
    val lateHours = timeOnUp.toInt()
    val lateMinutes = ((timeOnUp - lateHours) * 60).toInt()
    val lowHours = timeOnLow.toInt()
    val lowMinutes = ((timeOnLow - lowHours) * 60).toInt()
    // 查出时间为小时级别的，显示时和分，查出时间为分钟级别的，显示分钟
    val lateString = if(lateHours == 0){
        "${lateMinutes}min"
    } else {
        "${lateHours}h ${lateMinutes}min"
    }
    // A time under one hour drops the hour part, so it shows only minutes.
    val lowString = if(lowHours == 0){
        "${lowMinutes}min"
    } else {
        "${lowHours}h ${lowMinutes}min"
    }
    return "$lateString ~ $lowString"
}

/**
 * Pill-shaped tab label. Its background and text colours animate between black and white when
 * selected, and between white and grey when not.
 */
@Composable
internal fun DateItemCard(
    title: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // 卡片背景色
    val cardBgColor by animateColorAsState(
        targetValue = if (isSelected) Color.Black else Color.White,
        label = "卡片背景颜色动画"
    )
    // 卡片文字颜色
    val cardFontColor by animateColorAsState(
        targetValue = if (isSelected) Color.White else Color(0xFF9E9E9E),
        label = "卡片字体颜色动画"
    )
    // Clip comes before background and clickable, so the fill and the ripple both follow the pill
    // shape; padding comes last, so the whole pill is tappable.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(cardBgColor)
            .clickable { onClick() }
            .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            title,
            color = cardFontColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}

/*
 * Draws one itinerary stop as a card that can slide left to reveal move and delete panels, with a
 * popup menu for adding a stop after it. The resourceType code picks which of the restaurant,
 * hotel or scenic-spot info objects feeds the picture, name, description and price: 3, 1 and 2 map
 * to those three, and restaurant info is the fallback for the picture, name and description. One
 * Animatable, translateX, is shared by several parts: the drag handler on the content column moves
 * it, the content row is offset by it, the delete panel's width and both panel labels are derived
 * from it, and taps on the picture, name and description snap it back to 0. The add menu uses
 * three flags: showAddTravelPlanMenu is the request, and a LaunchedEffect turns it into a
 * container flag and an item flag 200 ms apart, so the popup exists before its entries slide in
 * and is removed after they start sliding out. getArrivalTime turns the traffic distance and a
 * speed range into a travel-time range string.
 */
package com.talnerex.travel.ui.component

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.input.pointer.pointerInput
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.theme.HarmonyOSFont
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 行程节点卡片（hotel、spot、food、other）
 */
@Composable
fun TravelDayItemCard(
    modifier: Modifier = Modifier,
    item: TravelDailyDetail,
    todayHotelExist: Boolean = false,
    showPlusSymbol: Boolean = true,
    preId: Long? = null,
    isEditPermission: Boolean,
    onContentClick: (TravelDailyDetail) -> Unit = {},
    onBuyClick: (TravelDailyDetail) -> Unit = {},
    onRestaurantClick: (Restaurant) -> Unit = {},
    onMoveButtonClick: (TravelDailyDetail) -> Unit = {},
    onDeleteButtonClick: (TravelDailyDetail) -> Unit = {},
) {
    // The context is used only for the toast shown when a file thumbnail is tapped.
    val context = LocalContext.current
    // The nav controller is not used for navigation here; it is passed to the three add-menu entry
    // contents.
    val navController = LocalNavController.current
    val density = LocalDensity.current
    // Height in pixels of the content row, reset to 0 whenever item changes. Until the next
    // measurement, the action panels have zero height and the plus offset is computed from 0.
    var oneItemHeight by remember(item) { mutableIntStateOf(0) }
    var cardWidth by remember { mutableIntStateOf(0) }
    // 最大滑动宽度
    val maxSlideWidth = 140.dp
    // 140 dp converted to pixels for the current density, e.g. 420 px at density 3. The label
    // thresholds and the delete panel width compare translateX against this value.
    val maxSlidePx = density.run { maxSlideWidth.toPx() }
    // 滑动偏移量，使用 Animatable 实现平滑动画
    val translateX = remember { Animatable(initialValue = 0f) }
    // Scope tied to this composable, used to run snapTo and the settle objects from click and
    // gesture callbacks that cannot suspend themselves.
    val coroutineScope = rememberCoroutineScope()

    // The MutableState object itself is kept so it can be handed to the menu entry contents. They
    // then hold the same flag that the delegate below reads and writes and that the LaunchedEffect
    // is keyed on.
    val showAddTravelPlanMenuState = remember { mutableStateOf(false) }
    var showAddTravelPlanMenu by showAddTravelPlanMenuState
    // The container flag keeps the Popup in the tree, and the item flag drives the
    // AnimatedVisibility of its entries. In the shown code, both are set only by the
    // LaunchedEffect further down.
    var showAddPlanMenuContainer by remember { mutableStateOf(false) }
    var showAddPlanMenuItem by remember { mutableStateOf(false) }

    // Takes the first traffic option whose suggest is true, recomputed when item changes. If no
    // option is suggested, or trafficInfo or its list is null, the value is null and no
    // travel-time row is drawn. Nothing in this file writes a new value into it.
    val selectTrafficInfo = remember(item) {
        mutableStateOf(item.trafficInfo?.trafficDetailList?.firstOrNull { it.suggest == true })
    }
    // The action panels are placed first, so the content row drawn after them covers them until it
    // is offset to the left.
    Box(
        modifier = modifier.background(Color.Transparent),
    ) {
        //滑动时展示的内容
        Row(
            Modifier
                .align(Alignment.CenterEnd)
                .height(density.run { oneItemHeight.toDp() }).width(140.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // The move panel has a fixed 70 dp width and is uncovered as the content row slides
            // left. Its pointerInput is keyed on item, so the tap detector restarts with the
            // current item and its callback never acts on a stale one.
            Column(
                modifier = Modifier.width(70.dp).fillMaxHeight().background(Color.Black).pointerInput(item) {
                    // Resets the slide after the callback so the card closes whatever the callback does.
                    detectTapGestures(onTap = TravelDayItemCardMoveSwipe(coroutineScope, onMoveButtonClick, item, translateX))
                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This uses >= while the delete label uses >. At exactly half of maxSlidePx (e.g.
                // translateX = -210 with maxSlidePx 420), only the move label is visible.
                AnimatedVisibility(
                    visible = -translateX.value >= maxSlidePx / 2,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text(text = "移动", color = Color.White, fontSize = 12.sp)
                }
            }
            // 独立的删除面板，只改变宽度
            //背景色
            Column(
                modifier =
                    Modifier
                        .background(Color(0xFFFF5857))
                        //每次translateX.value渐变刷新
                        .width(70.dp * (-translateX.value / maxSlidePx))
                        .fillMaxHeight()
                        //点击后要删除
                        .clickable {
                            // The delete settle object is built with the current item and
                            // translateX and run inside the card's coroutine scope.
                            coroutineScope.launch {
                                TravelDayItemCardDeleteSettle(onDeleteButtonClick, item, translateX).run()
                            }
                        },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The panel width is 70 dp scaled by how far the card is open. At translateX =
                // -210 px with maxSlidePx 420 it is 35 dp, and fully open it is 70 dp, so with the
                // 70 dp move panel it fills the 140 dp row. When closed its width is 0 dp, so it
                // cannot be tapped.
                AnimatedVisibility(
                    visible = -translateX.value > maxSlidePx / 2,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text(
                        "删除",
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }
            }
        }

        //默认展示的内容
        Row(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    //位移
                    .offset { IntOffset(translateX.value.roundToInt(), 0) }
                    .onSizeChanged { size ->
                        if (showPlusSymbol || isEditPermission) {
                            // Measured when the plus button is shown or the card can slide open.
                            // Otherwise the slide panels keep height 0 and the plus offset is never used.
                            oneItemHeight = size.height
                        }
                        cardWidth = size.width
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Left column: the picture, then the plus button below it when showPlusSymbol is true.
            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier =
                        Modifier
                            .background(Color.White)
                            .padding(vertical = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // resourceType 3, 1 and 2 pick the restaurant, hotel and scenic-spot picture;
                    // any other code reads the restaurant picture. Codes that have no matching
                    // info object give null.
                    val headPicUrl: String? =
                        when (item.resourceType) {
                            3 -> item.restaurantInfo?.headPic
                            1 -> item.hotelInfo?.headPic
                            2 -> item.scenicSpotInfo?.headPic
                            else -> item.restaurantInfo?.headPic
                        }
                    AsyncImage(
                        model = headPicUrl,
                        modifier =
                            Modifier
                                .size(56.dp)
                                //形状
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color.Gray.copy(alpha = 0.2f))
                                .clickable(interactionSource = null, indication = null) {
                                    // The callback runs first, then a separate coroutine snaps the
                                    // slide to 0 with no animation, so an open card closes on any
                                    // content tap. The name and description repeat the same pair.
                                    onContentClick(item)
                                    coroutineScope.launch { translateX.snapTo(0f) }
                                },
                        error = painterResource(id = R.drawable.bg_loadinig_failed),
                        placeholder = painterResource(id = R.drawable.bg_loadinig_failed),
                        contentScale = ContentScale.Crop,
                        contentDescription = item.scenicSpotInfo?.name ?: "行程节点图片",
                    )
                }
                // 添加行程按钮，竖直方向居中于卡片
                if (showPlusSymbol) {
                    // The offset moves the button oneItemHeight / 2 − 56 dp from its normal spot.
                    // A 300 px card at density 2 gives 150 − 112 = 38 px down. While oneItemHeight
                    // is 0, the button moves up by 56 dp.
                    Box(
                        modifier =
                            Modifier
                                .offset { IntOffset(0, oneItemHeight / 2 - 56.dp.roundToPx()) }
                                .background(Color.White)
                                .clickable(interactionSource = null, indication = null) {
                                    // Without edit permission the tap is consumed but the menu
                                    // never opens.
                                    if (isEditPermission) {
                                        showAddTravelPlanMenu = true
                                    }
                                }
                                .padding(start = 21.dp)
                                .padding(vertical = 8.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_plus),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color(0xFF7D7D84),
                        )
                    }
                }
            }
            // The right column takes the remaining row width through weight and carries the drag
            // detector.
            Column(
                modifier =
                    Modifier
                        .wrapContentHeight()
                        //权重，全部沾满
                        .weight(1f)
                        .padding(start = 12.dp)
                        .background(Color.White)
                        .padding(vertical = 4.dp)
                        .padding(end = 16.dp)
                        .let {
                            // Only editors get the drag detector. Otherwise the modifier is
                            // returned unchanged and the card cannot be slid. The key is Unit, so
                            // the detector and the handler objects created inside it are not
                            // rebuilt on recomposition. They keep the translateX, scope and
                            // maxSlidePx captured on the first run.
                            return@let if (isEditPermission) {
                                //滑动
                                it.pointerInput(Unit) {
                                    // Released past half of maxSlidePx the card springs open to the full
                                    // width, else it springs back; while dragging it follows the finger.
                                    detectHorizontalDragGestures(
                                        onDragEnd = TravelDayItemCardSwipeSettle(coroutineScope, translateX, maxSlidePx),
                                        onHorizontalDrag = SwipeDragHandler(translateX, coroutineScope, maxSlidePx),
                                    )
                                }
                            } else {
                                it
                            }
                        },
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The badge image and its description follow the same code mapping, and any other
                // code gets the generic badge and label.
                Image(
                    painter =
                        painterResource(
                            id =
                                when (item.resourceType) {
                                    3 -> R.drawable.ic_food_text
                                    1 -> R.drawable.ic_hotel_text
                                    2 -> R.drawable.ic_spot_text
                                    else -> R.drawable.ic_other_text
                                },
                        ),
                    modifier = Modifier.size(44.dp, 22.dp),
                    contentDescription =
                        when (item.resourceType) {
                            3 -> "餐饮"
                            1 -> "住宿"
                            2 -> "景点"
                            else -> "其他"
                        }
                )
                // Unlike the badge, an unknown code reads the restaurant name, and a null name
                // shows the placeholder text.
                val displayName =
                    when (item.resourceType) {
                        3 -> item.restaurantInfo?.name
                        1 -> item.hotelInfo?.name
                        2 -> item.scenicSpotInfo?.name
                        else -> item.restaurantInfo?.name
                    } ?: "未知节点"
                Text(
                    modifier =
                        Modifier
                            .clickable(interactionSource = null, indication = null) {
                                onContentClick(item)
                                coroutineScope.launch {
                                    translateX.snapTo(0f)
                                }
                            },
                    text = displayName,
                    fontWeight = FontWeight.W600,
                    fontSize = 20.sp,
                )
                // The same fallback chain as displayName, with its own placeholder text.
                val information =
                    when (item.resourceType) {
                        3 -> item.restaurantInfo?.information
                        1 -> item.hotelInfo?.information
                        2 -> item.scenicSpotInfo?.information
                        else -> item.restaurantInfo?.information
                    } ?: "未知详情"
                //单独抽离一个展示
                //需要展示省略号
                var overFlow by remember { mutableStateOf(false) }
                //允许完全展开
                var canExpanded by remember { mutableStateOf(false) }
                // animateContentSize animates the height change when maxLines goes from 3 to
                // unlimited. overFlow is refreshed from hasVisualOverflow on every text layout.
                // canExpanded is not keyed on item, so once expanded the description stays
                // unlimited for this card instance.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            modifier =
                                Modifier
                                    .clickable(interactionSource = null, indication = null) {
                                        onContentClick(item)
                                        coroutineScope.launch {
                                            translateX.snapTo(0f)
                                        }
                                    },
                            text = information,
                            color = Color(0xFF323232),
                            fontSize = 13.5.sp,
                            fontWeight = FontWeight.W400,
                            overflow = TextOverflow.Clip,
                            maxLines = if (canExpanded) Int.MAX_VALUE else 3,
                            onTextLayout = {
                                overFlow = it.hasVisualOverflow
                            }
                        )
                    }
                    //需要展示
                    if (overFlow) {
                        // The button is drawn over the bottom-right corner of the text on a white
                        // background, covering the clipped end of the third line. It only sets
                        // canExpanded to true, so there is no way to collapse again. After
                        // expanding, the text no longer overflows, and the button disappears.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .size(45.dp, 24.dp)
                                .background(Color.White)
                                .clickable(interactionSource = null, indication = null) {
                                    //需要展开
                                    canExpanded = true
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = "...展开",
                                color = Color(0xFFCCCCCC),
                                fontSize = 13.5.sp,
                                fontWeight = FontWeight.W400,
                            )
                        }
                    }
                }

                // The non-null assertion on the next line relies on the isNullOrEmpty check here.
                if (!item.fileInfoList.isNullOrEmpty()) {
                    val fileInfoList = item.fileInfoList!!
                    LazyRow(
                        Modifier.padding(top = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The index is ignored, and each file gets a 64 dp rounded tile.
                        itemsIndexed(fileInfoList) { _, it ->
                            Box(
                                modifier =
                                    Modifier
                                        .clip(RoundedCornerShape(12.dp))
                                        .size(64.dp)
                                        .background(Color.Gray.copy(alpha = 0.2f))
                                        .clickable {
                                            // Tapping a file only shows a short toast, and nothing
                                            // is opened from the card.
                                            Toast.makeText(context, "请前往网页端查看详情", Toast.LENGTH_SHORT).show()
                                        },
                            ) {
                                // Despite its name, videoUrl holds the badge label, not a URL:
                                // "图片" when isNormalUrl accepts the file name (a null name is
                                // passed as an empty string), otherwise "视频". The label also
                                // chooses the image source, fileUrl for the first and videoPic for
                                // the second.
                                val videoUrl =
                                    "图片".takeIf { _ ->
                                        isNormalUrl(it.fileName ?: "")
                                    } ?: "视频"
                                AsyncImage(
                                    model = if (videoUrl == "图片") it.fileUrl else it.videoPic,
                                    //宽度填充最大
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                    error = painterResource(R.drawable.bg_loadinig_failed),
                                    placeholder = painterResource(R.drawable.bg_loadinig_failed),
                                    contentDescription = "行程节点文件资源",
                                )
                                Text(
                                    text = videoUrl,
                                    color = Color.White,
                                    modifier =
                                        Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(top = 3.dp, end = 3.dp)
                                            .background(
                                                Color.Gray.copy(alpha = 0.6f),
                                                shape = RoundedCornerShape(6.dp),
                                            ).padding(horizontal = 5.dp, vertical = 0.dp),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    //设置字体
                                    fontFamily = FontFamily(HarmonyOSFont),
                                )
                            }
                        }
                    }
                }

                // Each end of the time range falls back on its own: the note's real time first,
                // then the plan's time, then the unknown text. So a card can show a real start
                // time with a planned end time.
                Row(
                    Modifier.padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 左侧：时间范围
                    Row(
                        modifier =
                        Modifier
                            .clip(CircleShape)
                            .background(Color(0xFFF6F6F6))
                            .padding(horizontal = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 开始时间
                        Text(
                            text = item.tripPlanDetailNote?.realStartTime ?: item.travelPlanDetail?.startTime ?: "未知",
                            color = Color(0xFF7D7D84),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W500,
                        )

                        // 箭头图标
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right_bold),
                            contentDescription = "到",
                            tint = Color(0xFF7D7D84),
                        )

                        // 结束时间
                        Text(
                            text = item.tripPlanDetailNote?.realEndTime ?: item.travelPlanDetail?.endTime ?: "未知",
                            color = Color(0xFF7D7D84),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W500,
                        )
                    }

                    // 右侧：价格
                    // 分隔点
                    Text(
                        text = "·",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                    )

                    // lowerPrice is parsed as a double. Only codes 3, 1 and 2 have a price source;
                    // any other code gives null.
                    val price =
                        when (item.resourceType) {
                            3 -> item.restaurantInfo?.lowerPrice
                            1 -> item.hotelInfo?.lowerPrice
                            2 -> item.scenicSpotInfo?.lowerPrice
                            else -> null
                        }?.toDoubleOrNull()

                    // Null, unparsable, zero or negative prices show the free label. "88" parses
                    // to 88.0 and is shown as "¥ 88.0", because Double's toString keeps the
                    // decimal.
                    Text(
                        text =
                            if (price != null && !(price <= 0.0)) "¥ $price" else "免费",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W500,
                    )
                }

                // The restaurant suggestions come from the plan detail, not from resourceType, so
                // any node type can show them.
                val restaurantInfo: List<Restaurant?>? =
                    item.travelPlanDetail?.restaurantList

                // The row is drawn only for editors and only when there is at least one entry,
                // including null entries.
                if (!restaurantInfo.isNullOrEmpty() && isEditPermission) {
                    LazyRow(
                        Modifier.padding(top = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        items(restaurantInfo) { it ->
                            Column(
                                modifier = Modifier.size(67.dp, 80.dp).clickable {
                                    // A null entry is passed on as a default Restaurant(), so the
                                    // callback always receives a non-null value. The tile then
                                    // shows an empty name.
                                    onRestaurantClick(it ?: Restaurant())
                                },
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(Color.Gray.copy(alpha = 0.4f)).size(67.dp)
                                ) {
                                    AsyncImage(
                                        model = it?.headPic,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(Color.Gray.copy(alpha = 0.2f)),
                                        contentDescription = "酒店图片",
                                        error = painterResource(R.drawable.bg_loadinig_failed),
                                        placeholder = painterResource(R.drawable.bg_loadinig_failed),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                Text(
                                    text = it?.name ?: "",
                                    fontSize = 10.sp,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 12.sp,
                                )
                            }
                        }
                    }
                }

                // Distance defaults to 0.0 when absent, which makes getArrivalTime return its
                // unknown-time text.
                val totalKilometers: Double = item.trafficInfo?.distance ?: 0.0
                // The row exists only when a suggested traffic option was found.
                selectTrafficInfo.value?.let {
                    Row(
                        Modifier.padding(vertical = 32.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Traffic type 2 and 1 map to the public-transport and walking icons. Any
                        // other value, including null, uses the car icon and the taxi description.
                        Icon(
                            painter =
                                painterResource(
                                    id =
                                        when (it.type) {
                                            2 -> R.drawable.ic_car_2
                                            1 -> R.drawable.ic_walk
                                            else -> R.drawable.ic_car
                                        },
                                ),
                            modifier = Modifier.size(12.dp),
                            tint = Color(0xFFCCCCCC),
                            contentDescription =
                                when (it.type) {
                                    2 -> "公共交通"
                                    1 -> "步行"
                                    else -> "打车"
                                },
                        )

                        // Null speed limits become 0, which also yields the unknown-time text.
                        val arrivalTime =
                            getArrivalTime(
                                totalKilometers,
                                it.speedLowLimit ?: 0,
                                it.speedUpLimit ?: 0,
                            )
                        Text(
                            //这块需要计算出时间
                            text = arrivalTime,
                            color = Color(0xFFCCCCCC),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W700,
                            //字体
                            fontFamily = FontFamily(HarmonyOSFont),
                        )
                    }
                }
            }
        }

        // Keyed on the request flag, so each change cancels any running delay and starts over.
        // Opening sets the container first and the entries 200 ms later; closing hides the entries
        // first and drops the container 200 ms later. If a tap reopens while the container is
        // still up (during a closing delay), the request is forced back to false. The rerun then
        // finishes the close, so that tap is ignored. On first composition the flag is false, so
        // the close branch runs with nothing open.
        LaunchedEffect(showAddTravelPlanMenu) {
            if (showAddTravelPlanMenu && showAddPlanMenuContainer) {
                showAddTravelPlanMenu = false
                return@LaunchedEffect
            }
            if (!showAddTravelPlanMenu) {
                showAddPlanMenuItem = false
                delay(200L)
                showAddPlanMenuContainer = false
            } else {
                showAddPlanMenuContainer = true
                delay(200L)
                showAddPlanMenuItem = true
            }
        }
        // Back closes the menu only while the request flag is true; otherwise this handler is
        // disabled.
        BackHandler(showAddTravelPlanMenu) {
            showAddTravelPlanMenu = false
        }
        if (showAddPlanMenuContainer) {
            // When today has no hotel, the popup is raised by 60 dp converted to pixels through
            // dp2Px. That is also the only case in which the hotel entry is shown.
            Popup(
                offset = IntOffset(0, -(if (todayHotelExist) 0 else 60.dp2Px())),
                onDismissRequest = {
                    showAddTravelPlanMenu = false
                },
            ) {
                // A tap that reaches this column's own clickable closes the menu, and so does the
                // popup's dismiss request.
                Column(
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp)
                        //高度
                        .wrapContentHeight()
                        .clickable(interactionSource = null, indication = null) {
                            showAddTravelPlanMenu = false
                        },
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    //展示菜单内容
                    AnimatedVisibility(
                        visible = showAddPlanMenuItem,
                        enter = slideInHorizontally(animationSpec = tween(300)),
                        exit =
                            slideOutHorizontally(animationSpec = tween(600)) + fadeOut(),
                    ) {
                        // Across the three entries, enter times rise (300, 320, 340 ms) and exit
                        // times fall (600, 550, 500 ms), so they arrive one after another and the
                        // last one finishes leaving first. Each content object receives the
                        // request state itself, not its value. The two call styles used here both
                        // run the object's invoke inside the AnimatedVisibility content.
                        with(AddSpotMenuItemContent(item, preId, navController, showAddTravelPlanMenuState)) { invoke() }
                    }
                    AnimatedVisibility(
                        visible = showAddPlanMenuItem,
                        enter = slideInHorizontally(animationSpec = tween(320)),
                        exit =
                            slideOutHorizontally(animationSpec = tween(550)) + fadeOut(),
                    ) {
                        FoodMenuItemContent(item, preId, navController, showAddTravelPlanMenuState).invoke(this)
                    }
                    AnimatedVisibility(
                        visible = showAddPlanMenuItem && !todayHotelExist,
                        enter = slideInHorizontally(animationSpec = tween(340)),
                        exit =
                            slideOutHorizontally(animationSpec = tween(500)) + fadeOut(),
                    ) {
                        // Hidden whenever today already has a hotel, even while the other two
                        // entries are visible.
                        HotelMenuItemContent(item, preId, navController, showAddTravelPlanMenuState).invoke(this)
                    }
                }
            }
        }
    }
}

/**
 * Distance divided by a speed gives hours, which are split into whole hours and the remaining
 * minutes. The first part of the range uses speedUpLimits and the second uses speedLowLimits. For
 * 12 km with 60 and 30, this gives 0.2 h and 0.4 h, printed as "12min ~ 24min". For 90 km with 60
 * and 40, it gives "1h 30min ~ 2h 15min". A zero distance or speed returns the unknown text
 * instead of dividing by zero.
 */
private fun getArrivalTime(
    totalKilometers: Double,
    speedLowLimits: Int,
    speedUpLimits: Int,
) = if (totalKilometers == 0.0 || speedLowLimits == 0 || speedUpLimits == 0) {
    "未知到达时间"
} else {
    val highSpeedLimitCost: Double = totalKilometers / speedUpLimits
    val highSpeedLimitCostFloor: Double = totalKilometers / speedLowLimits

    // toInt truncates toward zero, so 1.5 h becomes 1 hour, and (1.5 − 1) × 60 = 30 minutes are
    // left.
    val highSpeedLimitHours: Int = highSpeedLimitCost.toInt()
    val highSpeedLimitMinutes: Double = (highSpeedLimitCost - highSpeedLimitHours) * 60
    val highSpeedLimitCostHours: Int =
        highSpeedLimitCostFloor.toInt()
    val highSpeedLimitCostMinutes: Double =
        (highSpeedLimitCostFloor - highSpeedLimitCostHours) * 60
    (
        if (highSpeedLimitHours == 0) {
            // Below one hour only minutes are printed, also truncated. For 0.5 km at 60, 0.5/60 h
            // × 60 = 0.5 min, shown as "0min".
            highSpeedLimitMinutes.toInt().toString() + "min"
        } else {
            highSpeedLimitHours.toString() + "h " + highSpeedLimitMinutes.toInt() + "min"
        }
    ) +
        " ~ " +
        (
            if (highSpeedLimitCostHours == 0) {
                // The second part of the range is formatted the same way, using the speedLowLimits
                // result.
                highSpeedLimitCostMinutes.toInt().toString() + "min"
            } else {
                highSpeedLimitCostHours.toString() + "h " + highSpeedLimitCostMinutes.toInt() + "min"
            }
        )
}

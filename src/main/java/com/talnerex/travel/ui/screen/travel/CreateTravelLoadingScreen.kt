/*
 * Shows a full-screen loading animation while a travel plan is created from the given request,
 * then offers a dialog of recommended hotels before opening the new trip. The view model's create
 * call starts once from a LaunchedEffect, and its handlers receive the remembered state holders
 * for the finished flag, trip id, hotel list and dialog visibility, which they can update. In the
 * hotel dialog, booking clicks and add-to-trip clicks both toggle ids in one shared selection
 * list. Confirming either goes straight to the trip or first sends the selected ids to the view
 * model.
 */
package com.talnerex.travel.ui.screen.travel

import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyDialog
import com.talnerex.travel.ui.component.TravelNodeLocationDialog
import com.talnerex.travel.utils.NavigationJumpUtils

/**
 * 创建行程加载页面
 */
@Composable
fun CreateTravelLoadingScreen(
    request: CreateTravelPlanRequest,
    model: CreateTravelLoadingViewModel = viewModel()
) {
    // Read from the composition local, so all navigation here and in the handlers uses the host
    // controller provided above this screen.
    val navHostController = LocalNavController.current

    // 是否完成了创建行程
    val isFinished = remember { mutableStateOf(false) }

    // 展示推荐酒店弹窗
    val showRecommendHotelDialog = remember { mutableStateOf(false) }
    // 是否正在加载
    val isAddHotelLoading = remember { mutableStateOf(false) }

    // 创建行程id
    val currentTravelId = remember { mutableStateOf<Long?>(null) }

    // 推荐酒店列表
    val recommendHotelList = remember { mutableStateListOf<Hotel>() }

    // 选中的推荐酒店 Id 列表
    val selectedRecommendHotelIds = remember { mutableStateListOf<Long>() }

    // 推荐酒店弹窗
    if(showRecommendHotelDialog.value) {
        // Both handlers below navigate only when a trip id is stored. With a null id, dismissing
        // just hides the dialog, and confirming with no selection does nothing and leaves the
        // dialog open.
        RecommendHotelDialog(
            hotelList = recommendHotelList,
            isLoading = isAddHotelLoading.value,
            isSelectedHotelIds = selectedRecommendHotelIds,
            onDismissRequest = {
                showRecommendHotelDialog.value = false
                // 取消操作，进入到新创建出来的行程页面
                currentTravelId.value?.let {
                    // The dialog flag is cleared first, then the back stack is trimmed and the
                    // trip screen opened.
                    navHostController.toNewTravelScreen(it)
                }
            },
            onConfirm = {
                if(selectedRecommendHotelIds.isEmpty()) {
                    // 未选择酒店，直接进入到新创建出来的行程页面
                    currentTravelId.value?.let {
                        navHostController.toNewTravelScreen(it)
                    }
                } else {
                    if(currentTravelId.value == null) {
                        // Reached when hotels are selected but no trip id is stored. The loading
                        // flag stays false and the selection is kept, so confirming can be tried
                        // again.
                        toast("行程计划为空，添加失败")
                    } else {
                        // Set before the request so the confirm button takes its loading look. The
                        // handlers get this same state holder, so they are able to reset it.
                        isAddHotelLoading.value = true
                        // A copy of the state list is passed; later toggles while the request runs
                        // do not affect it.
                        model.addHotelToTravel(
                            summaryId = currentTravelId.value!!,
                            hotelIds = selectedRecommendHotelIds.toMutableList(),
                            onError = AddHotelErrorHandler(isAddHotelLoading),
                            onSuccess = AddHotelSuccessHandler(isAddHotelLoading, currentTravelId, navHostController)
                        )
                    }
                }
            },
            onBookClick = {
                it.id?.let { id ->
                    if(selectedRecommendHotelIds.contains(id)) {
                        // A second click on the same hotel removes its id, so these toggles never
                        // add duplicates. Hotels with a null id are ignored.
                        selectedRecommendHotelIds.remove(id)
                    } else {
                        selectedRecommendHotelIds.add(id)
                    }
                }
            },
            onAddToTravelClick = {
                it.id?.let { id ->
                    if(selectedRecommendHotelIds.contains(id)) {
                        // Same toggle as the booking click, so booking and adding to the trip both
                        // mark a hotel in one selection list.
                        selectedRecommendHotelIds.remove(id)
                    } else {
                        selectedRecommendHotelIds.add(id)
                    }
                }
            }
        )
    }

    // 创建完成前拦截返回操作
    BackHandler {
        // Until isFinished is set, back presses are consumed and ignored. Afterwards, back pops
        // this screen.
        if(isFinished.value) {
            navHostController.popBackStack()
        }
    }

    // Runs once per composition entry (key Unit), so recomposition never resends the create
    // request. A failure pops back without a trip id; a result stores the id and then fetches
    // hotel recommendations for the trip's destination region.
    LaunchedEffect(Unit) {
        // Both handlers get the controller and the finished flag. The success handler also gets
        // the view model plus the id, hotel list and dialog state holders it may fill.
        model.create(
            createTravelPlan = request,
            onError = CreateFinishedHandler(navHostController, isFinished),
            onSuccess = GenerateResultHandler(
                navHostController,
                isFinished,
                currentTravelId,
                model,
                recommendHotelList,
                showRecommendHotelDialog
            )
        )
    }

    // 创建 ImageLoader 并配置支持 GIF
    val context = LocalContext.current
    val imageLoaderBuilder = ImageLoader.Builder(context)
    val componentsBuilder = ComponentRegistry.Builder()

    // ImageDecoderDecoder relies on the platform ImageDecoder, available from API 28 (Android P).
    // Older devices use Coil's GifDecoder instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        componentsBuilder.add(ImageDecoderDecoder.Factory())
    } else {
        componentsBuilder.add(GifDecoder.Factory())
    }

    val imageLoader = imageLoaderBuilder
        .components(componentsBuilder.build())
        .build()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = Uri.parse("file:///android_asset/anim/anim_create_travel_loading.gif"),
                imageLoader = imageLoader
            ),
            contentDescription = null,
            modifier = Modifier
        )
        Text(
            "正在生成,请等待片刻..."
        )
    }
}

/**
 * 推荐酒店弹窗
 */
@Composable
private fun RecommendHotelDialog(
    hotelList: List<Hotel>,
    isLoading: Boolean,
    isSelectedHotelIds: List<Long> = emptyList(),
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    onBookClick: (hotel: Hotel) -> Unit = {},
    onAddToTravelClick: (hotel: Hotel) -> Unit = {},
) {
    // Holds the hotel whose detail dialog is open, with null meaning closed. It is copied to
    // detailHotel below so the non-null smart cast holds inside the lambdas.
    val showHotelDetailDialog = remember { mutableStateOf<Hotel?>(null) }
    val navHostController = LocalNavController.current
    val context = LocalContext.current

    val detailHotel = showHotelDetailDialog.value
    if (detailHotel != null) {
        // The join state comes from whether this hotel's id is in the selection. Joining or
        // booking toggles through the caller's handlers and then closes only the detail, so the
        // list dialog underneath stays open.
        TravelNodeLocationDialog(
            detail = TravelDailyDetail(
                hotelInfo = detailHotel,
                resourceType = 1
            ),
            isHotelJoinToTravel = isSelectedHotelIds.find { it == detailHotel.id } != null,
            onNavigationClick = {
                NavigationJumpUtils.navigateToNavigationScreen(
                    nav = navHostController,
                    context = context,
                    dailyData = it
                )
            },
            onHotelJoinToTravel = {
                onAddToTravelClick(detailHotel)
                showHotelDetailDialog.value = null
            },
            onRestaurantOrSpotJoinToTravel = RecommendHotelDialogDailyDetailSelect,
            onHotelBookClick = {
                onBookClick(detailHotel)
                showHotelDetailDialog.value = null
            },
            onDismissRequest = {
                showHotelDetailDialog.value = null
            }
        )
    }


    // Closing calls the caller's onDismissRequest, which in CreateTravelLoadingScreen also opens
    // the new trip when an id exists.
    MyDialog(
        modifier = modifier,
        title = "推荐酒店",
        isShowClose = true,
        onDismissRequest = onDismissRequest,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp),
        ) {
            // The 58.dp bottom padding keeps the last item clear of the 48.dp confirm button
            // overlaid at the bottom of the Box, leaving a 10.dp gap. The Box caps the whole area
            // at 500.dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 58.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = RecommendHotelItems(hotelList, isSelectedHotelIds, onBookClick, showHotelDetailDialog)
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Button(
                    // 加载中不重复提交
                    onClick = RecommendHotelDialogConfirmAction(isLoading, onConfirm),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if(isLoading) {
                            // While loading, the primary color is drawn at half opacity. The
                            // button's enabled flag is not set here, so it keeps its default.
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                        } else MaterialTheme.colorScheme.primary
                    ),
                    content = RecommendHotelDialogButtonText(isLoading, isSelectedHotelIds)
                )
            }
        }
    }
}

// 前往新创建出来的行程页面
internal fun NavController.toNewTravelScreen(
    currentTravelId: Long
) {
    // The two topmost back-stack entries are removed before the trip opens, so back from the trip
    // screen skips them. For example, id 42 navigates to myTravel?travelPlanId=42.
    popBackStack()
    popBackStack()
    navigate("myTravel?travelPlanId=${currentTravelId}")
}

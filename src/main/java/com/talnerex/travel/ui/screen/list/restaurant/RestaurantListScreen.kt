/*
 * Shows a pull-to-refresh restaurant list with price and type filters, a search row, paging on
 * scroll and a dialog for adding a restaurant that is already planned. Data lives in
 * RestaurantViewModel: the screen collects its flows as state and sends user actions back through
 * its methods, while local remembered flags decide which row or popup shows. On first entry it
 * resets the view model, then fetches the list and the type list, and asks for more when the last
 * item scrolls into view. The duplicate flag and chosen restaurant are shared by the list content
 * and the dialog's confirm action.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.list.components.ListTopFilterRow
import com.talnerex.travel.ui.screen.list.components.ListTopSearchRow
import com.talnerex.travel.ui.screen.list.components.PriceFilterView
import com.talnerex.travel.ui.screen.list.components.TypeFilterView
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel

/**
 * summaryId, date and preId are not read here but passed unchanged to the top-bar action, the list
 * content and the add-to-plan action, so preId stays null unless the caller supplies one.
 */
@Composable
fun RestaurantListScreen(
    summaryId: Long,
    date: String,
    preId: Long? = null,
) {
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current


    // viewModel() keeps one instance per ViewModelStoreOwner, so it outlives recomposition and
    // configuration changes but not process death, which the first-load check below depends on.
    val restaurantViewModel = viewModel<RestaurantViewModel>()
    val searchContent = restaurantViewModel.searchContent.collectAsState()
    val isRefreshing = restaurantViewModel.isRefreshing.collectAsState()
    val restaurantList = restaurantViewModel.restaurantList.collectAsState()

    val lowerPrice = restaurantViewModel.lowerPrice.collectAsState()
    val upperPrice = restaurantViewModel.upperPrice.collectAsState()

    val restaurantTypeList = restaurantViewModel.restaurantTypeList.collectAsState()
    val currentRestaurantType = restaurantViewModel.currentRestaurantType.collectAsState()

    // These flags use plain remember, so after a configuration change the search row and both
    // filter popups start hidden again while the view model still holds the data.
    val isShowSearchRow = remember { mutableStateOf(false) }
    val isShowPricePopMask = remember { mutableStateOf(false) }
    val isShowTypePopMask = remember { mutableStateOf(false) }

    val listState = rememberLazyListState()
    val isShowDuplicateResource = remember { mutableStateOf(false) }
    // Set by the list content together with the duplicate flag, and read back by
    // RestaurantAddToPlan when the dialog is confirmed.
    val currentRestaurant = remember { mutableStateOf<Restaurant?>(null) }

    // Load the next page once the list has been scrolled to its last item
    LaunchedEffect(listState) {
        // Yields true while the last laid-out item is the final one, and snapshotFlow only emits
        // on change, so each arrival at the bottom gives one true. With 20 items and index 19
        // visible it is true; once the count becomes 40 it turns false until index 39 shows.
        // Without the count check an empty list would read as the bottom, since the index falls
        // back to 0 and 0 >= -1.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            layoutInfo.totalItemsCount > 0 && lastVisibleIndex >= layoutInfo.totalItemsCount - 1
        }.collect(ReachedBottomCollector(restaurantViewModel, restaurantList))
    }
    // Kept in saved state, so it survives configuration changes and process restore, and returning
    // to this screen does not refetch on its own.
    val hasBeenCalled = rememberSaveable { mutableStateOf(false) }
    // The view model that received the first load; after process restore it is a new instance
    // holding no data, so the first page is loaded again.
    val calledViewModelId = rememberSaveable { mutableStateOf(0) }
    val viewModelId = System.identityHashCode(restaurantViewModel)
    LaunchedEffect(Unit) {
        println("hasBeenCalled  ${hasBeenCalled.value}")
        // Reset is called before both fetches so they start from the view model's initial state.
        // The two saved values are written as soon as the calls are made, so a later recomposition
        // with the same view model skips this block.
        if (!hasBeenCalled.value || calledViewModelId.value != viewModelId) {
            println("列表加载---拉取fetchRestaurantList")
            restaurantViewModel.reset()
            restaurantViewModel.fetchRestaurantList()
            restaurantViewModel.fetchRestaurantTypeList()
            hasBeenCalled.value = true
            calledViewModelId.value = viewModelId
        }
    }



    // Padding for the system bars comes before the background in the chain, so only the area
    // inside the bars is painted white.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .background(color = Color.White)
    ) {


        Column(modifier = Modifier.fillMaxSize()) {
            TopBar(
                title = "餐饮",
                actions = {
                    Box(
                        modifier = Modifier
                            .size(44.dp, 36.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(color = Color(0xFFF6F6F6))
                            .clickable(onClick = OpenDetailWithoutId(navController, summaryId, date, preId))
                            .padding(5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.tab_travel_unselected),
                            contentDescription = null,
                        )
                    }
                },
                onBack = { navController.popBackStack() }
            )
            // The search row replaces the filter row entirely; its hide callback only flips the
            // flag, and the typed text stays in the view model.
            if (isShowSearchRow.value) {
                ListTopSearchRow(
                    searchContent = searchContent.value,
                    onChangeText = { restaurantViewModel.changeSearchContent(it) },
                    onHideSearchCallBack = { isShowSearchRow.value = false })
            } else {
                // A range of exactly 0 to 1000 counts as unfiltered and shows a fixed label; any
                // other pair shows as "lower-upper", so 200 and 500 give "200-500". A blank type
                // likewise maps to a fixed label.
                val priceFilterText =
                    if (lowerPrice.value == 0 && upperPrice.value == 1000) "所有价格" else "${lowerPrice.value}-${upperPrice.value}"
                val typeFilterText =
                    if (currentRestaurantType.value.isBlank()) "所有类型" else currentRestaurantType.value
                // Opening one popup closes the other, so at most one overlay shows at a time, and
                // a second tap on the same control closes it.
                ListTopFilterRow(
                    priceInfo = priceFilterText, priceClick = {
                        isShowPricePopMask.value = !isShowPricePopMask.value
                        isShowTypePopMask.value = false
                    },
                    typeInfo = typeFilterText, typeClick = {
                        if (restaurantTypeList.value.isEmpty()) {
                            // When the type list is still empty, for example because the first
                            // fetch returned nothing, it is requested again as the popup opens.
                            restaurantViewModel.fetchRestaurantTypeList()
                        }
                        isShowTypePopMask.value = !isShowTypePopMask.value
                        isShowPricePopMask.value = false
                    },
                    searchClick = {
                        isShowSearchRow.value = true
                    })
            }

            Box(modifier = Modifier.fillMaxSize()) {
                PullToRefreshBox(
                    isRefreshing = isRefreshing.value,
                    onRefresh = { restaurantViewModel.refreshRestaurantList() },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp)
                ) {
                    // An empty list is centred vertically so whatever RestaurantListContent places
                    // in that case sits in the middle of the screen.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        verticalArrangement = if (restaurantList.value.isEmpty()) Arrangement.Center else Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // RestaurantListContent is called with the screen state, and the result is
                        // applied to this LazyListScope, which is how the rows reach the column.
                        RestaurantListContent(
                            isRefreshing,
                            restaurantList,
                            navController,
                            summaryId,
                            date,
                            preId,
                            restaurantViewModel,
                            isShowDuplicateResource,
                            currentRestaurant
                        )(this)
                    }
                }
                // Placed after the refresh box inside the same Box, so it draws over the list; the
                // dimmed area under the filter view closes it on tap.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isShowPricePopMask.value,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The popup receives the current bounds each time it shows, so it opens on
                        // the range already applied, and ChangePriceRange gets the mask flag along
                        // with the view model.
                        PriceFilterView(
                            lowerPrice.value,
                            upperPrice.value,
                            ChangePriceRange(restaurantViewModel, isShowPricePopMask)
                        )

                        Box(modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color(0x50000000))
                            .clickable(onClick = { isShowPricePopMask.value = false })) {}
                    }
                }
                androidx.compose.animation.AnimatedVisibility(
                    visible = isShowTypePopMask.value,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The type callback hands the chosen type to the view model and closes the
                        // popup; the other callback is left empty.
                        TypeFilterView(
                            currentType = currentRestaurantType.value,
                            restaurantTypeList.value,
                            {},
                            { type ->
                                restaurantViewModel.changeCurrentRestaurantType(type)
                                isShowTypePopMask.value = false
                            }
                        )
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color(0x50000000))
                            .clickable(onClick = { isShowTypePopMask.value = false })) {}
                    }
                }

                // Dismiss and cancel only hide the dialog and leave currentRestaurant as it was;
                // confirm goes through RestaurantAddToPlan, which gets the same flag, restaurant
                // and navigation controller.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isShowDuplicateResource.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    MyCenterDialog(title = "提示",
                        content = "该餐厅已存在行程中，是否强制加入？",
                        onDismissRequest = { isShowDuplicateResource.value = false },
                        onCancel = { isShowDuplicateResource.value = false },
                        onConfirm = RestaurantAddToPlan(
                            restaurantViewModel, summaryId, date, preId, isShowDuplicateResource, currentRestaurant, navController
                        ))
                }
            }
        }

    }
}

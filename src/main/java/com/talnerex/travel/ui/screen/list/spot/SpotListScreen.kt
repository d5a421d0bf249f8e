/*
 * Shows a scrollable, filterable and searchable list of scenic spots for one summaryId and date,
 * driven by SpotViewModel. The view model's flows are collected as Compose state, and the header
 * row, list and overlays all read that state. User actions go back to the view model, either
 * directly or through helpers such as priceRangeChanged, SpotTypeSelectedAction and
 * AddSpotToPlanAction. Three local flags, pricePopMask, typPopMask and dialogShow, decide which
 * overlay is stacked over the list. The first page and the type list are loaded once per view
 * model instance, and the last item's visibility is fed to collector together with the current
 * list.
 */
package com.talnerex.travel.ui.screen.list.spot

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.list.components.ListTopFilterRow
import com.talnerex.travel.ui.screen.list.components.ListTopSearchRow
import com.talnerex.travel.ui.screen.list.components.PriceFilterView
import com.talnerex.travel.ui.screen.list.components.TypeFilterView
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel

/**
 * summaryId, date and preId are not read here; they are passed unchanged to navigateToSpotSummary,
 * spotListItems and AddSpotToPlanAction, and preId defaults to null.
 */
@Composable
fun SpotListScreen(summaryId:Long, date:String, preId:Long? = null){
    val myNavController = LocalNavController.current
    val coroutineScope  = rememberCoroutineScope()
    val context         = LocalContext.current
    val viewModel       = viewModel<SpotViewModel>()
    val cityContent     by viewModel.searchContent.collectAsState()
    var cityRowShow     by remember { mutableStateOf(false) }
    // The State objects themselves are kept, not just their delegated values, so that
    // spotListItems and collector can read the value current when they run instead of one captured
    // at composition.
    val isRefreshingState = viewModel.isRefreshing.collectAsState()
    val isRefreshing    by isRefreshingState
    val citiesState     = viewModel.spotList.collectAsState()
    val cities          by citiesState
    // The two overlay flags use plain remember, not rememberSaveable, so an open filter panel
    // closes when the activity is recreated.
    val pricePopMask    = remember { mutableStateOf(false) }
    val lowerPrice      by viewModel.lowerPrice.collectAsState()
    val upperPrice      by viewModel.upperPrice.collectAsState()
    val typPopMask      = remember { mutableStateOf(false) }
    val spotTypeList    by viewModel.spotTypeList.collectAsState()
    val currentSpotType by viewModel.currentSpotType.collectAsState()
    val listState       = rememberLazyListState()
    val dialogShow = remember {
        mutableStateOf(false)
    }
    // Holds the spot waiting for the duplicate-confirmation dialog. It is shared with
    // spotListItems, which also receives dialogShow, and with AddSpotToPlanAction, which the
    // dialog's confirm button runs.
    val currentScenicSpot = remember {
        mutableStateOf(null as ScenicSpot?)
    }

    // Keyed on listState so the collector lives as long as this list state; each time the last item
    // becomes visible the next page is asked for.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the Boolean changes, so collector runs once per change in
        // visibility, not on every scroll frame.
        snapshotFlow { lastItemVisible(listState) }
            .collect {
                collector(it, citiesState, viewModel)
            }
    }

    var hasBeenCalled by rememberSaveable { mutableStateOf(false) }
    // The view model that received the first load; after process restore it is a new instance
    // holding no data, so the first page is loaded again.
    var calledViewModelId by rememberSaveable { mutableStateOf(0) }
    // A configuration change keeps the same view model, so this id matches the saved one and
    // nothing reloads; a restored process gets a new instance whose id almost surely differs from
    // the saved value.
    val viewModelId = System.identityHashCode(viewModel)

    // Keyed on Unit, so this runs each time the screen enters composition, for example when
    // returning from the summary screen. The guard then skips the reload, which keeps the loaded
    // list and the scroll position.
    LaunchedEffect(key1 = Unit){
        if (!hasBeenCalled || calledViewModelId != viewModelId) {
            // reset runs before both fetches, so they start from whatever state reset leaves
            // behind.
            viewModel.reset()
            viewModel.fetchSpotList()
            viewModel.fetchScenicSpotTypeList()
            hasBeenCalled = true // 在首次调用后，将其设置为 true
            calledViewModelId = viewModelId
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .navigationBarsPadding()
        .background(Color.White)) {
        Column(Modifier.fillMaxSize()) {
                // The action button writes "resourceId" into the current back stack entry before
                // navigating. onBack writes the same key into the previous entry before popping,
                // so the screen underneath can read it when it resumes.
                TopBar(
                       title = "景点",
                       actions = {
                           Box(modifier = Modifier
                               .size(44.dp, 36.dp)
                               .clip(RoundedCornerShape(20.dp))
                               .background(Color(0xFFF6F6F6))
                               .clickable {
                                   myNavController.currentBackStackEntry?.savedStateHandle?.let { handle ->
                                       handle["resourceId"] = "TTTT"
                                   }
                                   navigateToSpotSummary(myNavController, summaryId, date, preId)
                               }
                               .padding(5.dp),
                               contentAlignment = Alignment.Center) {
                               val painter = painterResource(id = R.drawable.tab_travel_unselected)
                               Image(painter = painter, contentDescription = null)
                           }},
                       onBack = {
                           myNavController.previousBackStackEntry?.savedStateHandle?.let { handle ->
                            handle["resourceId"] = "TTTT"
                           }
                           myNavController.popBackStack()})
                // The search row replaces the filter row while cityRowShow is true; its hide
                // callback brings the filters back.
                if(cityRowShow){
                    ListTopSearchRow(cityContent,
                        onHideSearchCallBack = { cityRowShow = false }, onChangeText = {
                        viewModel.changeSearchContent(it)
                    })
                }else {
                    var priceStr = "$lowerPrice-$upperPrice"
                    // With the default range of 0 and 1000, the label reads as all prices; a range
                    // such as 100 to 500 is shown as "100-500".
                    priceStr = if(lowerPrice == 0 && upperPrice == 1000){
                        "所有价格"
                    }else{
                        priceStr
                    }
                    var typeStr = "所有类型"
                    // A blank currentSpotType falls back to the all-types label.
                    typeStr = if(currentSpotType.isNotBlank()){
                        currentSpotType
                    }else{
                        typeStr
                    }
                    ListTopFilterRow(priceInfo = priceStr,
                        typeInfo = typeStr,
                        priceClick = {
                            pricePopMask.value = !pricePopMask.value
                            typPopMask.value   = false
                        },
                        typeClick = {
                            if(spotTypeList.isEmpty()){
                                // The type list is fetched again when it is empty as the panel
                                // opens, so an empty result from the first load can be retried.
                                // The panel still opens at once and may show an empty list until
                                // the fetch completes.
                                viewModel.fetchScenicSpotTypeList()
                            }
                            typPopMask.value   = !typPopMask.value
                            pricePopMask.value = false
                        },
                        searchClick = {
                            cityRowShow = true
                        })
                }
            // Children of this Box are drawn in order, so each overlay declared after
            // PullToRefreshBox is drawn on top of the list.
            Box(modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart) {
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = { viewModel.refreshSpotList() },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp)
                ) {
                    // With no items the list content is centred vertically; otherwise items start
                    // at the top.
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState,
                        verticalArrangement = if(cities.isEmpty()) Arrangement.Center else Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        spotListItems(this, isRefreshingState, citiesState,
                            navController = myNavController, summaryId, date, preId, viewModel, dialogShow, currentScenicSpot
                        )
                    }
                }
                androidx.compose.animation.AnimatedVisibility(visible = pricePopMask.value, enter = fadeIn(), exit = fadeOut()) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        PriceFilterView(minValue = lowerPrice,
                            maxValue = upperPrice,
                            onConfirm = { lowerPrice,upperPrice ->
                                priceRangeChanged(viewModel, pricePopMask, lowerPrice, upperPrice)
                            })
                        // The translucent area below the price panel closes it on tap without
                        // calling priceRangeChanged, so lowerPrice and upperPrice stay as they
                        // were.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color(0x50000000))
                                .clickable {
                                    pricePopMask.value = false
                                }
                        )
                    }
                }
                androidx.compose.animation.AnimatedVisibility(visible = typPopMask.value, enter = fadeIn(), exit = fadeOut()){
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The panel is given currentSpotType so it can show the current selection.
                        // Confirming goes through SpotTypeSelectedAction, which also receives
                        // typPopMask.
                        TypeFilterView(currentType = currentSpotType, list = spotTypeList, onReset = {},
                            onConfirm = SpotTypeSelectedAction(viewModel, typPopMask))
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color(0x50000000))
                                .clickable {
                                    // A tap outside the type panel only closes it; the selected
                                    // type is not changed.
                                    typPopMask.value = false
                                }
                        )
                    }
                }
                // Dismissing the dialog and pressing cancel both go through
                // DismissDuplicateResourceAction with dialogShow. Confirm passes the pending spot,
                // the navigation controller and the screen arguments to AddSpotToPlanAction.
                androidx.compose.animation.AnimatedVisibility(visible = dialogShow.value, enter = fadeIn(), exit = fadeOut()) {
                    MyCenterDialog(
                        title = "提示",
                        content = "该景点已存在行程中，是否强制加入？",
                        onDismissRequest = DismissDuplicateResourceAction(dialogShow),
                        onCancel = DismissDuplicateResourceAction(dialogShow),
                        onConfirm = AddSpotToPlanAction(viewModel, summaryId, date, preId, dialogShow, currentScenicSpot, myNavController)
                    )
                }
            }
        }
    }
}

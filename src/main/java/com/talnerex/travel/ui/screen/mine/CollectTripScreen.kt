/*
 * Shows the signed-in user's collected trips in a two-column grid under a top bar with a back
 * action. A load runs once when the screen enters composition and again on each pull to refresh.
 * Both paths set isRefresh, read the user, query TravelRepo and replace userTravelPlanList only
 * when data comes back. Together, isRefresh and the list decide what the grid area shows: loading
 * placeholders, the trip items, or an empty-state picture with text.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.main.sub.MyTravelItem
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.launch

@Composable
fun CollectTripScreen(){
    // True while a load is running. It drives the refresh spinner and chooses between the
    // placeholder cells and the empty-state view.
    val isRefresh = remember { mutableStateOf(false) }
    // A snapshot list, so the clear and addAll below recompose the grid without any other signal.
    val userTravelPlanList = remember { mutableStateListOf<TravelPlanDetail>() }
    val scope = rememberCoroutineScope()
    val navController = LocalNavController.current
    // The Unit key makes this run on first composition only, not on later recompositions.
    LaunchedEffect(Unit) {
        scope.launch {
            isRefresh.value = true
            val user = UserManager.getUser()
            // With no user, a toast is shown and an empty uid is still passed on, so the query
            // below runs in both cases.
            val uid = user?.uid ?: run {
                toast("用户未登录")
                ""
            }
            val resp = TravelRepo.queryUserCollectTripList(uid, 1, 100)
            // The error callback ignores its arguments. A failed query therefore leaves the
            // previous list unchanged and only ends the loading state.
            var data = resp.dataOrNull { _, _, _ -> }
            // Only non-null data replaces the list. An empty result clears it, which then brings
            // up the empty-state view once loading ends.
            if (data != null) {
                userTravelPlanList.clear()
                userTravelPlanList.addAll(data)
            }
            isRefresh.value = false
        }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(), contentAlignment = Alignment.TopStart
    ){
        Column(Modifier.fillMaxSize()) {
            TopBar(title = "收藏列表", onBack = { navController.popBackStack() })
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                PullToRefreshBox(
                    isRefreshing = isRefresh.value,
                    onRefresh = {
                        scope.launch {
                            // Same steps as the first load above. A change to how trips are loaded
                            // has to be made in both places to keep them in step.
                            isRefresh.value = true
                            val user = UserManager.getUser()
                            val uid = user?.uid ?: run {
                                toast("用户未登录")
                                ""
                            }
                            val resp =
                                TravelRepo.queryUserCollectTripList(uid, 1, 100)
                            var data = resp.dataOrNull { _, _, _ -> }
                            if (data != null) {
                                userTravelPlanList.clear()
                                userTravelPlanList.addAll(data)
                            }
                            isRefresh.value = false
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                ) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(4.dp)
                        ) {
                            // Real trip cells come first. When there are any, they stay visible
                            // during a refresh, because placeholders are added only for an empty
                            // list.
                            items(userTravelPlanList) { tripPlan ->
                                MyTravelItem(tripPlan) {

                                }
                            }
                            // Example: a first load with nothing yet fetched shows ten grey cells,
                            // while a refresh with eight trips already shown adds none.
                            if (isRefresh.value && userTravelPlanList.isEmpty()) {
                                items(10) {
                                    LoadingPlaceHolderItem()
                                }
                            }
                        }
                        // Drawn after the grid in the same Box, so it lies centred over the empty
                        // grid area. It shows only when no load is running and the list is empty.
                        if(!isRefresh.value && userTravelPlanList.isEmpty()){
                            Column(Modifier
                                .fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                Image(painter = painterResource(R.drawable.ic_empty_content),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(140.dp)
                                        .align(Alignment.CenterHorizontally))
                                Text(
                                    "暂无数据", modifier = Modifier.padding(top = 10.dp)
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}

/**
 * Wraps the screen in the app theme for the editor preview.
 */
@Composable
@Preview
fun CollectTripScreenPreView(){
    YingTuTravelTheme {
        CollectTripScreen()
    }
}

/** A grey square cell shown while the collected trips load. */
@Composable
fun LoadingPlaceHolderItem() {
    // Padding comes before aspectRatio, so the square sits inside a 6dp margin and its side
    // follows the width of its grid column.
    Box(Modifier.padding(6.dp).aspectRatio(1f).background(Color(0xFFF0F0F0)))
}

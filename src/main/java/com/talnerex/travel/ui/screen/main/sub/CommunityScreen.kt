/*
 * Builds the community tab from CommunityViewModel's list, hasMore and isRefreshing flows. Three
 * effects drive loading. One runs the initial refresh through communityRefresh, one feeds every
 * TravelInfoChangeGlobalFlow event to TravelPlanDetailUpdater, and one turns the grid's
 * bottom-reached state into load-more work via LoadMoreOnBottom. Pull to refresh calls vm.refresh,
 * and LazyGridContent renders the same list and hasMore state.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.R
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.router.NavigateSearch
import com.talnerex.travel.ui.screen.main.vm.CommunityViewModel
import com.talnerex.travel.utils.TravelInfoChangeGlobalFlow

/**
 * Community tab: recommended trips in a two-column staggered grid, pull to refresh, the next page
 * when the last item shows, and a search entry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityScreen() {
    val vm: CommunityViewModel = viewModel()
    val navController = LocalNavController.current
    // list and hasMore are kept as State holders rather than delegated values, so LazyGridContent
    // and LoadMoreOnBottom read the value current when they run, not one captured at composition.
    val list = vm.list.collectAsState()
    val hasMore = vm.hasMore.collectAsState()
    val isRefreshing by vm.isRefreshing.collectAsState()
    val staggeredListState = rememberLazyStaggeredGridState()

    // Both Unit-keyed effects start once when the tab enters composition and are cancelled when it
    // leaves, so change events are applied only while the tab is composed.
    LaunchedEffect(Unit) { communityRefresh(vm) }
    LaunchedEffect(Unit) { TravelInfoChangeGlobalFlow.travelInfoChangeFlow.collect(TravelPlanDetailUpdater(vm)) }
    // Keyed on the grid state, so the bottom watcher restarts only if that state object changes.
    // snapshotFlow re-evaluates IsLastItemVisible whenever the snapshot state it reads changes.
    LaunchedEffect(staggeredListState) {
        snapshotFlow(IsLastItemVisible(staggeredListState)).collect(LoadMoreOnBottom(vm, list))
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        // NavigateSearch(navController) is built and invoked right away on each tap.
        CommunitySearchEntry { NavigateSearch(navController)() }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { vm.refresh() },
            modifier = Modifier.fillMaxSize()
        ) {
            // Fixed(2) gives two equal columns, and each item goes into the currently shorter
            // column, so cards of different heights interleave.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = staggeredListState,
                contentPadding = PaddingValues(4.dp),
                content = LazyGridContent(list, hasMore)
            )
        }
    }
}

/** The search pill at the top of the community tab. */
@Composable
fun CommunitySearchEntry(onClick: () -> Unit) {
    // The first padding sits outside the rounded grey background and the second inside it, so the
    // pill is inset 10dp from the screen edges and its content 12dp from the pill's edge.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .background(Color(0xFFF5F5F5), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.ic_search), contentDescription = null, modifier = Modifier.size(18.dp))
        Text("搜索行程", color = Color(0xFF9E9E9E))
    }
}

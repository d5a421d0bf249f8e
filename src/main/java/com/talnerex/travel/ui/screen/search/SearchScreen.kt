/*
 * Shows a search box above a two-column staggered grid of community results, both driven by
 * CommunityViewModel. Typed text goes to changeSearchContent. The view model's searchContent, list
 * and hasMore flows feed the screen back. Paging is driven by watching whether the grid's last
 * item is visible and handing each change to LoadMoreOnBottom.
 */
package com.talnerex.travel.ui.screen.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.screen.list.components.ListTopSearchRow
import com.talnerex.travel.ui.screen.main.sub.IsLastItemVisible
import com.talnerex.travel.ui.screen.main.sub.LazyGridContent
import com.talnerex.travel.ui.screen.main.sub.LoadMoreOnBottom
import com.talnerex.travel.ui.screen.main.vm.CommunityViewModel

/**
 * Trip search: each change of the text restarts the community list from page 1 with that text;
 * the results page on like the community tab; "cancel" goes back.
 */
@Composable
fun SearchScreen() {
    val vm: CommunityViewModel = viewModel()
    val navController = LocalNavController.current
    val searchContent by vm.searchContent.collectAsState()
    // Kept as State objects rather than delegated values, so LoadMoreOnBottom and LazyGridContent
    // get the holders and read the current list and hasMore whenever they run.
    val list = vm.list.collectAsState()
    val hasMore = vm.hasMore.collectAsState()
    val gridState = rememberLazyStaggeredGridState()
    // Keyed on gridState, so the observer is set up once per grid state. snapshotFlow emits when
    // the last-item visibility it reads changes, and each value goes to LoadMoreOnBottom along
    // with the vm and list.
    LaunchedEffect(gridState) {
        snapshotFlow(IsLastItemVisible(gridState)).collect(LoadMoreOnBottom(vm, list))
    }
    Column(Modifier.fillMaxSize().background(Color.White).statusBarsPadding()) {
        ListTopSearchRow(
            searchContent = searchContent,
            onChangeText = { vm.changeSearchContent(it) },
            onHideSearchCallBack = { navController.popBackStack() }
        )
        // nothing is asked for before a text is typed
        if (searchContent.isNotEmpty()) {
            // The grid is composed only while there is search text. gridState is remembered
            // outside it, so the scroll state outlives the grid being removed and shown again.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(4.dp),
                content = LazyGridContent(list, hasMore)
            )
        }
    }
}

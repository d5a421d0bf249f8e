/*
 * Builds the spot list content into a LazyListScope, picking a blank placeholder, a no-result
 * message, or one row per scenic spot. Each row opens the spot detail when tapped. Its add action
 * runs the view model's duplicate check, which has three outcomes: duplicate, error message or
 * success.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.list.components.SpotListItem
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel

fun spotListItems(
    it: LazyListScope,
    isRefreshing: State<Boolean>,
    scenicSpotList: State<List<ScenicSpot>>,
    navController: NavController,
    summaryId: Long,
    date: String,
    preId: Long?,
    vm: SpotViewModel,
    showDuplicateResource: MutableState<Boolean>,
    currentScenicSpot: MutableState<ScenicSpot?>
) {
    // While refreshing with no data yet, emit a blank item rather than the no-result message.
    if (isRefreshing.value && scenicSpotList.value.isEmpty()) {
        it.item { }
    } else if (!isRefreshing.value && scenicSpotList.value.isEmpty()) {
        // Only an empty list after refreshing ends shows the search icon and text.
        it.item {
            Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Default.Search, contentDescription = "No data found")
                Text("没有搜索到景点")
            }
        }
    } else {
        // Rows index into this one snapshot of the list.
        val items = scenicSpotList.value
        it.items(items.size) { index ->
            val item = items[index]
            SpotListItem(item, {
                // Route order here is item id, summary id, date, then preId.
                navController.navigate("spotDetail/${item.id}/$summaryId/$date/$preId")
            }) {
                // Spots with a null id are skipped, so the add action does nothing for them.
                if (item.id != null) {
                    vm.checkResourceDuplicate(
                        summaryId, date, preId, item.id!!, {
                            // Duplicate outcome: set the caller's flag and remember which spot
                            // triggered it.
                            showDuplicateResource.value = true
                            currentScenicSpot.value = item
                        }, { msg ->
                            msg.toast()
                        }
                    ) {
                        "加入成功".toast()
                        // Success: after the toast, leave this screen.
                        navController.popBackStack()
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}

/*
 * Shows one author's profile with a follow toggle and a two-column grid of their trips. Loading is
 * started from userUid, while three long-running collectors push results into the remembered
 * follow flag, plan list and viewed user, which the layout reads. The follow buttons only call the
 * view model; the flag changes when its callback runs, so the button swaps once the request
 * reports back.
 */
package com.talnerex.travel.ui.screen.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.community.viewmodel.AuthorIndexViewModel
import com.talnerex.travel.ui.screen.main.sub.MyTravelItem
import com.talnerex.travel.utils.TravelInfoChangeGlobalFlow

/**
 * An author's page: who they are, follow or unfollow them, and their trips (the first page of 10).
 */
@Composable
fun AuthorIndexScreen(userUid: String?) {
    // viewModel() scopes the view model to the current owner, so it outlives recompositions and is
    // shared with the collectors below.
    val vm: AuthorIndexViewModel = viewModel()
    val navController = LocalNavController.current
    val isFollowed = remember { mutableStateOf(false) }
    val userTravelPlanList = remember { mutableStateListOf<TravelPlanDetail>() }
    val currentViewUser = remember { mutableStateOf<User?>(null) }

    // Restarts when userUid changes; a null uid loads nothing, so the screen keeps its defaults.
    LaunchedEffect(userUid) {
        if (userUid != null) {
            vm.getUserStatus(userUid)
            vm.getUserTravelPlanList(userUid)
        }
    }
    // Keyed on Unit, so each collector starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) { observeFollowedState(vm, isFollowed) }
    LaunchedEffect(Unit) { collectUserTravelPlans(vm, userTravelPlanList, currentViewUser) }
    // Collects the global travel-info change flow with a collector built around the view model.
    LaunchedEffect(Unit) { TravelInfoChangeGlobalFlow.travelInfoChangeFlow.collect(TravelPlanDetailCollector(vm)) }

    Column(
        Modifier.fillMaxSize().background(Color.White).statusBarsPadding().navigationBarsPadding()
    ) {
        // The trailing lambda is onBack, the last parameter, so the back button pops this screen.
        TopBar(title = "作者主页") { navController.popBackStack() }
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = currentViewUser.value?.portrait ?: "",
                contentDescription = null,
                modifier = Modifier.size(56.dp).clip(CircleShape),
                placeholder = painterResource(R.drawable.ic_default_avatar),
                error = painterResource(R.drawable.ic_default_avatar),
                contentScale = ContentScale.Crop
            )
            // Falls back to a default name while the user is still null.
            Text(
                currentViewUser.value?.name ?: "旅友",
                Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.W600
            )
            // Without a uid there is no one to follow, so no button is shown.
            if (userUid != null) {
                if (isFollowed.value) {
                    // The holder is passed to a callback object instead of being written here, so
                    // the label changes only when the view model invokes that callback.
                    OutlinedButton(onClick = {
                        vm.cancelFollowUser(userUid, SetFollowedFalse(isFollowed), ShowToastMessage)
                    }) { Text("已关注") }
                } else {
                    Button(onClick = {
                        vm.followUser(userUid, SetFollowedTrue(isFollowed), ShowToastMessageAlt)
                    }) { Text("关注") }
                }
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(4.dp)
        ) {
            // Copies the snapshot list once, so the count, the keys and the item lambda all index
            // the same list during this pass.
            val items = userTravelPlanList.toList()
            // Each key is the summary id, or the plan's hashCode when the summary or the id is
            // missing. Keys in a lazy grid must be unique.
            items(
                count = items.size,
                key = ItemKeyLookup({ (it as TravelPlanDetail).travelPlanSummaryInfo?.id ?: it.hashCode() }, items),
                contentType = ItemContentTypeLookup(NullContentType, items)
            ) {
                MyTravelItem(items[it], EmptyClickAction)
            }
        }
    }
}

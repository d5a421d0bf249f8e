/*
 * Mirrors the view model's plan-list flow into Compose state, replacing the whole list on each
 * non-null emission and leaving it untouched on null.
 */
package com.talnerex.travel.ui.screen.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.ui.screen.community.viewmodel.AuthorIndexViewModel

internal suspend fun collectUserTravelPlans(vm: AuthorIndexViewModel, userTravelPlanList: SnapshotStateList<TravelPlanDetail>, currentViewUser: MutableState<User?>) {
    vm.userTravelPlanList.collect {
        if (it != null) {
            userTravelPlanList.clear()
            userTravelPlanList.addAll(it)
            // Takes the viewed user from the first plan with userInfo; if no plan has one, the
            // user is reset to null.
            currentViewUser.value = it.find { one ->
                one?.userInfo != null
            }?.userInfo
        }
    }
}

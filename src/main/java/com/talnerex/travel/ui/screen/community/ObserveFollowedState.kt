/*
 * Mirrors the view model's nullable follow flag into Compose state, treating a null emission as
 * not followed.
 */
package com.talnerex.travel.ui.screen.community

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.community.viewmodel.AuthorIndexViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeFollowedState(vm: AuthorIndexViewModel, isFollowed: MutableState<Boolean>) {
    vm.isFollowed.collectLatest {
        isFollowed.value = it ?: false
    }
}

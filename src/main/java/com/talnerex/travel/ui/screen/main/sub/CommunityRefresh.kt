/*
 * Suspends while the community view model refreshes its data.
 */
package com.talnerex.travel.ui.screen.main.sub

import com.talnerex.travel.ui.screen.main.vm.CommunityViewModel

suspend fun communityRefresh(vm: CommunityViewModel) {
    vm.refresh()
}

/*
 * On a successful join, shows a toast, hides the invite-accept bottom dialog, then asks the view
 * model to reload the plan detail for the stored travel id.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel

internal class JoinSuccessAction(
    private val vm: MyTravelViewModel,
    private val travelId: Long,
    private val showInviteAcceptBottomDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        toast("加入成功")
        showInviteAcceptBottomDialog.value = false
        vm.travelPlanDetail(travelId)
    }
}

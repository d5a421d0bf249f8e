/*
 * On a failed join, shows the given message and hides the invite-accept bottom dialog by setting
 * its flag to false.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

internal class JoinFailureAction(
    private val showInviteAcceptBottomDialog: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
        showInviteAcceptBottomDialog.value = false
    }
}

/*
 * Callback that both dismisses the sheet and records agreement in the view model.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.runtime.MutableState

import com.talnerex.travel.ui.screen.login.viewmodel.LoginViewModel

internal class HideBottomSheetAndAgreeAction(
    private val loginViewModel: LoginViewModel,
    private val shouldShowBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before the agree change is sent.
        shouldShowBottomSheet.value = false
        // Always passes true, so this callback never withdraws agreement.
        loginViewModel.changeAgree(true)
    }
}

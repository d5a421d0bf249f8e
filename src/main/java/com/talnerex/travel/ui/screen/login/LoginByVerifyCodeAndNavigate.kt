/*
 * Suspends while the verify-code view model performs the code login, handing it a callback that
 * navigates to the main route when invoked.
 */
package com.talnerex.travel.ui.screen.login

import androidx.navigation.NavController
import com.talnerex.travel.ui.screen.login.viewmodel.VerifyCodeViewModel

internal suspend fun loginByVerifyCodeAndNavigate(
    verifyCodeViewModel: VerifyCodeViewModel,
    navController: NavController
) {
    verifyCodeViewModel.loginByVerifyCode(
        NavigateToMainAction(navController)
    )
}

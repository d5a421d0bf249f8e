/*
 * Suspend task that forwards to LoginViewModel.validateMobile with the held NavController.
 */
package com.talnerex.travel.ui.screen.login

import androidx.navigation.NavController

import com.talnerex.travel.ui.screen.login.viewmodel.LoginViewModel

import kotlinx.coroutines.CoroutineScope

internal class ValidateMobileTask(
    private val loginViewModel: LoginViewModel,
    private val navController: NavController
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the call runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loginViewModel.validateMobile(navController)
    }
}

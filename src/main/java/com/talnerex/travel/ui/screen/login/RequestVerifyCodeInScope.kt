/*
 * Suspending wrapper that passes the mobile number, view model, countdown state, shared job
 * reference and scope straight through to requestCode.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.runtime.MutableIntState
import com.talnerex.travel.ui.screen.login.viewmodel.VerifyCodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal suspend fun requestVerifyCodeInScope(
    mobileText: String,
    verifyCodeViewModel: VerifyCodeViewModel,
    countDownNumber: MutableIntState,
    countDownJob: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
) {
    requestCode(
        mobileText,
        verifyCodeViewModel,
        countDownNumber,
        countDownJob,
        scope
    )
}

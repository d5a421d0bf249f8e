/*
 * Ends travel creation whether it succeeded or not: sets the shared finished flag, toasts any
 * message, then pops back.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.extension.toast

/**
 * 结束了创建（可能成功，可能失败）
 */
internal class CreateFinishedHandler(
    private val nav: NavController,
    private val isFinished: MutableState<Boolean>
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        isFinished.value = true
        // With a null message the toast is skipped, but the screen still pops back.
        if (message != null) {
            message.toast()
        }
        nav.popBackStack()
    }
}

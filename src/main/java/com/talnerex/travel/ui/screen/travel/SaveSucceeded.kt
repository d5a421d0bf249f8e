/*
 * Save success callback that shows a fixed toast, clears isSaving, then pops the back stack to
 * leave the screen.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.talnerex.travel.extension.toast

internal class SaveSucceeded(
    private val nav: NavController,
    private val isSaving: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        toast("保存成功")
        // The flag is reset before navigating away, so it is not left set if this screen stays on
        // the back stack.
        isSaving.value = false
        nav.popBackStack()
    }
}

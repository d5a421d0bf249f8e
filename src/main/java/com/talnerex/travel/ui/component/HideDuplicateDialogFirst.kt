/*
 * Callable that hides the duplicate-resource dialog by setting its shared visibility state to
 * false.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState

class HideDuplicateDialogFirst(
    private val isShowDuplicateResource:MutableState<Boolean>
):() -> Unit{
    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

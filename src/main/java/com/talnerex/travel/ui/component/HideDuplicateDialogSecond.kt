/*
 * Callable that dismisses the duplicate-resource dialog by writing false into the MutableState it
 * receives.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState

class HideDuplicateDialogSecond(
    private val isShowDuplicateResource:MutableState<Boolean>
):() -> Unit{
    override fun invoke() {
        isShowDuplicateResource.value = false
    }

}

/*
 * Sets the given MutableState to false, so any composable reading that state recomposes with the
 * new value.
 */
package com.talnerex.travel.router

import androidx.compose.runtime.MutableState

class HideThirdPartyToast(private val thirdPartyToastShowDelegate: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        thirdPartyToastShowDelegate.value = false
    }
}

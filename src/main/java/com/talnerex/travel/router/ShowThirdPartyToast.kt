/*
 * Sets the given MutableState to true, so composables reading it recompose with the new value.
 */
package com.talnerex.travel.router

import androidx.compose.runtime.MutableState

class ShowThirdPartyToast(private val thirdPartyToastShowDelegate: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        thirdPartyToastShowDelegate.value = true
    }
}

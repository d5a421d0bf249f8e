/*
 * Dismiss callback for the duplicate-resource prompt; it sets the same flag to false, as cancel
 * does.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState

class RestaurantDuplicateDismiss(
    private val isShowDuplicateResource: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

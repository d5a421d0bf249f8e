/*
 * Cancel callback for the duplicate-resource prompt; it hides the prompt by setting the shared
 * flag to false.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState

class RestaurantDuplicateCancel(
    private val isShowDuplicateResource: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isShowDuplicateResource.value = false
    }
}

/*
 * Completes a successful add-hotel request: clears the shared loading flag, toasts a confirmation,
 * then navigates using the travel id stored earlier.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.extension.toast

/**
 * 添加酒店成功后，跳转到新的行程页面。
 */
internal class AddHotelSuccessHandler(
    private val isAddHotelLoading: MutableState<Boolean>,
    private val currentTravelId: MutableState<Long?>,
    private val nav: NavController
) : () -> Unit {
    override fun invoke() {
        isAddHotelLoading.value = false
        "加入成功".toast()
        // Expects currentTravelId to have been set before this handler runs.
        nav.toNewTravelScreen(currentTravelId.value!!)
    }
}

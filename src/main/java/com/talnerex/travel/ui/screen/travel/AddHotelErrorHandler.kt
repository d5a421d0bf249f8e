/*
 * Reports a failed add-hotel request by toasting the message and clearing the loading flag shared
 * with the screen.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

/**
 * 添加酒店请求失败后，提示错误信息并关闭loading状态。
 */
internal class AddHotelErrorHandler(
    private val isAddHotelLoading: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(message: String) {
        message.toast()
        isAddHotelLoading.value = false
    }
}

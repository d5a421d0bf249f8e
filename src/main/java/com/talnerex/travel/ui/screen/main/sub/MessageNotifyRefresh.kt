/*
 * A process-wide refresh signal. tryEmit never suspends, one value can wait in the buffer, and a
 * signal sent with no collector is dropped because nothing is replayed.
 */
package com.talnerex.travel.ui.screen.main.sub

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 推送消息到达时通知消息列表刷新
 */
object MessageNotifyRefresh {
    private val refreshFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val refreshAction = refreshFlow.asSharedFlow()

    fun sendRefreshAction(refresh: Boolean) {
        refreshFlow.tryEmit(refresh)
    }
}

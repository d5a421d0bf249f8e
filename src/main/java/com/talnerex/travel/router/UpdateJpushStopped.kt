/*
 * Asks JPush whether its push service is stopped and writes the answer into a Compose state. The
 * state is refreshed only when this action is invoked.
 */
package com.talnerex.travel.router

import android.content.Context

import androidx.compose.runtime.MutableState

import cn.jpush.android.api.JPushInterface

// 极光推送服务是否已经暂停
class UpdateJpushStopped(
    private val context: Context,
    private val jpushStopped: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        jpushStopped.value = JPushInterface.isPushStopped(context)
    }
}

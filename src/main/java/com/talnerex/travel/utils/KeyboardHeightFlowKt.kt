/*
 * Exposes the soft keyboard height as a Flow of Dp built from global layout callbacks on the
 * current Compose host view. remember, keyed on the view, reuses one flow while the view stays the
 * same. The listener is registered when the flow is collected and removed through awaitClose when
 * collection ends. distinctUntilChanged drops repeated heights from frequent layout passes.
 */
package com.talnerex.travel.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnerex.travel.extension.px2Dp
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 监听键盘高度的 Flow
 * 返回：Flow<Dp> 键盘高度（dp）
 */
@Composable
fun keyboardHeightFlow(): Flow<Dp> {
    val view = LocalView.current
    return remember(view) {
        callbackFlow {
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                val screenHeight = view.rootView.height
                // 计算出可见屏幕的高度
                val visibleDisplayHeight = r.bottom
                // 得到键盘高度（只接受有效高度返回）
                val heightDiff = screenHeight - visibleDisplayHeight
                // 大于 15% 屏幕高度即视作键盘已打开
                val dp = if (heightDiff > screenHeight * 0.15) {
                    // For example, on a 2400px root view a visible bottom of 1500 leaves a 900px
                    // gap, which is above the 360px threshold, so it is converted to dp; smaller
                    // gaps, such as a navigation bar, report 0.
                    heightDiff.px2Dp().toFloat()
                } else {
                    0f
                }
                // trySend does not suspend inside the callback; a failed send is dropped.
                trySend(dp.dp)
            }
            view.viewTreeObserver
                .addOnGlobalLayoutListener(listener)
            awaitClose {
                view.viewTreeObserver
                    .removeOnGlobalLayoutListener(listener)
            }
        }.distinctUntilChanged()
    }
}

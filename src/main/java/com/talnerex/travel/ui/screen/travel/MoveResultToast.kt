/*
 * Toasts a fixed message when a move reports true; false shows nothing.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.extension.toast

internal object MoveResultToast : (Boolean) -> Unit {
    override fun invoke(moved: Boolean) {
        if (moved) {
            toast("移动成功")
        }
    }
}

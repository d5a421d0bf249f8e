/*
 * Shows one of two fixed toast messages, depending on whether a delete succeeded.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.extension.toast

internal object DeleteResultToast : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) "删除成功".toast() else "删除失败".toast()
    }
}

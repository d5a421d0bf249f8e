/*
 * Forwards any message string unchanged to the toast extension.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.extension.toast

internal object ToastMessage : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
    }
}

/*
 * Forwards each message string unchanged to the shared toast helper.
 */
package com.talnerex.travel.ui.screen.list.hotel

import com.talnerex.travel.extension.toast

internal object ToastMessage : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
    }
}

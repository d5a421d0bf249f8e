/*
 * Shows any message string passed to it as a toast; it serves as the message callback.
 */
package com.talnerex.travel.ui.screen.list.hotel

import com.talnerex.travel.extension.toast

internal object ShowToast : (String) -> Unit {
    override fun invoke(msg: String) {
        msg.toast()
    }
}

/*
 * Passes each message string unchanged to the app's toast helper, serving as the view model's
 * message callback.
 */
package com.talnerex.travel.ui.screen.list.spot

import com.talnerex.travel.extension.toast

internal object ToastMessageAction : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
    }
}

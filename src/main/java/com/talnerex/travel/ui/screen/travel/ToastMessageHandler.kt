/*
 * Callback that passes each received string to the project's toast extension.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.extension.toast

private object ToastMessageHandler : (String) -> Unit {
    override fun invoke(it: String) {
        it.toast()
    }
}

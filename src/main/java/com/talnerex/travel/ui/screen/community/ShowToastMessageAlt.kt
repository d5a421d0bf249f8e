/*
 * Callback that shows the given message as a toast, exactly as ShowToastMessage does.
 */
package com.talnerex.travel.ui.screen.community

import com.talnerex.travel.extension.toast

internal object ShowToastMessageAlt : (String) -> Unit {
    override fun invoke(message: String) {
        message.toast()
    }
}

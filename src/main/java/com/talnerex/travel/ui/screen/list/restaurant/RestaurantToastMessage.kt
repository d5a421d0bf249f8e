/*
 * Shows any message string it receives as a toast through the toast extension.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import com.talnerex.travel.extension.toast

object RestaurantToastMessage : (String) -> Unit {

    override fun invoke(msg: String) {
        msg.toast()
    }
}

/*
 * String callback that shows the received message as a toast; the hotel pager passes it to the
 * duplicate check.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.extension.toast

object ToastMessage :(String)->Unit{
    override fun invoke(msg: String) {
        toast(msg)
    }

}

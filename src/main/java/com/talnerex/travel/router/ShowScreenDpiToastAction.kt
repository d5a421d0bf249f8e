/*
 * Shows a toast with the screen DPI that ScreenUtils reports for the given context, converted to
 * text with toString.
 */
package com.talnerex.travel.router

import android.content.Context
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.ScreenUtils

class ShowScreenDpiToastAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        toast(ScreenUtils.getScreenDPI(context).toString())
    }
}

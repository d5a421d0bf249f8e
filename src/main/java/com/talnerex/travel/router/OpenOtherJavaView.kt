/*
 * Starts OtherJavaViewActivity with an explicit Intent built from the given context, with no
 * extras or flags.
 */
package com.talnerex.travel.router

import android.content.Context
import android.content.Intent

import com.talnerex.travel.test.OtherJavaViewActivity

class OpenOtherJavaView(private val context: Context) : () -> Unit{
    override fun invoke() {
        context.startActivity(Intent(context, OtherJavaViewActivity::class.java))
    }
}

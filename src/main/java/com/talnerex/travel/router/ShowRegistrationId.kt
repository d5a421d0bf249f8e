/*
 * Reads the registration ID that JPush assigned to this device and shows it in a toast each time
 * it is invoked.
 */
package com.talnerex.travel.router

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.talnerex.travel.extension.toast

// 获得极光推送的 RegistrationID
class ShowRegistrationId(private val context: Context) : () -> Unit {
    override fun invoke() {
        val registrationID = JPushInterface.getRegistrationID(context)
        registrationID.toast()
    }
}

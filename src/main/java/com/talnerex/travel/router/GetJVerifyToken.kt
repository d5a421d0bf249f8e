/*
 * A no-argument action that asks JVerificationInterface for a token and does nothing with the
 * result except log it.
 */
package com.talnerex.travel.router

import android.content.Context

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.talnerex.travel.extension.loge

class GetJVerifyToken(private val context: Context) : () -> Unit{
    override fun invoke() {
        // The 5000 is passed as getToken's timeout; the callback ignores its fourth argument.
        JVerificationInterface.getToken(
            context,
        5000
        ) { code, token, operator, _ ->
            loge("getToken   code=$code, token=$token,operator=$operator")
        }
    }
}

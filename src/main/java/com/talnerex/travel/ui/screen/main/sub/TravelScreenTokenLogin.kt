/*
 * A callback that takes a token, logs that one arrived without logging its value, and passes it to
 * the view model's token login.
 */
package com.talnerex.travel.ui.screen.main.sub

import com.talnerex.travel.extension.loge
import com.talnerex.travel.ui.screen.main.vm.MainTravelViewModel

internal class TravelScreenTokenLogin(private val vm: MainTravelViewModel) : (String) -> Unit {
    override fun invoke(token: String) {
        loge("token received")
        vm.oneKeyLoginByToken(token)
    }
}

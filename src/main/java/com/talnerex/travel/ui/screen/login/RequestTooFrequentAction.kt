/*
 * Shows one of two fixed tips, chosen at random, when verification codes are requested too often.
 */
package com.talnerex.travel.ui.screen.login

import com.talnerex.travel.extension.toast

internal object RequestTooFrequentAction : () -> Unit {
    override fun invoke() {
        val tooFrequentTips = listOf("稍等一会获取吧", "点太快啦")
        toast(tooFrequentTips[(0..1).random()])
    }
}

/*
 * Shows the fixed test string "测试文本" (test text) as a toast on each invoke.
 */
package com.talnerex.travel.router

import com.talnerex.travel.extension.toast

object ShowTestTextToastAction : () -> Unit {
    override fun invoke() {
        toast("测试文本")
    }
}

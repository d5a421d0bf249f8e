/*
 * String callback that shows a fixed "note save failed" toast when invoked.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.extension.toast

object NoteSaveFailedToast :(String)->Unit{
    override fun invoke(msg: String) {
        toast("笔记保存失败")
    }
}

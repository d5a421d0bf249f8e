/*
 * Parameterless callback object that shows the "note saved" toast each time it runs.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.extension.toast

/**
 * 笔记保存成功 Toast
 */
object NoteSaveSuccessToast :() -> Unit{
    override fun invoke() {
        toast("笔记保存成功")
    }

}

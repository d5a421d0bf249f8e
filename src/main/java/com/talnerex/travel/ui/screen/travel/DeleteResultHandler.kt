/*
 * Turns a boolean delete outcome into a success toast or a failure toast and changes nothing else.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.extension.toast

internal data object DeleteResultHandler : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result){
            toast("删除成功")
        }else{
            toast("删除失败")
        }
    }
}

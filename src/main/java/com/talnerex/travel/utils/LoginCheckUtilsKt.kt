/*
 * Runs the given block only when a login token is stored; otherwise it shows a toast.
 */
package com.talnerex.travel.utils

import com.talnerex.travel.extension.toast

fun loginCheck(block: () -> Unit){
    if(MMKVUtils.isLogin()){
        block()
    }else{
        "请先登录".toast()
    }
}

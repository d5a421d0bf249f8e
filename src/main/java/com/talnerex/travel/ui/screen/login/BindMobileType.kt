/*
 * Lists the two account kinds, WECHAT and QQ, that a mobile binding can belong to.
 */
package com.talnerex.travel.ui.screen.login

enum class BindMobileType {
    WECHAT, QQ
}

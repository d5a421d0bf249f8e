/*
 * Provides one stateless callback that ignores dismiss events.
 */
package com.talnerex.travel.ui.screen.travel

/**
 * 推荐酒店弹窗的关闭回调，不做任何处理。
 */
private object RecommendHotelDismiss : () -> Unit {
    override fun invoke() {
    }
}

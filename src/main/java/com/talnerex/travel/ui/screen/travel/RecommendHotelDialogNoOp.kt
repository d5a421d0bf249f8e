/*
 * Provides a single shared zero-argument callback that does nothing when invoked.
 */
package com.talnerex.travel.ui.screen.travel

internal object RecommendHotelDialogNoOp : Function0<Unit> {
    override fun invoke() {}
}

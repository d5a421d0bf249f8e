/*
 * Wraps a confirm callback so that invoking it does nothing while loading.
 */
package com.talnerex.travel.ui.screen.travel

internal class RecommendHotelDialogConfirmAction(
    private val isLoading: Boolean,
    private val onConfirm: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        if (!isLoading) onConfirm()
    }
}

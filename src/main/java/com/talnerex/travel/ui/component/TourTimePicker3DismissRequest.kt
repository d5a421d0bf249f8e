package com.talnerex.travel.ui.component

/**
 * [TourTimePicker3]'s dismiss action: delegates to the caller-provided [onDismissRequest] lambda.
 */
internal class TourTimePicker3DismissRequest(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    /**
     * Each invoke calls the caller's lambda again, so dismissing twice runs it twice.
     */
    override fun invoke() = onDismissRequest()
}

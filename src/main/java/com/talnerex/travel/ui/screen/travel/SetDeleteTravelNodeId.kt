/*
 * Writes the given travel node id into the showDeleteTravelNodeDialog state, replacing any earlier
 * id. This class never sets that state back to null.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

internal class SetDeleteTravelNodeId(
    private val showDeleteTravelNodeDialog: MutableState<Long?>
) : (Long) -> Unit {
    override fun invoke(travelNodeId: Long) {
        showDeleteTravelNodeDialog.value = travelNodeId
    }
}

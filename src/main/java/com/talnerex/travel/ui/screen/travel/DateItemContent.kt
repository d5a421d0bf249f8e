/*
 * Renders the date at index as a card, shown as selected when the shared currentDateIndex equals
 * that index.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

private class DateItemContent(
    private val items: List<String>,
    private val currentDateIndex: MutableIntState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val dateText = items[index]
        val isSelected = currentDateIndex.intValue == index
        // Clicking stores this index in the shared state, which moves the selection to this card.
        DateItemCard(dateText, isSelected, onClick = { currentDateIndex.intValue = index })
    }
}

/*
 * Acts as a no-argument action that marks screen as the current tab by writing its position into
 * the index state.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableIntState

internal class TabSelectAction(
    private val tabs: List<TabScreen>,
    private val screen: TabScreen,
    private val currentIndexState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // indexOf gives -1 when screen is not in tabs.
        setCurrentIndex(currentIndexState, tabs.indexOf(screen))
    }
}

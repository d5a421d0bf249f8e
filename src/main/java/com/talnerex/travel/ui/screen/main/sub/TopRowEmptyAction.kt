/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package com.talnerex.travel.ui.screen.main.sub

internal data object TopRowEmptyAction : () -> Unit {
    override fun invoke() {
        // 空实现
    }
}

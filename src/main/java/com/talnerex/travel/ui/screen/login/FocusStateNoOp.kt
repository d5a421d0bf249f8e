/*
 * Focus-change callback that ignores every FocusState it receives.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.ui.focus.FocusState

internal object FocusStateNoOp : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
    }
}

/*
 * Acts as a function taking a String, and stores each string in the dialog result state through
 * setCurrentDialogResult.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableState

internal class TabOneResultSetter(
    private val currentDialogResultState: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(result: String) {
        setCurrentDialogResult(currentDialogResultState, result)
    }
}

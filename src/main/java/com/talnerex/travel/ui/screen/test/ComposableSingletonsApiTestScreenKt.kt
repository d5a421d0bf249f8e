/*
 * Holds two parameterless composable lambdas, one showing CodeScreen and the other showing
 * ApiTestScreen.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.Composable

object ComposableSingletonsApiTestScreenKt {
    internal val lambda_1: @Composable () -> Unit = {
        CodeScreen()
    }

    internal val lambda_2: @Composable () -> Unit = {
        ApiTestScreen()
    }
}

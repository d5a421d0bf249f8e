package com.talnerex.travel.ui.screen.splash

import androidx.compose.runtime.Composable

// Shared composable lambda that shows the splash screen
object ComposableSingletonsSplashScreenKt {
    /**
     * Created once and reused, so callers share this single lambda instance.
     */
    internal val `lambda-1` = @Composable {
        SplashScreen()
    }
}

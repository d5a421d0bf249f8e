package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Creates a [CaptureController] that is kept across recompositions.
 */
@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }

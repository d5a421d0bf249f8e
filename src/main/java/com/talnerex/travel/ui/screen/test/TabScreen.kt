/*
 * Declares a private pairing of a tab title with its composable content.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.Composable

private data class TabScreen(val title: String, val content: @Composable () -> Unit)

/*
 * Suspend lambda on a CoroutineScope receiver whose body does nothing.
 */
package com.talnerex.travel.ui.screen.travel

import kotlinx.coroutines.CoroutineScope

private val EmptyCoroutineAction: suspend CoroutineScope.() -> Unit = { }

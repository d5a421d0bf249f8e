/*
 * Default onComplete for deleteTravelNodeBody that discards the result.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

internal val deleteTravelNodeOnCompleteIgnored: (Boolean) -> Unit = {}

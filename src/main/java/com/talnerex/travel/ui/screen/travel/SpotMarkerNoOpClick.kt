package com.talnerex.travel.ui.screen.travel

/** SpotMarker 中的空回调 */
private val SpotMarkerNoOpClick: () -> Unit = { }

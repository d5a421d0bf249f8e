package com.talnerex.travel.ui.screen.list.spot

// No-op handler.
fun emptyAction() {}

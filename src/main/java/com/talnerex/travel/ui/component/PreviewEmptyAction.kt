/*
 * A no-argument action that does nothing when called.
 */
package com.talnerex.travel.ui.component

private val PreviewEmptyAction: () -> Unit = {}

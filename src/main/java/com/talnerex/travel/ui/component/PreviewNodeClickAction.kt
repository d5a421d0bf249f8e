/*
 * A node callback that ignores its node and does nothing.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

private val PreviewNodeClickAction: (TravelDailyDetail) -> Unit = {}

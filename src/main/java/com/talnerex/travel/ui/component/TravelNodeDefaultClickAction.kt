/*
 * Default node click callback that receives a node and does nothing.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

private val TravelNodeDefaultClickAction: (TravelDailyDetail) -> Unit = {}

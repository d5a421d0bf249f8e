/*
 * Default node join callback that accepts a node and performs no action.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

private val TravelNodeDefaultJoinAction: (TravelDailyDetail) -> Unit = {}

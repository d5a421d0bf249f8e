/*
 * Has the shape of a join callback but does nothing with the node.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

private val PreviewNodeJoinAction: (TravelDailyDetail) -> Unit = {}

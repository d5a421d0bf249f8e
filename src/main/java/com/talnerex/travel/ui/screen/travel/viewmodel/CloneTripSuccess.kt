/*
 * Shows a toast and passes the cloned plan's id to onSuccess; a null detail or id does nothing.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.toast

suspend fun cloneTripSuccess(it: TravelPlanDetail?, onSuccess: (Long) -> Unit) {
    it?.travelPlanSummaryInfo?.id?.let {
        "复制保存".toast()
        onSuccess(it)
    }
}

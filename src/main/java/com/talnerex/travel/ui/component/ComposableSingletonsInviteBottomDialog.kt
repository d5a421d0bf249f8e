/*
 * Holds one composable that draws MyTravelItem_BAK with a default TravelPlanDetail.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.Composable
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.main.sub.MyTravelItem_BAK

object ComposableSingletonsInviteBottomDialogKt {
    /**
     * Taps do nothing because onClick is empty. The item shows whatever TravelPlanDetail's default
     * values produce.
     */
    internal var lambda_1: @Composable() (() -> Unit) =
        {
            MyTravelItem_BAK(
                travelPlanDetail = TravelPlanDetail(),
                onClick = {}
            )
        }
}

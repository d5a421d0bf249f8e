/*
 * Returns a RowScope content lambda that draws one medium-weight 16sp button label, chosen from
 * the loading flag and whether any hotel ids are selected.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal fun RecommendHotelDialogButtonText(
    isLoading: Boolean,
    isSelectedHotelIds: List<Long>
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (isLoading) "请稍等..." else if (isSelectedHotelIds.isEmpty()) "跳过" else "确定",
        fontSize = 16.sp,
        fontWeight = FontWeight.W500
    )
}

/*
 * Holds reusable composable lambdas: a fixed confirm label for row content, and preview content
 * for the date and guest picker.
 */
package com.talnerex.travel.ui.screen.list.hotel.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.time.LocalDate

object ComposableSingletonsHotelDateInfoChooseViewKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = { Text("确定") }

    // Preview content with sample dates and counts; selection is ignored
    internal val `lambda-2`: @Composable () -> Unit = {
        HotelDateInfoChooseView(
            LocalDate.now(),
            LocalDate.now().plusDays(1),
            1,
            2,
            1,
            { _, _, _, _, _ -> },
        )
    }
}

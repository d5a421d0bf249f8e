/*
 * Holds a shared composable label for row content: the fixed confirm text, padded 6 dp vertically,
 * at 16 sp with medium weight.
 */
package com.talnerex.travel.ui.screen.list.hotel.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsHotelLivingConditionDialogKt {
    /**
     * Because it is defined once as an object property, every use shares the same lambda instance
     * rather than creating a new one.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "确定", modifier = Modifier.padding(vertical = 6.dp),
            fontSize = 16.sp, fontWeight = FontWeight.W500
        )
    }
}

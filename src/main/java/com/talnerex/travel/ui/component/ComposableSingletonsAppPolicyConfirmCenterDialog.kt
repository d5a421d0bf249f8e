/*
 * Holds the two fixed labels for an agree/disagree pair of buttons. Each label is a row-scoped
 * composable lambda that draws one Text. Both are `var` properties, so code in the module can swap
 * a label before it is read.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletonsAppPolicyConfirmCenterDialogKt {
    /**
     * Draws "不同意" (disagree) in black at 16 sp, medium weight.
     */
    internal var lambda_1: @Composable() (RowScope.() -> Unit) =
        {
            Text(
                "不同意",
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
        }

    /**
     * Draws "同意" (agree) with no color given, so it takes the ambient content color of the button
     * or row it sits in.
     */
    internal var lambda_2: @Composable() (RowScope.() -> Unit) =
        {
            Text(
                "同意",
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
        }
}

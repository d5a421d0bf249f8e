/*
 * Supplies one lazy-list item that shows a centered end-of-list notice. Its LazyItemScope receiver
 * means it can only be used as item content inside a lazy list.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsCommunityCommonDialogKt {
    /**
     * Draws "已经到底了" (reached the bottom) in light gray at 14 sp. fillMaxWidth together with
     * TextAlign.Center centers the text across the full row. The two padding calls stack: 12 dp
     * above and 12 + 14 = 26 dp below.
     */
    internal var lambda_1: @Composable() (LazyItemScope.() -> Unit) =
        {
            Text(
                "已经到底了",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 12.dp)
                    .padding(bottom = 14.dp),
                color = Color.LightGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
}

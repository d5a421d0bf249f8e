/*
 * Defines content for an AnimatedVisibility block: a 20 dp trash icon tinted white and labelled
 * 删除, which appears and disappears with the enclosing animation.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talnerex.travel.R

object ComposableSingletonsEditRouteScreenKt4 {
    /**
     * The white tint replaces the drawable's own colors, and contentDescription gives screen
     * readers the 删除 label.
     */
    internal val `lambda-4`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_trash),
            contentDescription = "删除",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

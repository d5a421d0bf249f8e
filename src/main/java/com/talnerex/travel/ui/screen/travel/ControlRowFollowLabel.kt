/*
 * Supplies the follow button's text as a composable row slot, picking the wording from a nullable
 * follow state.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Label of the follow button in [ControlRow]:
 * `isFollowed == true` -> "已关注", else -> "关注".
 */
internal class ControlRowFollowLabel(
    private val isFollowed: Boolean?
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Only an explicit true selects the followed wording, so both false and null show the
        // plain follow label.
        Text(
            text = if (isFollowed == true) "已关注" else "关注",
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}

/*
 * Shows the introduction's brief text in a column slot, with a fixed fallback when there is none.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.talnerex.travel.data.model.RegionIntroduction

/**
 * Renders `introduction?.briefIntroduction ?: "暂无简介"` in
 * [IntroductionContainer].
 */
internal class IntroductionBriefText(
    private val introduction: RegionIntroduction?
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The fallback applies when either the introduction or its brief text is null; an empty
        // brief string is shown as is and is not replaced.
        Text(
            text = introduction?.briefIntroduction ?: "暂无简介",
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
    }
}

/*
 * Draws a heading row whose left half shows an emoji beside a bold title and whose right half
 * holds content supplied by the caller.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun EmojiTitle(
	modifier: Modifier = Modifier,
	fontSize: TextUnit = 16.sp,
	bottomPadding: Dp = 16.dp,
	emoji: String,
	title: String,
	content: @Composable RowScope.() -> Unit = {}
) {
	// The bottom padding is added after the caller's modifier, and the two halves are kept 5dp
	// apart.
	Row(
		modifier = modifier.padding(bottom = bottomPadding),
		horizontalArrangement = Arrangement.spacedBy(5.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Row(
			modifier = Modifier.weight(1f),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Text(
				emoji,
				fontSize = (fontSize.value + 4).sp,
				fontWeight = FontWeight.W600,
			)
			Text(
				title,
				modifier = Modifier.padding(start = 6.dp),
				fontSize = fontSize,
				fontWeight = FontWeight.W600,
			)
		}
		Row(
			modifier = Modifier.weight(1f),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// The content runs in RowScope, so callers can use Row modifiers such as weight.
			content()
		}
	}
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
	Column {
		// With the default empty content, the right half stays blank.
		EmojiTitle(
			emoji = "\ud83d\uddfa\ufe0f\ufe0f",
			title = "新加坡简介",
		)
	}
}

package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// A single selectable tab entry whose text colour animates with its checked state.
@Composable
private fun TopTabItem(
    itemName: String,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onTap: () -> Unit = {}
) {
    // Changing isChecked fades the text between the primary and secondary colours instead of
    // switching at once.
    val color by animateColorAsState(
        if (isChecked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
        label = "textColorAnimate"
    )
    Column(
        modifier = modifier
            .width((270 / 3).dp)
            // 这里可以通过onGloballyPositioned可以获取到整个区域的坐标，然后计算下tabPosition就行。
            .clickable(interactionSource = null, indication = null) { onTap() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(itemName, color = color)
        Spacer(Modifier.height(12.dp))
    }
}

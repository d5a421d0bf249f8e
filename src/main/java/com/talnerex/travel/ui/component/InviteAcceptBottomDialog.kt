/*
 * Builds an invitation prompt on top of MyDialog. The caller's title and dismiss callback are
 * passed straight through, a row of two buttons fills the dialog's bottom slot, and the content
 * string becomes the dialog body. The buttons only forward to onCancel and onConfirm, and neither
 * handler calls onDismissRequest here.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun InviteAcceptBottomDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    content: String = "",

    onDismissRequest: () -> Unit,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    MyDialog(
        modifier = modifier,
        title = title,
        contentAlignment = Alignment.Center,
        isStickyToEdge = true,
        isShowClose = false,
        bottom = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f) inside the Row, so they split equally whatever width
                // remains after the fixed 14.dp spacer between them.
                OutlinedButton(
                    onClick = { onCancel() },
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                ) {
                    Text(
                        text = "拒绝", fontWeight = FontWeight.Bold
                    )
                }

                Spacer(Modifier.width(14.dp))

                // copy keeps the default button colors and replaces only the container color, so
                // the label below sets white text itself to contrast with the black fill.
                Button(
                    onClick = { onConfirm() }, modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Black)

                ) {
                    Text(
                        text = "接受", color = Color.White, fontWeight = FontWeight.Bold
                    )
                }
            }
        },
        onDismissRequest = onDismissRequest
    ) {
        // animateContentSize animates the box's size when a new content string wraps to a
        // different number of lines.
        Box(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(content, fontSize = 16.sp)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview supplies only a title and a no-op dismiss, so both button callbacks fall back to
    // their empty defaults.
    InviteAcceptBottomDialog(
        title = "是否加入该行程进行编辑？",
        onDismissRequest = {}
    )
}

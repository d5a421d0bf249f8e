/*
 * Shows a centered dialog with a text body and a two-button footer, built on MyDialog. The caller
 * supplies the title, body text and three callbacks, which are passed straight through. Neither
 * button hides the dialog itself; it only calls onCancel or onConfirm, so the caller decides what
 * happens next.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * onCancel and onConfirm default to empty lambdas, so a caller that omits them gets buttons that
 * do nothing when tapped, while onDismissRequest must always be given.
 */
@Composable
fun MyCenterDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    content: String = "",
    onDismissRequest: () -> Unit,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Back presses are allowed to dismiss and taps outside are not; both flags go to MyDialog with
    // onDismissRequest.
    MyDialog(
        modifier = modifier,
        title = title,
        contentAlignment = Alignment.Center,
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        onDismissRequest = onDismissRequest,
        bottom = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so they split the row width left after the 14dp
                // spacer equally.
                OutlinedButton(
                    onClick = onCancel, modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                ) { Text(text = "取消") }
                Spacer(modifier = Modifier.width(14.dp))
                Button(
                    onClick = onConfirm, modifier = Modifier
                        .weight(1f)
                        .height(44.dp), colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Black)
                ) { Text(text = "立即使用") }
            }
        },
    ) {
        // animateContentSize animates the box's size when the content text changes length, instead
        // of jumping.
        Box(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(bottom = 20.dp), contentAlignment = Alignment.TopStart
        ) {
            Text(text = content, fontSize = 16.sp)
        }
    }
}

/**
 * The preview passes only title and content, so both buttons use the empty defaults.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    MyCenterDialog(title = "提示", content = "导航到该地址吗?", onDismissRequest = {})
}

/*
 * Renders a single-line text input with a send control inside a dialog, and hands the typed text
 * to the caller through onConfirm. The composable keeps the draft text and a focus requester in
 * remembered state and focuses the field once the dialog appears. It collects keyboard height to
 * choose the row's bottom padding. The caller owns the sending flag, which locks the field and
 * swaps the send label for a spinner.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.utils.keyboardHeightFlow
import kotlin.ranges.coerceAtLeast

@Composable
fun CommunityAddCommonDialog(
    isSending: Boolean = false,
    modifier: Modifier = Modifier, 
    onDismissRequest: () -> Unit,
    onConfirm: (value: String) -> Unit = {},
) {
    // Starts at 0.dp until the flow emits, so the first frames use the keyboard-hidden padding.
    val keyboardHeight by keyboardHeightFlow().collectAsState(0.dp)
    // Navigation bar height in dp, at least 10dp
    val bottom = LocalDensity.current.run { WindowInsets.navigationBars.getBottom(this).toDp() }
        .coerceAtLeast(10.dp)
    // One requester is shared by the launched effect and the field's modifier; remember keeps it
    // across recompositions so both refer to the same instance.
    val requester = remember { FocusRequester() }
    // Draft text lives only in this composable and starts empty each time the dialog enters
    // composition.
    var value by remember {
        mutableStateOf("")
    }
    MyDialog(
        modifier,
        isShowTitle = false,
        dismissOnClickOutside = true,
        onDismissRequest = onDismissRequest
    ) {
        // Keyed on Unit, so focus is requested once when the dialog enters composition, which lets the
        // field take the keyboard without a tap. It runs in the dialog's own composition, where the
        // field's focus requester is attached.
        LaunchedEffect(Unit) {
            requester.requestFocus()
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(
                    top = 14.dp,
                    bottom = if (keyboardHeight > 0.dp) {
                        // With the keyboard up, the bottom padding is the inset-based value, e.g.
                        // a 48dp navigation bar gives 48dp, and a 0dp bar still gives 10dp.
                        bottom
                    } else {
                        // With no keyboard, the padding is a fixed 10dp whatever the navigation
                        // bar height.
                        10.dp
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Editing is disabled while isSending is true, so the text cannot change during a
            // send.
            BasicTextField(
                value,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                onValueChange = { value = it },
                enabled = !isSending,
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                ),
                singleLine = true
            )
            // Passing null for both interactionSource and indication removes the ripple on tap.
            Box(modifier = Modifier.clickable(interactionSource = null, indication = null) {
                // Forwards the current text as is, including an empty string, and leaves
                // validation to the caller.
                onConfirm(value)
            }, contentAlignment = Alignment.Center) {
                // The spinner and the label share the same centered box, so the control keeps its
                // place in the row.
                if (isSending) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(26.dp),
                        strokeWidth = 3.dp
                    )
                } else {
                    Text(
                        text = "发送",
                        color = if (value.isEmpty()) Color(0xFF9E9E9E) else Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Uses the defaults, so the preview shows the idle state with the label rather than the
    // spinner.
    CommunityAddCommonDialog(
        onDismissRequest = {},
        onConfirm = {})
}

/*
 * Draws a search bar row with a pill-shaped text field and a cancel label. The text is controlled
 * by the caller: it is passed in as searchContent, and each edit goes back out through
 * onChangeText. A local focus flag and the current text together pick the border colour and decide
 * whether the placeholder shows.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

@Composable
fun ListTopSearchRow(
    searchContent: String = "",
    onChangeText: (String) -> Unit,
    onHideSearchCallBack: () -> Unit,
) {
    // The controller can be null, so the Done action uses a safe call and does nothing when no
    // controller is present.
    val keyboard = LocalSoftwareKeyboardController.current
    // Set only by onFocusChanged and read by the decoration box. It is remembered so it persists
    // across recompositions.
    var hasFocus by remember { mutableStateOf(false) }

    // A 70dp height minus 10dp padding on each side leaves 50dp, in which the 36dp pill is centred
    // vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(10.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field keeps no text of its own, so the caller must pass the updated text back as
        // searchContent for typing to appear.
        BasicTextField(
            value = searchContent,
            onValueChange = onChangeText,

            modifier = Modifier.weight(1f)
                .onFocusChanged { hasFocus = it.hasFocus },
            textStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W600),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboard?.hide() }),
            singleLine = true,
            decorationBox = { inner ->
                // The border blends into the background until the field is focused or has text
                Row(modifier = Modifier.fillMaxWidth().height(36.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF6F6F6))
                    .border(2.dp, if(!hasFocus&&searchContent.isBlank()) Color(0xFFF6F6F6) else Color.Black, CircleShape)
                    .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The icon is decorative and has no content description.
                    Icon(painter = painterResource(R.drawable.ic_search), contentDescription = null, modifier = Modifier.size(20.dp))

                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                        // inner() draws the editable text, and the placeholder is drawn over it in
                        // the same Box. The placeholder shows only while searchContent.isBlank()
                        // is true, so text made only of whitespace also shows it.
                        inner();
                        if(searchContent.isBlank()) {
                            Text(text = "请输入目的地或名称", color = Color.LightGray, fontSize = 14.sp, fontWeight = FontWeight.W600)
                        }
                    }
                }
            }
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Tapping only calls the callback and does not clear the text or hide the keyboard, so the
        // caller handles both.
        Text(text = "取消",modifier = Modifier.clickable {
            onHideSearchCallBack.invoke()
        })
    }
}

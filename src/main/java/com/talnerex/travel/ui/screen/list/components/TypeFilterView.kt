/*
 * Shows a panel of selectable type tags and reports one chosen value when the confirm button is
 * pressed. The selection is kept as a local draft that starts from currentType. Tapping a tag
 * replaces the draft, the outlined button empties it, and only the filled button passes the draft
 * to onConfirm. Tags wrap into rows inside a height-capped scroll area above the two buttons.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnerex.travel.ui.component.Tag
import com.talnerex.travel.ui.theme.YingTuTravelTheme

@Composable
fun TypeFilterView(
    currentType: String,
    list: List<String>,
    onReset: () -> Unit,
    onConfirm: (String) -> Unit
) {

    // Keyed on currentType, so the draft survives recomposition but is reset to the caller's value
    // whenever a different currentType is passed in.
    var type by remember(currentType) {
        mutableStateOf(currentType)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                // Swallows taps so they do not fall through the panel
            }
            .padding(10.dp)
    ) {
        // Caps the tag area at 200dp, so a long list scrolls inside this box instead of pushing
        // the buttons off the panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 200.dp)
                .verticalScroll(rememberScrollState())
        ) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                list.forEach {
                    // Selection compares by string value, so duplicate entries such as the two
                    // "生活" tags in the preview both highlight when either is tapped.
                    Tag(title = it, isSelected = (it == type), onClick = { type = it })
                }
            }
        }


        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only sets the draft to an empty string, which matches no tag. The caller sees it
            // only if confirm is pressed next, which then passes "" to onConfirm.
            OutlinedButton(
                onClick = {
                    type = ""
                },
                modifier = Modifier.weight(1f),
            ) {
                Text(text = "清空")
            }
            Button(
                onClick = {
                    onConfirm(type)
                },
                modifier = Modifier.weight(1f),
            ) {
                Text(text = "确定")
            }
        }
    }
}

@Preview
@Composable
fun TypeFilterViewPreView() {
    // Starts with an empty current type, so no tag in the sample list is selected at first.
    YingTuTravelTheme {
        TypeFilterView(
            currentType = "",
            list = arrayListOf("一起", "打球", "生活", "独自", "生活", "独自"),
            onReset = {

            },
        ) {

        }
    }
}

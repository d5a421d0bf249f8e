/*
 * Shows a white panel where a price range is picked on a slider, then reset or confirmed. The two
 * bounds live in local state seeded from the parameters. The slider rewrites them on every change,
 * and only the confirm button hands them to the caller through onConfirm. A preview places the
 * panel on a grey box inside the app theme.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talnerex.travel.ui.component.PriceRangeSliderView
import com.talnerex.travel.ui.theme.YingTuTravelTheme

@Composable
fun PriceFilterView(
    minValue: Int = 0,
    maxValue: Int = 1000,
    onConfirm: (min: Int, max: Int) -> Unit) {

    // Keying remember on minValue means that when the caller passes a new minValue, the local edit
    // is dropped and the state restarts from it. Max works the same way on the next line.
    var min by remember(minValue) { mutableIntStateOf(minValue) }
    var max by remember(maxValue) { mutableIntStateOf(maxValue) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            // 避免点击事件穿透
            .clickable(interactionSource = null, indication = null) { }
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The slider gets the current bounds as a Pair, and its callback writes both back, so it
        // redraws from state after each drag.
        PriceRangeSliderView(Pair(min, max)) { newMin, newMax ->
            min = newMin
            max = newMax
        }

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Reset uses the fixed 0 and 1000, not the minValue and maxValue passed in. It does
            // not call onConfirm, so the caller sees nothing until confirm.
            OutlinedButton(
                modifier = Modifier.weight(1F),
                onClick = {
                    min = 0
                    max = 1000
                },
            ) {
                Text("重置")
            }

            // After dragging to 200..800, a tap here calls onConfirm(200, 800).
            Button(modifier = Modifier.weight(1F), onClick = { onConfirm.invoke(min, max) }) { Text("确认") }
        }
    }
}

@Preview
@Composable
fun RestaurantPriceFilterViewPreView() {
    YingTuTravelTheme {
        Box(modifier = Modifier.background(Color.LightGray)) {

            // The empty callback means the preview only shows the layout with the default 0..1000
            // range.
            PriceFilterView(onConfirm = { min: Int, max: Int ->

            })
        }
    }
}

/*
 * Shows a dialog with three labelled count pickers, seeded from the caller's room, people and
 * children counts. Each picker edits only a local copy, so nothing reaches the caller while the
 * user adjusts values. The bottom button hands all three current copies to onCountCallback at
 * once, while dismissing reports nothing.
 */
package com.talnerex.travel.ui.screen.list.hotel.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnerex.travel.ui.component.ChooseCountView
import com.talnerex.travel.ui.component.MyDialog

@Composable
fun HotelLivingConditionDialog(
    roomCount: Int,
    peopleCount: Int,
    childrenCount: Int,
    modifier: Modifier = Modifier,
    onCountCallback: (roomCount: Int, peopleCount: Int, childrenCount: Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Keying remember on the incoming value keeps local edits across recompositions but resets
    // them when the caller passes a new value, e.g. user raises 1 to 3, caller still passes 1 so 3
    // stays, caller passes 2 so it resets to 2.
    var mRoomCount by remember(roomCount) { mutableIntStateOf(roomCount) }
    var mPeopleCount by remember(peopleCount) { mutableIntStateOf(peopleCount) }
    var mChildrenCount by remember(childrenCount) { mutableIntStateOf(childrenCount) }

    // Confirming does not call onDismissRequest, so closing the dialog after the callback is left
    // to the caller.
    MyDialog(
        modifier = modifier,
        title = "入住条件",
        onDismissRequest = onDismissRequest,
        bottom = {
            Button(
                onClick = {
                    onCountCallback.invoke(mRoomCount, mPeopleCount, mChildrenCount)
                },
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsHotelLivingConditionDialogKt.`lambda-1`
            )

        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(text = "房数", color = Color(0xFF9E9E9E), fontSize = 14.sp)
                // Each picker writes its new value into its own local state, which recomposes the
                // picker showing that value.
                ChooseCountView(currentCount = mRoomCount, onCountChanged = {
                    mRoomCount = it
                })

                Text(text = "成人", color = Color(0xFF9E9E9E), fontSize = 14.sp)
                ChooseCountView(currentCount = mPeopleCount, onCountChanged = {
                    mPeopleCount = it
                })

                Text(text = "儿童", color = Color(0xFF9E9E9E), fontSize = 14.sp)
                ChooseCountView(currentCount = mChildrenCount, onCountChanged = {
                    mChildrenCount = it
                })
            }

        }
    )
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // No-op callbacks let the preview render with fixed counts 1, 2 and 1.
    HotelLivingConditionDialog(
        roomCount = 1,
        peopleCount = 2,
        childrenCount = 1,
        onCountCallback = { roomCount, adultCount, childCount -> },
        onDismissRequest = { })

}

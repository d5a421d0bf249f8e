/*
 * Shows a dialog that lists dates and returns the one the user picks. TravelDayMoveDateDialog
 * keeps the selected index in local state and draws one DateItem per date inside MyDialog. Tapping
 * an item only updates that index, which recomposes the list so that just the matching row shows
 * the black border and check mark. Pressing the button passes dateList[dateIndex] to onConfirm,
 * and dismissal is forwarded to onDismissRequest.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.extension.format
import java.time.LocalDate
import java.time.LocalDate.now

/**
 * 选择移动的日期对话框
 */
@Composable
fun TravelDayMoveDateDialog(
    /* 日期列表 */
    dateList: List<LocalDate>,
    /* 选中下标 */
    selectedIndex: Int = 0,
    /* 修饰符 */
    modifier: Modifier = Modifier,
    /* 关闭对话框 */
    onDismissRequest: () -> Unit,
    /* 选择日期 */
    onConfirm: (LocalDate) -> Unit
) {
    // remember has no key, so selectedIndex only seeds the first value; a later change to that
    // argument does not reset a selection already made while the dialog stays composed.
    var dateIndex by remember {
        mutableIntStateOf(selectedIndex)
    }

    // The confirm click indexes dateList directly, so an empty list, or a selectedIndex outside 0
    // until dateList.size, throws IndexOutOfBoundsException when the button is pressed.
    MyDialog(
        modifier = modifier,
        title = "选择移动的日期",
        bottom = {
            Button(
                onClick = { onConfirm(dateList[dateIndex]) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("移动")
            }
        },
        isShowTitle = true,
        onDismissRequest = onDismissRequest
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(bottom = 12.dp)
        ) {
            // Selection is matched by position, not by date, so two equal dates in the list are
            // separate rows and only the tapped one is marked; the date that DateItem passes to
            // onClick is ignored here.
            dateList.forEachIndexed { index, date ->
                DateItem(
                    date = date,
                    isSelected = dateIndex == index,
                    onClick = { dateIndex = index }
                )
            }
        }
    }
}

@Composable
private fun DateItem(
    date: LocalDate,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onClick: (LocalDate) -> Unit
) {
    // The unselected border uses the same grey as the row background, so it is invisible and the
    // animation looks like a black outline fading in and out.
    val borderColor = animateColorAsState(
        targetValue = if (isSelected) Color.Black else Color(0xFFF6F6F6),
        label = "项目边框颜色动画"
    )

    // Order matters: clip comes before background and clickable so the fill and the ripple stay
    // inside the pill shape, border is drawn after them, and padding comes last so it insets only
    // the content.
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .clip(CircleShape)
            .background(Color(0xFFF6F6F6))
            .clickable {
                // Passes this row's own date, so a caller could act on it without knowing the
                // index.
                onClick(date)
            }
            .border(
                width = 2.dp,
                color = borderColor.value,
                shape = CircleShape
            )
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_date),
            contentDescription = "日期项",
            tint = Color.Black,
            modifier = Modifier
                .size(20.dp)
                .padding(top = 1.dp)
        )
        // weight(1F) gives the text all the width left over, which pushes the check mark to the
        // right edge.
        Text(
            text = date.format("MM月dd日"),
            fontSize = 15.sp,
            modifier = Modifier.weight(1F),
            fontWeight = FontWeight.W600
        )
        // The check mark fades and scales with isSelected, in step with the border colour
        // animation.
        AnimatedVisibility(
            visible = isSelected,
            enter = fadeIn() + scaleIn(),
            exit = fadeOut() + scaleOut(),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_checked),
                contentDescription = "选中状态",
                modifier = Modifier.size(14.dp),
                tint = Color.Black
            )
        }
    }
}

/**
 * Renders four consecutive days starting today, with the first selected through the default index.
 */
@Preview
@Composable
private fun Preview() {
    TravelDayMoveDateDialog(
        dateList = listOf(
            now(),
            now().plusDays(1),
            now().plusDays(2),
            now().plusDays(3)
        ),
        onDismissRequest = {},
        onConfirm = {}
    )
}

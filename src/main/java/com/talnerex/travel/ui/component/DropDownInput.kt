/*
 * A Compose text input that reports edits with a delay and shows a dropdown of id/label pairs
 * below itself while it has focus and a list is supplied. Each edit cancels the pending job and
 * starts a new one that waits textChangeDelay before calling onTextChange, while clearing the
 * field reports at once. The shared hasFocus state decides both whether the list shows and whether
 * the field's corners are fully round or round only on top, so the two shapes join. Tapping a row
 * hands its pair to onConfirm.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 输入框 + 下拉选择实现
 * @param text 当前输入的文本
 * @param textChangeDelay 监听文字变化的延迟
 * @param placeholder 占位
 * @param items 下拉选择列表，传null时隐藏列表
 * @param emptyText 当列表无数据时的提示文本
 * @param isLoading 是否处于加载状态，用于显示圆形转圈进度
 * */
@Composable
fun DropDownInput(
    text: String,
    textChangeDelay: Long = 500L,
    placeholder: String = "",
    items: List<Pair<Long, String>>? = null,
    emptyText: String = "暂无数据",
    isLoading: Boolean = false,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit,
    onConfirm: (Pair<Long, String>) -> Unit
) {
    // Jobs launched in this scope are cancelled when DropDownInput leaves the composition, so a
    // pending delayed callback does not outlive the component.
    val coroutineScope = rememberCoroutineScope()
    // Holds the one pending delayed job, so at most one is live, because onValueChange cancels the
    // old job before it launches a new one.
    val textChangeJob = remember { mutableStateOf<Job?>(null) }

    // Read by both the corner shape of the field and the visibility of the list, so a focus change
    // updates both together.
    val hasFocus = remember { mutableStateOf(false) }

    // Remembered so the same requester stays attached to the Column across recompositions.
    val requester = remember {
        FocusRequester()
    }

    // Keyed on text, so a new text from the caller rebuilds the state with the cursor at the end;
    // for "Paris" the selection becomes TextRange(5). Local edits keep their own selection until
    // text changes.
    val mText = remember(text) { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .onFocusChanged {
                // hasFocus is true when the Column or any child, such as the inner text field,
                // holds focus.
                hasFocus.value = it.hasFocus
            }
    ) {
        BasicTextField(
            value = mText.value,
            onValueChange = {
                textChangeJob.value?.let {
                    // Cancelling here means only the last edit within the delay reaches
                    // onTextChange; typing "a", "ab" and "abc" 100 ms apart with the default 500
                    // ms gives one call with "abc" about 500 ms after the last key.
                    it.cancel()
                    textChangeJob.value = null
                }
                mText.value = it
                if (mText.value.text.isEmpty()) {
                    onTextChange(it.text)
                } else {
                    // The job captures this edit's value, so it reports the text as it was when
                    // launched, not whatever is typed later.
                    textChangeJob.value = coroutineScope.launch {
                        delay(textChangeDelay)
                        onTextChange(it.text)
                    }
                }
            },
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.W400
            ),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(
                            if (items != null && hasFocus.value)
                                RoundedCornerShape(
                                    topStart = 25.dp,
                                    topEnd = 25.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 0.dp
                                )
                            else
                                CircleShape
                        )
                        .background(Color(0xFFF6F6F6)),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The 44 dp end padding keeps the text clear of the loading spinner, which
                    // sits 18 dp from the end and is 20 dp wide.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 18.dp)
                            .padding(end = 44.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        innerTextField()

                        // The placeholder is stacked in the same Box over the inner field and
                        // drawn only while the text is empty.
                        if (mText.value.text.isEmpty()) {
                            Text(
                                text = placeholder,
                                modifier = Modifier.padding(start = 2.dp),
                                color = Color(0xFF9E9E9E),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W400,
                            )
                        }
                    }
                    // Fades the spinner in and out at the right end of the field while isLoading
                    // is true.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isLoading,
                        modifier = Modifier
                            .padding(end = 18.dp)
                            .align(Alignment.CenterEnd)
                            .size(20.dp),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Black,
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
        )
        // A null items hides the list even when the field has focus; a non-null list, empty or
        // not, shows only with focus.
        AnimatedVisibility(
            visible = items != null && hasFocus.value,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut()
        ) {
            // The height is capped at 180 dp so longer lists scroll, and only the bottom corners
            // are rounded to meet the field's top-rounded shape.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize()
                    .heightIn(max = 180.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomEnd = 25.dp,
                            bottomStart = 25.dp
                        )
                    )
                    .background(Color(0xFFF6F6F6))
            ) {
                // Only an empty but non-null list shows emptyText; a null list skips both this
                // branch and the rows below.
                if (items?.isEmpty() == true) {
                    item {
                        Text(
                            text = emptyText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            color = Color(0xFF9E9E9E),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                items?.let {
                    // No key is passed, so rows are tracked by their position in the list.
                    items(it) { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Only onConfirm is called here; the text and focus are left
                                    // as they are.
                                    onConfirm(item)
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = item.second,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp, vertical = 16.dp),
                                color = Color.Black,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The red background sets off the grey field so its shape can be seen in the preview.
 */
@Composable
@Preview
private fun Preview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Red)
            .statusBarsPadding()
            .padding(16.dp)) {
        // An empty text shows the placeholder, and the three items appear only once the field
        // gains focus.
        DropDownInput("",
            placeholder = "输入城市、国家或地区",
            items = listOf(1L to "A",2L to "B",3L to "C"),
            onTextChange = {},
            onConfirm = {}
        )
    }
}

/*
 * Shows the screen where a user types the SMS verification code sent to a phone number, and runs
 * the resend countdown. InputVerifyCodeScreen draws one InputVerifyCodeItem per entry of
 * VerifyCodeViewModel's codeList. Typing or deleting in a box goes back to the model through
 * changeCodeWithIndex, and currentIndex keeps the focused box and the model index in step. On
 * first composition requestCode asks the model to send a code. Its callback starts
 * countDownAction, which lowers countDownNumber once a second until it reaches 0, when the resend
 * link shows again. The login button stays disabled until the model reports every box filled.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.talnerex.travel.R
import com.talnerex.travel.extension.hideCenter4Num
import com.talnerex.travel.extension.isLetterOrNumber
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.screen.login.viewmodel.VerifyCodeViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@Composable
fun InputVerifyCodeScreen(
    mobileText: String
) {
    val navController = LocalNavController.current
    // The scope is cancelled when the screen leaves composition, and every countdown step is
    // launched in it, so the timer cannot outlive the screen.
    val scope = rememberCoroutineScope()
    val model = viewModel<VerifyCodeViewModel>()

    // 倒计时剩余秒数
    val countDownNumber = remember { mutableIntStateOf(0) }

    // The size of codeList sets how many boxes are drawn, and each entry is the text of one box.
    // Collecting it as state recomposes the row whenever the model changes a character.
    val codeList = model.codeList.collectAsState()
    // Index of the box that holds focus. At -1 every box gets hasFocus false, so no box asks for
    // focus until the user taps one.
    val currentIndex = remember { mutableIntStateOf(-1) }

    // Holder through which countDownAction stores the Job of its latest one-second step.
    val countDownJob = Ref.ObjectRef<Job?>()

    // 刚进入界面，发送验证码并倒计时
    LaunchedEffect(Unit) {
        // The Unit key makes this run once when the screen enters composition, so the first code
        // is requested without any tap.
        requestCode(mobileText, model, countDownNumber, countDownJob, scope)
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color(0x3326BCBE),
                        Color(0x0D26BCBE),
                        Color.White,
                        Color.White
                    )
                )
            )
            .statusBarsPadding()
            .padding(16.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable {
                                navController.popBackStack()
                            }
                    )
                }
                Text(
                    text = "应途",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(modifier = Modifier.height(100.dp))
            Text(
                text = "输入验证码",
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "短信验证码已发送至 +86 ${mobileText.hideCenter4Num()}",
                color = Color(0xFF9E9E9E),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    10.dp,
                    alignment = Alignment.CenterHorizontally
                )
            ) {

                // 构造验证码输入框
                repeat(codeList.value.size) { index ->
                    InputVerifyCodeItem(
                        text = codeList.value[index],
                        onBackspaceEvent = {
                            model.changeCodeWithIndex(currentIndex.intValue, "") {
                                // This callback follows clearing the box at currentIndex, which is
                                // the focused box and not necessarily this item's own index. The
                                // two agree because focusing a box sets currentIndex through
                                // onFocus.
                                ClearDigitAction(currentIndex)()
                            }
                        },
                        hasFocus = currentIndex.intValue == index,
                        onFocus = {
                            currentIndex.intValue = index
                        }
                    ) { newString ->
                        model.changeCodeWithIndex(index, newString) {
                            // Unlike backspace, typing writes to this item's own index, so a
                            // character entered into a box always lands in that box.
                            AdvanceDigitAction(codeList, currentIndex)()
                        }
                    }
                }
            }

            // 获取验证码，底下的验证码文字
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // countDownNumber is 0 both before the first successful send and after a countdown
                // ends, so the resend link shows in both cases. Any positive value shows the
                // remaining seconds instead.
                if (countDownNumber.intValue == 0) {
                    Text(
                        text = "重新获取",
                        modifier = Modifier
                            .clickable(interactionSource = null, indication = null) {
                                XLog.d("InputVerifyCodeScreen: 重新获取验证码")
                                scope.launch {
                                    // Resending passes the same state and Job holder, so a new
                                    // countdown updates the countDownNumber that this row reads.
                                    requestVerifyCodeInScope(mobileText, model, countDownNumber, countDownJob, scope)
                                }
                            },
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                } else {
                    // The empty click handler makes a tap on the seconds label do nothing.
                    Text(
                        text = "${countDownNumber.intValue}s",
                        modifier = Modifier.clickable { },
                        color = Color(0xFF9E9E9E),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            // isCodeListAllInputted is evaluated on every recomposition. Because codeList is
            // collected above, each character change re-checks whether the button is enabled.
            Button(
                onClick = {
                    scope.launch {
                        // Login suspends, so it is launched in the screen scope. Navigation after
                        // it is left to loginByVerifyCodeAndNavigate, which gets the same
                        // navController.
                        loginByVerifyCodeAndNavigate(model, navController)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = model.isCodeListAllInputted(),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Black
                )
            ) {
                Text(text = "登录", fontSize = 16.sp, fontWeight = FontWeight.W600)
            }
        }
    }

}

/*** 单个验证码输入框 */
@Composable
fun InputVerifyCodeItem(
    text: String,
    onBackspaceEvent: () -> Unit = {},
    hasFocus: Boolean = false,
    onFocus: () -> Unit = {},
    onValueChange: (String) -> Unit,
) {
    // Remembered so that the same requester stays attached to this box across recompositions.
    val innerFocusRequester = remember {
        FocusRequester()
    }

    // Reruns whenever hasFocus flips, so changing currentIndex in the parent pulls focus to the
    // matching box without a tap.
    LaunchedEffect(hasFocus) {
        if (hasFocus) {
            innerFocusRequester.requestFocus()
        } else {
            innerFocusRequester.freeFocus()
        }
    }

    // Integer division of the screen width in dp. A 360dp-wide screen gives 40dp square boxes,
    // which leaves room for the row's 10dp gaps.
    val maxWidth = LocalConfiguration.current.screenWidthDp / 9

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(maxWidth.dp, maxWidth.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFFF6F6F6))
            .padding(4.dp)
    ) {
        // The field only shows what the parent passes as text. Input rejected below, such as a
        // space or another character that fails isLetterOrNumber, leaves the box unchanged.
        BasicTextField(
            value = text,
            onValueChange = { newValue ->
                if (newValue.isNotBlank() && newValue.isLetterOrNumber()) {
                    // Only the last character is kept and uppercased. With "A" in the box and "b"
                    // typed after it, newValue is "Ab" and "B" is passed on, so a box holds one
                    // character.
                    val newString = newValue.last().toString()
                    onValueChange(newString.uppercase())
                } else if (newValue.isEmpty()) {
                    // A soft keyboard delete empties the text instead of sending a key event.
                    onBackspaceEvent()
                }
            },
            readOnly = false,
            singleLine = true,
            modifier = Modifier
                .focusRequester(innerFocusRequester)
                .onFocusEvent {
                    if (it.hasFocus) {
                        // Reports focus gained by any means, including a tap, so the parent can
                        // set currentIndex to this box.
                        onFocus()
                    }
                }
                .onKeyEvent {
                    if (it.key == Key.Backspace) {
                        // A hardware Backspace is handled here. Returning true marks the event
                        // consumed, so it does not propagate to enclosing key handlers.
                        onBackspaceEvent()
                        true
                    } else {
                        false
                    }
                },
            textStyle = TextStyle.Default.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * A second box design built on TextField with a number keyboard. It hands every edit straight to
 * onValueChange. Unlike InputVerifyCodeItem, it does not trim to one character, uppercase or
 * filter input, and it does not handle focus or backspace.
 */
@Composable
fun InputVerifyCodeItem2(text: String, onValueChange: (String) -> Unit) {
    // Padding comes before clip, so the rounded clip applies to the area inside the 4dp inset of
    // the 54dp box.
    val modifier = Modifier
        .width(54.dp)
        .height(54.dp)
        .padding(4.dp)
        .clip(
            RoundedCornerShape(4.dp)
        )
    val keyboardOption = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
    // The two focus states share one background and both indicators are transparent, so focus does
    // not change how the box looks.
    val colors = TextFieldDefaults.colors().copy(
        focusedContainerColor = Color(0xFFF6F6F6),
        unfocusedContainerColor = Color(0xFFF6F6F6),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    )
    TextField(
        value = text,
        onValueChange = onValueChange,
        readOnly = false,
        singleLine = true,
        keyboardOptions = keyboardOption,
        modifier = modifier,
        colors = colors
    )
}


@Preview
@Composable
fun InputVerifyCodeScreenPreView() {
    YingTuTravelTheme {
    }
}

/*** 发送验证码 */
internal suspend fun requestCode(
    mobileText: String,
    model: VerifyCodeViewModel,
    countDownNumber: MutableIntState,
    countDownJob: Ref.ObjectRef<Job?>,
    scope: CoroutineScope
) {
    XLog.d("requestCode: 发起获取验证码动作 $mobileText")
    // Setting 60 before the first step matters because countDownAction only decrements while the
    // value is above 0. It also switches the label from the resend link to "60s" at once.
    model.getCode(mobileText) {
        // The countdown starts only from inside the getCode callback, which VerifyCodeViewModel
        // invokes on success alone.
        countDownNumber.intValue = 60
        countDownAction(countDownJob, scope, countDownNumber)
    }
}

/*** 进入页面和重新获取验证码需要 */
private fun countDownAction(
    countDownJob: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    countDownNumber: MutableIntState
) {
    // Each step waits one second, lowers the count by one and launches the next step, storing each
    // new Job in countDownJob.element, so it refers to the latest step. Starting from 60, the
    // label reaches 0 and the resend link returns after 60 seconds. One more step then waits a
    // second, sees 0 and ends the chain.
    countDownJob.element = scope.launch {
        delay(1000)
        // 执行一次，如果countDownNumber仍然大于0，再次执行
        if (countDownNumber.intValue > 0) {
            // The check reads the live state, so a value set to 0 elsewhere stops the chain at the
            // next step.
            countDownNumber.intValue--
            countDownAction(countDownJob, scope, countDownNumber)
        }
    }
}

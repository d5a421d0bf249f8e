/*
 * Renders a screen where a user enters a phone number and an SMS code to bind that number to a
 * WeChat or QQ sign-in, then goes to the "main" route. Both text fields are driven by StateFlows
 * in BindMobileViewModel: the screen collects them and sends accepted edits back through
 * changeMobile and changeVerifyCode. The get-code button calls model.getCode, and either of its
 * two callbacks starts a 60-second countdown run by coroutines on the composition scope. The bind
 * button calls the WeChat or QQ bind method depending on `type`, and navigates when that method
 * invokes its callback.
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.R
import com.talnerex.travel.extension.isNumber
import com.talnerex.travel.extension.toast
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.screen.login.viewmodel.BindMobileViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Preview
@Composable
fun BindMobileScreenPreview() {
    // Passes "WECHAT" as the type, so a click on the bind button in the preview takes the WeChat
    // branch.
    BindMobileScreen("WECHAT", "123")
}

@Composable
fun BindMobileScreen(type: String, wxCodeOrQQAccessToken: String) {
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val model = viewModel<BindMobileViewModel>()
    // Collecting as state makes the screen recompose whenever the view model changes the mobile or
    // code value, which keeps the controlled text fields in sync with the model.
    val mobileText by model.mobile.collectAsState()
    val verifyCodeText by model.verifyCode.collectAsState()
    // Remembered so the count survives recomposition; 0 means idle, which both enables a new code
    // request and shows the default button label.
    val countDownNumber = remember {
        mutableIntStateOf(0)
    }
    // Holds the most recently launched countdown coroutine, since each tick replaces `element`
    // with the job it launches.
    val countDownJob = Ref.ObjectRef<Job>()
    // Each call waits one second, decrements while the count is positive, then calls itself again.
    // Starting from 60, the count reaches 0 after sixty ticks; the call made at 0 waits once more,
    // finds 0 and stops, ending the chain.
    fun countDownAction() {
        countDownJob.element = coroutineScope.launch {
            delay(1000)
            if (countDownNumber.intValue > 0) {
                countDownNumber.intValue--
                countDownAction()
            }
        }
    }

    // The vertical gradient runs from a translucent tint at the top to solid white over the lower
    // half, and status-bar padding keeps the content below the system bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0x3326BCBE),
                        Color(0x0D26BCBE),
                        Color(0xFFFFFFFF),
                        Color(0xFFFFFFFF)
                    )
                )
            )
            .statusBarsPadding()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 返回按钮层
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The back row and the title share a Box, so the title is drawn centred over the
                // full width while the back icon stays at the start.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(painter = painterResource(R.drawable.ic_back),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable {
                                // Pops one entry off the navigation stack; nothing is sent to the
                                // view model on the way out.
                                navController.popBackStack()
                            })
                }
                Text(text = "绑定手机号", fontSize = 16.sp, fontWeight = FontWeight.W600)
            }


            Spacer(modifier = Modifier.height(100.dp))

            // 手机号输入框, 包含区号
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFF6F6F6)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // 区号
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The country code is fixed text and the arrow next to it has no click
                        // handler, so the prefix cannot be changed here.
                        Text(text = "+86", fontSize = 17.sp, fontWeight = FontWeight.W500)
                        Image(
                            painterResource(R.drawable.ic_arrow_down_black),
                            contentDescription = null
                        )
                    }

                    Text(
                        text = "|", color = Color.LightGray, fontSize = 16.sp
                    )

                    // Controlled field: the value always comes from the model, and edits rejected
                    // by isNumber are never forwarded, so rejected keystrokes just do not appear.
                    BasicTextField(
                        value = mobileText,
                        onValueChange = {
                            if (it.isNumber(true)) {
                                model.changeMobile(it)
                            }
                        },
                        modifier = Modifier
                            .height(52.dp)
                            .fillMaxWidth(),
                        textStyle = LocalTextStyle.current.copy(
                            fontSize = 17.sp, fontWeight = FontWeight.W700, color = Color.Black
                        ),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                    ) { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            innerTextField()
                            // The placeholder is drawn in the same Box after the inner field, so
                            // it overlays the empty input and disappears once the model holds any
                            // text.
                            if (mobileText.isEmpty()) {
                                Text(text = "输入手机号", color = Color(0xFF9E9E9E))
                            }
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives this field whatever width is left after the 8dp spacer and the
                // get-code button, which is at least 80dp wide.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFFF6F6F6)),
                    contentAlignment = Alignment.TopStart
                ) {

                    // Uses the same controlled pattern as the phone field, with isNumber(true)
                    // deciding which edits reach changeVerifyCode.
                    BasicTextField(
                        value = verifyCodeText,
                        onValueChange = {
                            if (it.isNumber(true)) {
                                model.changeVerifyCode(it)
                            }
                        },
                        modifier = Modifier
                            .height(52.dp)
                            .fillMaxWidth()
                            .padding(start = 10.dp),
                        textStyle = LocalTextStyle.current.copy(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W700,
                            color = Color.Black
                        ),
                        singleLine = true,
                    ) { innerTextField ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            innerTextField()
                            if (verifyCodeText.isEmpty()) {
                                Text(
                                    text = "请输入验证码",
                                    modifier = Modifier.padding(start = 10.dp),
                                    color = Color(0xFF9E9E9E)
                                )
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.width(8.dp))

                // The background only reflects validateMobile; the click handler below still runs
                // when the number is invalid, so any check on the number is up to getCode.
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .widthIn(min = 80.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (model.validateMobile()) Color.Black else Color.Black.copy( 0.15f))
                        .clickable {
                            // Requests a code only when no countdown is running. Both callbacks
                            // passed to getCode reset the count to 60 and start the tick chain, so
                            // the button is locked for about a minute whichever callback runs.
                            if (countDownNumber.intValue == 0) {
                                model.getCode({
                                    countDownNumber.intValue = 60
                                    countDownAction()
                                }, {
                                    countDownNumber.intValue = 60
                                    countDownAction()
                                })
                            } else {
                                // During a countdown a tap shows one of two messages, picked by a
                                // random index of 0 or 1.
                                val toastText = listOf("稍等一会获取吧", "点太快啦")
                                toastText[(0..1).random()].toast()
                            }
                        }
                        .padding(horizontal = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the default label while idle, otherwise the remaining seconds; for
                    // example, a count of 42 displays "42s".
                    Text(
                        text = if (countDownNumber.intValue == 0) "获取验证码" else "${countDownNumber.intValue}s",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500
                    )
                }
            }

            // 绑定按钮
            Button(
                onClick = {
                    if (type == "WECHAT") {
                        // 微信登录
                        model.bindMobileByWxCode(wxCodeOrQQAccessToken) {
                            // Runs only when the WeChat bind method invokes its callback; "main"
                            // is pushed on top of the stack, so this screen stays below it.
                            navController.navigate("main")
                        }
                    } else if (type == "QQ") {
                        // QQ登录
                        model.bindMobileByQQAccessToken(wxCodeOrQQAccessToken) {
                            // Same navigation for the QQ path; a `type` that is neither "WECHAT"
                            // nor "QQ" matches no branch, so the click does nothing.
                            navController.navigate("main")
                        }
                    }
                },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = model.isBothValid(),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black)
            ) {
                // The button is enabled only while model.isBothValid() returns true.
                Text(text = "绑定", fontSize = 16.sp, fontWeight = FontWeight.W600)
            }

        }
    }
}

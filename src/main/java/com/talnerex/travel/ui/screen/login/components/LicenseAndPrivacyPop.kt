/*
 * Shows a consent prompt for the user agreement and the privacy policy, with a title, a wrapping
 * sentence holding two tappable document names, and a pair of equal-width buttons. Tapping a
 * document name opens a web page through the navigation controller taken from the composition. The
 * buttons hold no logic of their own and hand the tap to the caller's callbacks, so the caller
 * decides what declining or agreeing does. Both callbacks default to empty lambdas, which makes
 * the buttons do nothing unless the caller supplies them.
 */
package com.talnerex.travel.ui.screen.login.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.WebViewNavUtils

@Composable
fun LicenseAndPrivacyPop(
    onNotAgree: () -> Unit = {},
    onAgree: () -> Unit = {}
) {
    // Read once during composition and captured by both link lambdas, so the links navigate within
    // whatever controller the enclosing screen provides.
    val navController = LocalNavController.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "服务协议和隐私政策",
            fontSize = 22.sp,
            fontWeight = FontWeight.W600
        )
        // Lets the four text pieces wrap onto further lines when the sentence is wider than the
        // screen, so breaks fall between pieces rather than off the edge.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = "进入下一步前，请先阅读并同意应途的 ",
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            )
            // Only this piece is clickable. Its heavier W500 weight sets it apart from the W400
            // text around it.
            Text(
                text = "《用户协议》", modifier = Modifier.clickable {
                    WebViewNavUtils.navigateToWebView(
                        navController, "用户协议",
                        "https://www.maker.example/userservice"
                    )
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
            Text(
                text = "与",
                fontSize = 14.sp,
                fontWeight = FontWeight.W400
            )
            Text(
                text = "《隐私政策》", modifier = Modifier.clickable {
                    WebViewNavUtils.navigateToWebView(
                        navController,
                        "隐私协议",
                        "https://www.maker.example/privacy"
                    )
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
        }

        // Both buttons use weight(1f), so they share the width left after the 10dp gap equally,
        // and each is fixed at 52dp tall.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space = 10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 不同意按钮（描边样式）
            OutlinedButton(
                onClick = onNotAgree,
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),

                ) {
                // The colour is set explicitly to black, overriding the outlined button's default
                // content colour.
                Text(
                    text = "不同意",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W600,
                    color = Color.Black
                )
            }

            // 同意并继续按钮
            Button(
                onClick = onAgree,
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Black)
            ) {
                // White text is set to stay readable on the black container chosen in the button
                // colours above.
                Text(
                    text = "同意并继续",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W600,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * Renders with the default empty callbacks, so the buttons do nothing when tapped in the preview.
 */
@Preview
@Composable
fun LicenseAndPrivacyPopPreView() {
    YingTuTravelTheme {
        LicenseAndPrivacyPop()
    }
}

/*
 * Full-screen white test page that prints the id passed in through a deep link, plus a preview
 * that calls it with no argument.
 */
package com.talnerex.travel.test.deeplink

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.talnerex.travel.ui.theme.YingTuTravelTheme

/**
 * id falls back to a placeholder text when omitted; an explicit null is printed as "null" by the
 * string template.
 */
@Composable
fun DeepLinkTestScreen(id: String? = "未传递") {

    // Background comes before the system bar padding, so white fills behind the bars while content
    // stays inside them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Column anchors this single line at the top start of the padded area.
            Text(text = "深层链接测试： 传递进来的id $id")
        }
    }


}


@Preview
@Composable
fun DeepLinkTestScreenPreView() {
    YingTuTravelTheme {
        // With no id passed, the preview shows the default placeholder text.
        DeepLinkTestScreen()
    }
}

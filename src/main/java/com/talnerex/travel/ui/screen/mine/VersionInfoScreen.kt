/*
 * Renders a static version-info page: a top bar, a centered logo with a version label, and a
 * bordered card holding two rows that each open a legal document in a web view. Every navigation
 * action, both back and the row clicks, goes through the NavController read from
 * LocalNavController, so the screen has to be composed under a provider of that local. No state is
 * kept, so each recomposition rebuilds the same layout.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.talnerex.travel.R
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.WebViewNavUtils

@Composable
fun VersionInfoScreen() {
    // Reads whatever controller the nearest provider of LocalNavController supplies; the back
    // action and both row clicks share this one instance.
    val navController = LocalNavController.current
    // Both system-bar paddings come after background, so white fills the area behind the status
    // and navigation bars while the content stays inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Boolean that popBackStack returns is ignored, so back does nothing visible when the
        // stack has no earlier entry.
        TopBar(title = "版本信息", onBack = { navController.popBackStack() })
        Spacer(modifier = Modifier.height(80.dp))
        // spacedBy(16.dp) places a 16 dp gap between the logo and the version label without extra
        // Spacers.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_version_logo),
                contentDescription = "logo",
                modifier = Modifier.size(60.dp)
            )
            Text("行迹 V1.0.0", fontWeight = FontWeight.W600, fontSize = 16.sp)
        }

        Spacer(modifier = Modifier.height(50.dp))
        // Padding comes before clip and border, so the rounded 16 dp frame sits 10 dp in from the
        // screen edges, and clipping first keeps the rows' click ripples inside its corners.
        Column(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, Color(0xFFF6F6F6), RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .clickable {
                        // Passes the page title and the URL to WebViewNavUtils, which navigates
                        // with the shared controller.
                        WebViewNavUtils.navigateToWebView(navController, "用户协议", "https://www.legal-docs.example/userservice")
                    }
                    .padding(horizontal = 18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Text("用户协议", fontWeight = FontWeight.W500, fontSize = 16.sp)
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                )
            }
            // Same layout as the row above; only the title and the URL differ.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .clickable {
                        WebViewNavUtils.navigateToWebView(navController, "隐私协议", "https://www.legal-docs.example/privacy")
                    }
                    .padding(horizontal = 18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Text("隐私协议", fontWeight = FontWeight.W500, fontSize = 16.sp)
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                )
            }
        }
    }
}

/**
 * The preview wraps the screen in YingTuTravelTheme so that it renders with the app's theme.
 */
@Preview
@Composable
fun VersionInfoScreenPreView() {
    YingTuTravelTheme {
        VersionInfoScreen()
    }
}

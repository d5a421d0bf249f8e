package com.talnerex.travel.ui.annotation

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

// 浅色与深色两种预览
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews

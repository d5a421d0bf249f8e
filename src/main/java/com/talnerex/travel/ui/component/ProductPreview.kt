package com.talnerex.travel.ui.component

import androidx.compose.ui.tooling.preview.Preview

// 组件预览：白色背景
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class ProductPreview

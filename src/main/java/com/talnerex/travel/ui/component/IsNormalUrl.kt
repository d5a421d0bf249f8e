package com.talnerex.travel.ui.component

// 图片文件返回 true，其余（视频等）返回 false
fun isNormalUrl(fileName: String): Boolean =
    fileName.substringAfterLast('.', "").lowercase() in setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")

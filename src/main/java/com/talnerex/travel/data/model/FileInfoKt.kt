/*
 * Maps an upload response onto FileInfo, widening resourceId to Long and keeping null as null.
 */
@file:JvmName("FileInfoKt")

package com.talnerex.travel.data.model

fun UploadFileResp.toFileInfo(): FileInfo {
    // createTime and updateTime are not copied, so they keep their null defaults.
    return FileInfo(
        id = id,
        fileName = fileName,
        fileType = fileType,
        fileUrl = fileUrl,
        ifDel = ifDel,
        resourceId = resourceId?.toLong(),
        resourceType = resourceType,
        videoPic = videoPic
    )
}

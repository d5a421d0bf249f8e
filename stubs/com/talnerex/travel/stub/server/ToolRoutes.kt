/*
 * Stand-in for the app's backend (https://api.travelapp.example): file upload (the bytes are kept
 * and served back at /files/{id}/{name}), the enum dictionary and feedback.
 */
package com.talnerex.travel.stub.server

import java.net.URLEncoder

/** The part named "file" of a multipart body: its file name and bytes. */
private fun upload(c: Call): Pair<String, ByteArray> {
    val boundary = c.contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
        ?: throw ApiError(400, "请以multipart/form-data上传文件")
    val part = String(c.body, Charsets.ISO_8859_1).split("--$boundary")
        .firstOrNull { it.substringBefore("\r\n\r\n").contains("name=\"file\"") } ?: throw ApiError(400, "缺少文件")
    val name = Regex("filename=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
        ?.let { String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) }?.takeIf { it.isNotBlank() } ?: "file"
    return name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
}

private fun Backend.store(c: Call, folder: String): FileInfo {
    c.me
    val (name, bytes) = upload(c)
    if (bytes.isEmpty()) throw ApiError(400, "文件为空")
    val type = when (name.substringAfterLast('.', "").lowercase()) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }
    val id = nextId()
    val url = "$baseUrl/files/$id/${folder.lowercase()}-${URLEncoder.encode(name, "UTF-8").replace("+", "%20")}"
    return FileInfo(id, name, type, url, 0, createTime = now(), updateTime = now()).also { files[id] = it to bytes }
}

internal fun Backend.toolRoutes(): Map<String, Route> = mapOf(
    "/file/oss/upload" to { c -> store(c, c.need("model")) },
    "/file/upload" to { c -> store(c, "file") },
    "/tool/enumCollectionMap" to { _ -> catalog.enums },
    "/feedback/create" to { c ->
        val request = c.body(FeedbackRequest::class.java)
        val content = request.content?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "请填写反馈内容")
        feedback += Feedback(c.me.uid, content, request.fileList.orEmpty().map { files[it.id]?.first ?: it })
        emptyMap<String, Any>()
    },
)

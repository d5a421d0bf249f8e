/*
 * Holds feedback text and its attached uploaded files; both fields are required and non-null.
 */
package com.talnerex.travel.network.request

import com.talnerex.travel.data.model.UploadFileResp

data class FeedbackRequest(
    val content: String,
    val fileList: List<UploadFileResp>
)

/*
 * Submits feedback. Empty content is rejected at once. Otherwise the chosen images are uploaded
 * through ToolRepo inside viewModelScope and their upload responses collected. The content and
 * those responses then go to FeedbackRepo, whose result reaches the caller's callback through
 * onComplete.
 */
package com.talnerex.travel.ui.screen.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.UploadFileResp
import com.talnerex.travel.data.repository.FeedbackRepo
import com.talnerex.travel.data.repository.ToolRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.request.FeedbackRequest
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {

    fun feedBack(imgPaths: List<String>, content: String, successCallback: () -> Unit) {
        if (content.isEmpty()) {
            toast("提交内容不能为空")
            return
        }
        viewModelScope.launch {
            val request: FeedbackRequest
            // With no images there are no uploads, and the request carries an empty list.
            if (imgPaths.isEmpty()) {
                request = FeedbackRequest(content, listOf())
            } else {
                val imgUrls = mutableListOf<UploadFileResp>()
                // Images upload one at a time, in order, so the uploaded files keep the order of the chosen
                // paths.
                for (imgPath in imgPaths) {
                    val response = ToolRepo.uploadFeedBackImage(imgPath)
                    if (response.isSucceeded) {
                        imgUrls.add(response.data!!)
                    } else {
                        toast("图片上传失败")
                        // Leaves the whole coroutine, so the feedback request is never sent and
                        // files uploaded before this one go unreferenced.
                        return@launch
                    }
                }
                request = FeedbackRequest(content, imgUrls)
            }

            val feedbackResponse = FeedbackRepo.feedback(request)
            feedbackResponse.onComplete({
                successCallback()
            })
        }
    }
}

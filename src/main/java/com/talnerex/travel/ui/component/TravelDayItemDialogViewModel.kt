/*
 * Tracks the images being attached to one travel plan node and keeps that list in step with the
 * server. Each list entry pairs an image key, as the caller passed it, with a FileInfo that stays
 * null until the server confirms the attachment. addUploadingImg first adds pending entries and
 * uploads each image through ToolRepo. It then sends the successful uploads to TravelRepo in one
 * request and fills in their FileInfo. Failed images are dropped with a toast, and deleteImg
 * detaches a confirmed image on the server before removing it from the list.
 */
package com.talnerex.travel.ui.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnerex.travel.constants.OssConstants
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelPlanNodeInfo
import com.talnerex.travel.data.model.UploadFileResp
import com.talnerex.travel.data.model.toFileInfo
import com.talnerex.travel.data.repository.ToolRepo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.request.TravelImageRequest
import com.talnerex.travel.network.resp.dataOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TravelDayItemDialogViewModel : ViewModel() {
    /**
     * Entries are matched by their key, so duplicate keys are updated or removed together.
     */
    private val _uploadingImgList = MutableStateFlow<List<Pair<String, FileInfo?>>>(emptyList())
    val uploadingImgList = _uploadingImgList.asStateFlow()
    fun clearUploadingImgList() {
        viewModelScope.launch {
            _uploadingImgList.emit(emptyList())
        }
    }

    /**
     * Drops every entry whose key is in failedImgUrlList, so no pending placeholder is left for a
     * failed image.
     */
    private fun uploadFailed(failedImgUrlList: List<String>, msg: String) {
        toast(msg)
        viewModelScope.launch {
            _uploadingImgList.emit(_uploadingImgList.value.filter { !(failedImgUrlList.contains(it.first)) })
        }

    }

    fun addUploadingImg(imgUrlList: List<String>, travelPlanDetail: TravelPlanNodeInfo) {
        viewModelScope.launch {
            // Pending entries appear at once so the dialog can show them before any network call
            // finishes.
            _uploadingImgList.emit(_uploadingImgList.value + imgUrlList.map { it to null })
            // resourceType 1 selects the hotel folder and 2 the scenic folder; any other value
            // falls back to restaurant.
            val folder = when (travelPlanDetail.resourceType) {
                1 -> OssConstants.OssFolder.HOTEL.folder
                2 -> OssConstants.OssFolder.SCENIC.folder
                else -> OssConstants.OssFolder.RESTAURANT.folder
            }
            val eachImgUploadSucceeded = mutableListOf<Pair<String, FileInfo>>()
            for (imgUrl in imgUrlList) {
                // Uploads run one after another in this coroutine; a failed one is toasted,
                // removed from the list and left out of the batch request.
                val resp = ToolRepo.ossUpload(folder, imgUrl)
                val data =
                    resp.dataOrNull { _, msg, _ ->
                        uploadFailed(listOf(imgUrl), msg)
                    }
                data?.let {
                    eachImgUploadSucceeded.add(imgUrl to it.toFileInfo())
                }
            }
            val request = TravelImageRequest(
                fileList = eachImgUploadSucceeded.map { it.second },
                tripPlanDetailId = travelPlanDetail.id
            )
            // Only images that uploaded are sent, all in a single request for this node.
            val res = TravelRepo.uploadTripPlanDetailPic(request)
            val data =
                res.dataOrNull { _, msg, _ ->
                    uploadFailed(eachImgUploadSucceeded.map { it.first }, msg)
                    }
            data?.let {
                if (it) {
                    // For example, if a and b were passed and a failed, the map holds only b, so b
                    // gets its FileInfo and other entries stay unchanged.
                    val eachImgUploadSucceededMap = eachImgUploadSucceeded.associateBy { it.first }
                    viewModelScope.launch {
                        _uploadingImgList.emit(_uploadingImgList.value.map {
                            val fileInfo = eachImgUploadSucceededMap[it.first]?.second
                            if (fileInfo == null) {
                                it
                            } else {
                                it.first to fileInfo
                            }
                        })
                    }
                } else {
                    // A false result leaves these entries pending with a null FileInfo.
                    toast("上传失败，请退出后重试")
                }
            }
        }
    }

    /**
     * Does the same upload and batch request as addUploadingImg, but emits one placeholder per
     * image, and failed uploads are skipped without a toast.
     */
    fun addUploadingImgs(imgUrls: List<String>, travelPlanDetail: TravelPlanNodeInfo) {
        viewModelScope.launch {
            for (imgUrl in imgUrls) {
                _uploadingImgList.emit(_uploadingImgList.value + (imgUrl to null))
            }
            val folder = when (travelPlanDetail.resourceType) {
                1 -> OssConstants.OssFolder.HOTEL.folder
                2 -> OssConstants.OssFolder.SCENIC.folder
                else -> OssConstants.OssFolder.RESTAURANT.folder
            }
            val eachImgUploadSucceeded = mutableListOf<UploadFileResp>()

            for (imgUrl in imgUrls) {
                val resp = ToolRepo.ossUpload(folder, imgUrl)
                // A succeeded response is assumed to carry data, so the forced unwrap throws if it
                // does not.
                if (resp.isSucceeded) {
                    eachImgUploadSucceeded.add(resp.data!!)
                }
            }
            val request = TravelImageRequest(
                fileList = eachImgUploadSucceeded.map { it.toFileInfo() },
                tripPlanDetailId = travelPlanDetail.id
            )
            val res = TravelRepo.uploadTripPlanDetailPic(request)
            val data = res.dataOrNull { _,_,_  ->  }
            data?.let {
                if (it) {
                    viewModelScope.launch {
                    }
                }
            }
        }
    }
    /**
     * onSuccess runs only when the server returns true, and it runs before the list is updated.
     */
    fun deleteImg(fileInfo: FileInfo, travelPlanDetailId: Long, inUploadingImgList: Boolean, onSuccess: () -> Unit) {
        viewModelScope.launch {
            TravelRepo.deleteTripPlanDetailPic(TravelImageRequest(listOf(fileInfo),travelPlanDetailId))
                .dataOrNull { _, msg, _ ->
                    toast(msg)
                }?.let {
                    if (it) { // 删除成功
                        onSuccess()
                        if (inUploadingImgList) {
                            viewModelScope.launch {
                                // Entries with a null FileInfo are also dropped here, so any
                                // still-pending placeholders leave the list as well.
                                _uploadingImgList.emit(_uploadingImgList.value.filter {
                                    if (it.second != null) {
                                        // An entry is removed only when its FileInfo equals the
                                        // deleted one and the ids also match.
                                        !(it.second == fileInfo && it.second!!.id == fileInfo.id)
                                    } else {
                                        false
                                    }
                                })
                            }
                        }
                    } else {
                        toast("删除失败，请退出后重试")
                    }
                }
        }
    }
}

/*
 * Stand-in for the app's backend (https://api.travelapp.example): the records it keeps in memory
 * and the shapes it answers with. Property names become the app's snake_case JSON keys through
 * Json.gson (LOWER_CASE_WITH_UNDERSCORES); @Transient fields stay on the server.
 */
package com.talnerex.travel.stub.server

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

object Json {
    val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .disableHtmlEscaping()
        .create()
}

data class User(
    val id: Long = 0, val uid: String = "", val userId: Long = 0, var name: String? = null,
    var displayName: String? = null, var portrait: String? = null, var mobile: String? = null,
    var phone: String? = null, val token: String? = null, var unionId: String? = null,
    var qqOpenId: String? = null, var cityName: String? = null, var birthDate: String? = null,
) {
    /** What other users may see. */
    fun public() = copy(mobile = null, phone = null, unionId = null, qqOpenId = null)
}

/** The plan summary; the create request has the same keys. */
class Summary(
    var id: Long = 0, var uid: String? = null, var content: String? = null, var title: String? = null,
    var type: Int? = null, var origin: String? = null, var persons: Int? = null, var children: Int? = null,
    var remark: String? = null, var label: String? = null, var labelDesc: String? = null,
    var costLowerLimit: Int? = null, var costUpperLimit: Int? = null, var dataFlag: Int? = 0,
    var destinationRegionId: Long? = null, var destinationRegionName: String? = null,
    var startDate: String? = null, var endDate: String? = null, var headPic: String? = null,
    var showFlag: Int? = null, var tastePreference: Int? = null, var tastePreferenceDesc: String? = null,
    var typeDesc: String? = null, var createTime: String? = null, var updateTime: String? = null,
)

class Plan(val summary: Summary, val days: MutableList<Day> = mutableListOf(), val memberUids: MutableList<String> = mutableListOf())

class Day(var date: String, val nodes: MutableList<Node> = mutableListOf())

class Node(
    val id: Long, var resourceType: Int, var resourceId: Long, val createTime: String,
    var startTime: String = "", var endTime: String = "", var timeRisk: Boolean = false,
    var note: Note? = null, val files: MutableList<FileInfo> = mutableListOf(),
)

class Note(
    val id: Long = 0, var tripPlanDetailId: Long? = null, var realStartTime: String? = null,
    var realEndTime: String? = null, var note: String? = null, val dataFlag: Int = 0, val showFlag: Int = 0,
    val createTime: String? = null, var updateTime: String? = null,
)

class FileInfo(
    val id: Long = 0, val fileName: String? = null, val fileType: String? = null, val fileUrl: String? = null,
    var ifDel: Int? = 0, var resourceId: Long? = null, var resourceType: Int? = null, val videoPic: String? = null,
    val createTime: String? = null, val updateTime: String? = null,
)

class Comment(
    var id: Long = 0, var level: Int? = null, val location: Location? = null, var commentContent: String? = null,
    var commentReplyCount: Int? = null, var commentUid: String? = null, var commentUserCity: String? = null,
    var commentUserName: String? = null, var commentUserPortrait: String? = null, var ifAuthor: Int? = null,
    var ifDel: Int? = 0, var parentCommentUid: String? = null, var parentCommentUserCity: String? = null,
    var parentCommentUserName: String? = null, var parentCommentUserPortrait: String? = null,
    var parentId: Long? = null, var topParentId: Long? = null, var tripPlanId: Long? = null,
    var createTime: String? = null, var updateTime: String? = null,
)

class Message(
    val id: Long, val msg: String, val msgId: String, val msgShort: String, val uid: String,
    val createTime: String, var status: Int = 0, var updateTime: String = createTime, val platform: String = "system",
)

class Feedback(val uid: String, val content: String, val fileList: List<FileInfo>)

/** Request bodies whose keys the naming policy alone would not give. */
class FeedbackRequest(val content: String? = null, @SerializedName("fileList") val fileList: List<FileInfo>? = null)
class ImageRequest(val fileList: List<FileInfo>? = null, val tripPlanDetailId: Long? = null)
class NodeRequest(
    val summaryId: Long? = null, val date: String? = null, val preId: Long? = null,
    val resourceType: Int? = null, val resourceId: Long? = null,
)

// Answers (TravelPlanDetail and its parts).
class Fee(var mealsCost: Double = 0.0, var ticketCost: Double = 0.0, var trafficCost: Double = 0.0, var totalCost: Double = 0.0) {
    operator fun plusAssign(o: Fee) {
        mealsCost += o.mealsCost; ticketCost += o.ticketCost; trafficCost += o.trafficCost; totalCost += o.totalCost
    }
}

class TrafficDetail(
    val type: Int, val typeDesc: String, val priceCost: Double, val unitPrice: Double, val speedLowLimit: Int,
    val speedUpLimit: Int, val timeCostLowLimit: Int, val timeCostUpLimit: Int, val suggest: Boolean,
)

class TrafficInfo(val distance: Double, val trafficDetailList: List<TrafficDetail>)

class NodeInfo(
    val id: Long, val dataFlag: Int, val date: String, val recommendResourceIds: String?,
    val restaurantList: List<Poi>?, val resourceId: Long, val resourceType: Int, val summaryId: Long,
    val timeRisk: Boolean, val startTime: String, val endTime: String, val createTime: String,
)

class DailyDetail(
    val date: String, val resourceType: Int, val tripPlanDetail: NodeInfo, val hotelInfo: Poi?,
    val scenicSpotInfo: Poi?, val restaurantInfo: Poi?, val trafficInfo: TrafficInfo?,
    val tripPlanDetailNote: Note?, val fileInfoList: List<FileInfo>,
)

class DailyInfo(val dailyFeeInfo: Fee, val date: String, val index: Int, val tripPlanId: String, val tripPlanDetailList: List<DailyDetail>)

class Member(
    val id: Long, val dataFlag: Int, val isAudit: Int, val joinUserId: String, val tripPlanId: Long,
    val userStatus: Int, val userInfo: User?,
)

class Social(
    val likeCount: Int, val collectCount: Int, val commentCount: Int, val currentUserLikeStatus: Boolean,
    val currentUserCollectStatus: Boolean, val fansCount: Int, val getLikeCount: Int, val getCollectCount: Int,
)

class PlanDetail(
    val tripPlanSummaryInfo: Summary, val userInfo: User?, val userOperation: String?,
    val tripMembersList: List<Member>, val socialInformation: Social, val feeSummaryInfo: Fee,
    val locationSummaryList: List<String>, val tripPlanDailyInfoList: List<DailyInfo>,
)

package com.talnerex.travel.network.api

import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.request.TravelImageRequest
import com.talnerex.travel.network.request.TravelPlanDetailNoteRequest
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 出行计划相关API
 */
interface TravelApi {

    /**
     * 创建出行计划
     */
    @POST("/trip/create")
    suspend fun createTravel(
        @Body travelPlan: CreateTravelPlanRequest
    ): Response<ResponseBody>

    /**
     * 取消出行计划
     */
    @POST("/trip/cancel")
    suspend fun cancelTravel(
        @Query("trip_plan_id") travelPlanId: Long
    ): Response<ResponseBody>

    /**
     * 修改计划名称
     */
    @POST("/trip/changeTitle")
    suspend fun changeTitle(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("title") title: String
    ): Response<ResponseBody>

    /**
     * 更换计划图片
     */
    @POST("/trip/changeTripPlanHomePic")
    suspend fun changeTravelPlanHomePic(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("pic") pic: String
    ): Response<ResponseBody>

    /**
     * 修改出行计划
     */
    @POST("/trip/modify")
    suspend fun modify(
        @Body travelPlanRequest: CreateTravelPlanRequest
    ): Response<ResponseBody>

    /**
     * 优化指定日期的行程
     */
    @POST("/trip/optimization")
    suspend fun optimization(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("action_date") actionDate: String
    ): Response<ResponseBody>

    /**
     * 查询出行计划详情
     */
    @POST("/trip/query")
    suspend fun query(
        @Query("trip_plan_id") travelPlanId: Long
    ): Response<ResponseBody>

    /**
     * 查询推荐列表
     */
    @POST("/trip/recommendList")
    suspend fun recommendList(
        @Query("search_content") searchContent: String? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 计划复制
     */
    @POST("/trip/cloneTrip")
    suspend fun cloneTrip(
        @Query("trip_plan_id") travelPlanId: Long
    ): Response<ResponseBody>

    /**
     * 获取指定日期的行程
     */
    @POST("/trip/dailyQuery")
    suspend fun travelDaily(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("action_date") actionDate: String
    ): Response<ResponseBody>

    /**
     * 批量排序行程
     */
    @POST("/trip/moveTripPlanDaily")
    suspend fun moveTripPlanDaily(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("index_list") indexList: String
    ): Response<ResponseBody>

    /**
     * 日内资源排序
     */
    @POST("/trip/moveTripPlanDailyInner")
    suspend fun moveTripPlanDailyInner(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("action_date") actionDate: String,
        @Query("index_list") indexList: String
    ): Response<ResponseBody>

    /**
     * 将行程详情移动到指定日期
     */
    @POST("/trip/moveTripPlanDetail")
    suspend fun moveTripPlanDetail(
        @Query("trip_plan_detail_id") travelPlanDetailId: Long,
        @Query("action_date") actionDate: String
    ): Response<ResponseBody>

    /**
     * 参加行程
     */
    @POST("/trip/join")
    suspend fun join(
        @Query("trip_plan_id") travelPlanId: Long
    ): Response<ResponseBody>

    /**
     * 离开行程
     */
    @POST("/trip/leave")
    suspend fun leave(
        @Query("trip_plan_id") travelPlanId: Long
    ): Response<ResponseBody>

    /**
     * 计划屏蔽
     */
    @POST("/trip/shroud")
    suspend fun shroud(
        @Query("trip_plan_id") travelPlanId: Long
    ): Response<ResponseBody>

    /**
     * 添加出行计划详情
     */
    @POST("/trip/addTripPlanDetail")
    suspend fun addTripPlanDetail(
        @Body travelPlanDetailRequest: TravelPlanDetailRequest
    ): Response<ResponseBody>

    /**
     * 检查资源是否重复
     */
    @POST("/trip/checkResourceDuplicate")
    suspend fun checkResourceDuplicate(
        @Query("trip_plan_id") travelPlanId: Long,
        @Query("action_date") actionDate: String,
        @Query("resource_type") resourceType: Int,
        @Query("resource_id") resourceId: Long
    ): Response<ResponseBody>

    /**
     * 删除行程详情
     */
    @POST("/trip/deleteTripPlanDetail")
    suspend fun deleteTripPlanDetail(
        @Query("trip_plan_detail_id") travelPlanDetailId: Long
    ): Response<ResponseBody>

    /**
     * 查询行程详情
     */
    @POST("/trip/detialQuery")
    suspend fun detailQuery(
        @Query("trip_plan_detail_id") travelPlanDetailId: Long
    ): Response<ResponseBody>

    /**
     * 添加行程详情备注
     */
    @POST("/trip/addTripPlanDetailNote")
    suspend fun addTripPlanDetailNote(
        @Body travelPlanDetailNoteRequest: TravelPlanDetailNoteRequest
    ): Response<ResponseBody>

    /**
     * 删除行程详情图片
     */
    @POST("/trip/deleteTripPlanDetailPic")
    suspend fun deleteTripPlanDetailPic(
        @Body request: TravelImageRequest
    ): Response<ResponseBody>

    /**
     * 上传行程详情图片
     */
    @POST("/trip/uploadTripPlanDetailPic")
    suspend fun uploadTripPlanDetailPic(
        @Body request: TravelImageRequest
    ): Response<ResponseBody>

    // POI 相关接口

    /**
     * 获取酒店详情
     */
    @POST("/trip/hotelDetail")
    suspend fun hotelDetail(
        @Query("id") id: Long
    ): Response<ResponseBody>

    /**
     * 获取飞机始发地列表
     */
    @POST("/trip/flightDepartureRegionList")
    suspend fun flightDepartureRegionList(
        @Query("name") name: String
    ): Response<ResponseBody>

    /**
     * 获取航班列表
     */
    @POST("/trip/flightList")
    suspend fun flightList(
        @Query("departure_region_id") departureRegionId: Long? = null,
        @Query("landing_region_id") landingRegionId: Long,
        @Query("action_date") actionDate: String,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 按地区获取推荐酒店列表
     */
    @POST("/trip/recommendHotelListByRegionId")
    suspend fun recommendHotelListByRegionId(
        @Query("region_id") regionId: Long,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 获取推荐酒店列表
     */
    @POST("/trip/recommendHotelList")
    suspend fun recommendHotelList(
        @Query("region_id") regionId: Long?,
        @Query("lon") lon: Double,
        @Query("lat") lat: Double,
        @Query("radius") radius: Double,
        @Query("search_content") searchContent: String? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 获取餐厅详情
     */
    @POST("/trip/restaurantDetail")
    suspend fun restaurantDetail(
        @Query("id") id: Long
    ): Response<ResponseBody>

    /**
     * 获取餐厅类型列表
     */
    @POST("/trip/restaurantTypeList")
    suspend fun restaurantTypeList(): Response<ResponseBody>

    /**
     * 获取地区详情
     */
    @POST("/trip/regionDetail")
    suspend fun regionDetail(
        @Query("region_id") regionId: Long
    ): Response<ResponseBody>

    /**
     * 获取地区介绍
     */
    @POST("/trip/regionIntroduction")
    suspend fun regionIntroduction(
        @Query("region_id") regionId: Long
    ): Response<ResponseBody>

    /**
     * 获取地区列表
     */
    @POST("/trip/regionList")
    suspend fun regionList(
        @Query("name") name: String
    ): Response<ResponseBody>

    /**
     * 获取推荐餐厅列表
     */
    @POST("/trip/recommendRestaurantList")
    suspend fun recommendRestaurantList(
        @Query("region_id") regionId: Long?,
        @Query("lon") lon: Double,
        @Query("lat") lat: Double,
        @Query("radius") radius: Double,
        @Query("search_content") searchContent: String? = null,
        @Query("type") type: String? = null,
        @Query("lower_price") lowerPrice: Int? = null,
        @Query("upper_price") upperPrice: Int? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 获取推荐景点列表
     */
    @POST("/trip/recommendScenicSpotList")
    suspend fun recommendScenicSpotList(
        @Query("region_id") regionId: Long?,
        @Query("lon") lon: Double,
        @Query("lat") lat: Double,
        @Query("radius") radius: Double,
        @Query("search_content") searchContent: String? = null,
        @Query("type") type: String? = null,
        @Query("lower_price") lowerPrice: Int? = null,
        @Query("upper_price") upperPrice: Int? = null,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 获取景点详情
     */
    @POST("/trip/scenicSpotDetail")
    suspend fun scenicSpotDetail(
        @Query("id") id: Long
    ): Response<ResponseBody>

    /**
     * 获取景点类型列表
     */
    @POST("/trip/scenicSpotTypeList")
    suspend fun scenicSpotTypeList(): Response<ResponseBody>

    // 用户相关接口

    /**
     * 用户收藏的出行计划列表
     */
    @POST("/trip/queryUserCollectTripList")
    suspend fun queryUserCollectTripList(
        @Query("uid") uid: String,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 点赞列表
     */
    @POST("/trip/queryUserLikeList")
    suspend fun queryUserLikeList(
        @Query("uid") uid: String,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 用户出行计划简单列表
     */
    @POST("/trip/userTripPlanSimpleList")
    suspend fun userTripPlanSimpleList(
        @Query("uid") uid: String,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>

    /**
     * 用户出行计划列表
     */
    @POST("/trip/userTripPlanList")
    suspend fun userTripPlanList(
        @Query("uid") uid: String,
        @Query("pageIndex") pageIndex: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<ResponseBody>
}

/*
 * Exposes the travel backend as suspend functions on one shared object, each passing its arguments
 * to the lazily built api and turning the reply into a result for the caller. Calls whose result
 * is one object or a Boolean hand the reply to handleStringToTargetClass with a target class.
 * Calls whose result is a list run the same steps inline: take the body, log the raw text, read
 * code and message, and on code 200 decode the data field into the list type with Gson. The hotel,
 * restaurant and scenic-spot recommendation calls also read the current region, and by default the
 * location, from the global managers, so their results follow whatever those hold when the call is
 * made.
 */
package com.talnerex.travel.data.repository

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.FlightInfo
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.Region
import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.global.GlobalRegionIdManager
import com.talnerex.travel.network.api.TravelApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.request.TravelImageRequest
import com.talnerex.travel.network.request.TravelPlanDetailNoteRequest
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import com.talnerex.travel.network.resp.BaseResponse
import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.utils.JSONUtil
import org.json.JSONObject

/**
 * A Kotlin object, so every caller shares one instance and its single api; the only state kept
 * between calls is that api, and every function is suspend, so it has to be called from a
 * coroutine.
 */
object TravelRepo {
    /**
     * by lazy defers building the api until the first call of any function here; Kotlin's default
     * lazy mode is synchronized, so concurrent first calls still build it only once and all later
     * calls reuse that instance.
     */
    private val api: TravelApi by lazy { TravelApiFactory() }

    /**
     * 行程计划, 添加计划详情
     */
    suspend fun addTripPlanDetail(travelPlanDetailRequest: TravelPlanDetailRequest) =
        api.addTripPlanDetail(travelPlanDetailRequest).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 添加计划详情笔记
     */
    suspend fun addTripPlanDetailNote(travelPlanDetailNoteRequest: TravelPlanDetailNoteRequest) =
        api.addTripPlanDetailNote(travelPlanDetailNoteRequest).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 撤销行程
     */
    suspend fun cancelTravel(travelPlanId: Long) =
        api.cancelTravel(travelPlanId).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 修改行程标题
     */
    suspend fun changeTitle(travelPlanId: Long, title: String) =
        api.changeTitle(travelPlanId, title).handleStringToTargetClass(Boolean::class.java)

    /**
     * 修改行程首页封面图
     */
    suspend fun changeTravelPlanHomePic(travelPlanId: Long, pic: String) =
        api.changeTravelPlanHomePic(travelPlanId, pic).handleStringToTargetClass(Boolean::class.java)

    /**
     * 检查资源在指定日期是否重复
     */
    suspend fun checkResourceDuplicate(travelPlanId: Long, actionDate: String, resourceType: Int, resourceId: Long) =
        api.checkResourceDuplicate(travelPlanId, actionDate, resourceType, resourceId)
            .handleStringToTargetClass(Boolean::class.java)


    /**
     * 创建行程计划
     */
    suspend fun createTravel(travelPlan: CreateTravelPlanRequest) =
        api.createTravel(travelPlan).handleStringToTargetClass(TravelPlanDetail::class.java)

    /**
     * 克隆行程计划
     */
    suspend fun cloneTrip(travelPlanId: Long) =
        api.cloneTrip(travelPlanId).handleStringToTargetClass(TravelPlanDetail::class.java)

    /**
     * 每日行程信息查询
     */
    suspend fun travelDaily(travelPlanId: Long, actionDate: String) =
        api.travelDaily(travelPlanId, actionDate).handleStringToTargetClass(TravelDailyDetailInfo::class.java)

    /**
     * 行程计划, 删除计划详情
     */
    suspend fun deleteTripPlanDetail(travelPlanDetailId: Long) =
        api.deleteTripPlanDetail(travelPlanDetailId).handleStringToTargetClass(Boolean::class.java)

    /**
     * 删除行程图片
     */
    suspend fun deleteTripPlanDetailPic(request: TravelImageRequest) =
        api.deleteTripPlanDetailPic(request).handleStringToTargetClass(Boolean::class.java)

    /**
     * 详情信息查询
     */
    suspend fun detailQuery(travelPlanDetailId: Long) =
        api.detailQuery(travelPlanDetailId).handleStringToTargetClass(TravelDailyDetail::class.java)

    /**
     * 出发地地区列表
     */
    suspend fun flightDepartureRegionList(name: String) =
        api.flightDepartureRegionList(name).run {
            // A null body becomes an error with a locally chosen code 500 and a fixed message
            // rather than a server value, so a caller reading only the code can't tell it from a
            // server-sent 500.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<Region>>().createError(500, "服务器响应数据为空")
                } else {
                    // The body is read as text once here and kept in oString, because both parses
                    // below need the same text and the body is not read again.
                    val oString = responseBody.string()
                    // Logs the full raw text at error level under the tag ApiService for every
                    // reply, successful or not, before any parsing, so a payload that then fails
                    // to parse still shows up in logcat.
                    Log.e("ApiService", "oString: < $oString >")
                    // This first parse only supplies code and message; the code tested next is the
                    // one inside the JSON text, not a transport status.
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    // Only an exact 200 counts as success; any other code, e.g. 401 or 404 sent by
                    // the server, goes to the error branch with the server's own code and message
                    // and no list.
                    if (baseResponse.code == 200) {
                        // JSONObject throws JSONException when the text is not a JSON object, and
                        // getString throws when the data key is missing; nothing here catches
                        // either, so the exception reaches the calling coroutine. Android's
                        // getString coerces non-string values, so an array comes back as its JSON
                        // text, e.g. [{"id":1}], ready for Gson.
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        // data is decoded apart from BaseResponse because the target is the
                        // generic List<Region>; the anonymous TypeToken subclass keeps that type
                        // argument at runtime, which a plain Class like the one
                        // handleStringToTargetClass takes cannot express.
                        DetailResponse<List<Region>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<Region>>() {}.type
                            )
                        )
                    } else {
                        // The error branch decodes no data, so a malformed data field in a failed
                        // reply can't throw here; only code and message reach the caller.
                        DetailResponse<List<Region>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            // res is the value of run and so the function's result; with an expression body, the
            // function's return type is inferred from these branches rather than declared.
            res
        }

    /**
     * 查询航班列表
     */
    suspend fun flightList(
        departureRegionId: Long? = null,
        landingRegionId: Long,
        actionDate: String,
        pageIndex: Int? = null,
        pageSize: Int? = null
    ) =
        api.flightList(departureRegionId, landingRegionId, actionDate, pageIndex, pageSize)
            .run {
                // departureRegionId and both paging values default to null and are handed to the
                // api unchanged, while landingRegionId and actionDate are required; the reply then
                // goes through the same body, log, code and data steps as
                // flightDepartureRegionList.
                val responseBody = body()
                val res =
                    if (responseBody == null) {
                        DetailResponse<List<FlightInfo>>().createError(500, "服务器响应数据为空")
                    } else {
                        val oString = responseBody.string()
                        Log.e("ApiService", "oString: < $oString >")
                        val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                        // A code other than 200 yields an error even if data holds flights, so an
                        // empty result and a failure stay distinct: success with an empty list
                        // versus an error with no list.
                        if (baseResponse.code == 200) {
                            val jsonObject = JSONObject(oString)
                            val data = jsonObject.getString("data").toString()
                            // fromJson with a Type returns an unchecked generic value, so the
                            // compiler does not compare this TypeToken with the List<FlightInfo>
                            // named in DetailResponse; if the two drift apart, the wrong element
                            // class only surfaces later, as a ClassCastException when an element
                            // is read.
                            DetailResponse<List<FlightInfo>>().createSuccess(
                                baseResponse.code,
                                baseResponse.message,
                                JSONUtil.createGson().fromJson(
                                    data,
                                    object : TypeToken<List<FlightInfo>>() {}.type
                                )
                            )
                        } else {
                            DetailResponse<List<FlightInfo>>().createError(
                                baseResponse.code,
                                baseResponse.message
                            )
                        }
                    }
                // Returned as the function's value; nothing is cached, so each call hits the api
                // again, even with the same region and date.
                res
            }

    /**
     * 酒店详情
     */
    suspend fun hotelDetail(id: Long) =
        api.hotelDetail(id).handleStringToTargetClass(Hotel::class.java)

    /**
     * 用户参与行程计划
     */
    suspend fun join(travelPlanId: Long) =
        api.join(travelPlanId).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 离开行程
     */
    suspend fun leave(travelPlanId: Long) =
        api.leave(travelPlanId).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 调整每日顺序
     */
    suspend fun moveTripPlanDaily(travelPlanId: Long, indexList: String) =
        api.moveTripPlanDaily(travelPlanId, indexList).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 调整指定日期内的详情顺序
     */
    suspend fun moveTripPlanDailyInner(travelPlanId: Long, actionDate: String, indexList: String) =
        api.moveTripPlanDailyInner(travelPlanId, actionDate, indexList)
            .handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程计划, 移动详情到指定日期
     */
    suspend fun moveTripPlanDetail(travelPlanDetailId: Long, actionDate: String) =
        api.moveTripPlanDetail(travelPlanDetailId, actionDate).handleStringToTargetClass(Boolean::class.java)

    /**
     * 信息查询
     */
    suspend fun query(travelPlanId: Long) =
        api.query(travelPlanId).handleStringToTargetClass(TravelPlanDetail::class.java)

    /**
     * 用户收藏行程计划接口
     */
    suspend fun queryUserCollectTripList(uid: String, pageIndex: Int? = null, pageSize: Int? = null) =
        api.queryUserCollectTripList(uid, pageIndex, pageSize).run {
            // uid is passed as a String together with optional paging; the reply is decoded into
            // List<TravelPlanDetail>, the same element type used by queryUserLikeList,
            // recommendTripList, userTripPlanList and userTripPlanSimpleList.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<TravelPlanDetail>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    // Same success test as the other list calls: the server code must equal 200
                    // before data is read at all.
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<TravelPlanDetail>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<TravelPlanDetail>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<TravelPlanDetail>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 用户喜欢行程计划接口
     */
    suspend fun queryUserLikeList(uid: String, pageIndex: Int? = null, pageSize: Int? = null) =
        api.queryUserLikeList(uid, pageIndex, pageSize).run {
            // Same steps and result type as queryUserCollectTripList, differing only in the api
            // call; the list functions share no parsing helper, so any change to these steps has
            // to be repeated in each inline block.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<TravelPlanDetail>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<TravelPlanDetail>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<TravelPlanDetail>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<TravelPlanDetail>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 酒店推荐列表
     */
    suspend fun recommendHotelList(
        lon: Double = GlobalLocationManager.lng,
        lat: Double = GlobalLocationManager.lat,
        radius: Double = 10e6,
        searchContent: String = "",
        pageIndex: Int? = 1,
        pageSize: Int? = 10
    ) =
        api.recommendHotelList(GlobalRegionIdManager.regionId, lon, lat, radius, searchContent, pageIndex, pageSize)
            .run {
                // The region is always GlobalRegionIdManager.regionId, read at call time and not
                // open to the caller; lon and lat default to GlobalLocationManager.lng and lat,
                // also read per call, since Kotlin evaluates defaults at each call. radius 10e6 is
                // 10 × 10^6 = 10,000,000, not one million. Other defaults: empty search, page 1,
                // size 10.
                val responseBody = body()
                val res =
                    if (responseBody == null) {
                        DetailResponse<List<Hotel>>().createError(500, "服务器响应数据为空")
                    } else {
                        val oString = responseBody.string()
                        Log.e("ApiService", "oString: < $oString >")
                        val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                        // A non-200 server code skips decoding, so no hotel list is built, even
                        // partially.
                        if (baseResponse.code == 200) {
                            val jsonObject = JSONObject(oString)
                            val data = jsonObject.getString("data").toString()
                            DetailResponse<List<Hotel>>().createSuccess(
                                baseResponse.code,
                                baseResponse.message,
                                JSONUtil.createGson().fromJson(
                                    data,
                                    object : TypeToken<List<Hotel>>() {}.type
                                )
                            )
                        } else {
                            DetailResponse<List<Hotel>>().createError(
                                baseResponse.code,
                                baseResponse.message
                            )
                        }
                    }
                // Returned as the function's value; the location and region used are not recorded
                // in it, so a caller has to remember them itself.
                res
            }

    /**
     * 指定地区的酒店推荐列表
     */
    suspend fun recommendHotelListByRegionId(regionId: Long, pageIndex: Int? = null, pageSize: Int? = null) =
        api.recommendHotelListByRegionId(regionId, pageIndex, pageSize).run {
            // Unlike recommendHotelList, the region comes from the argument, no location, radius
            // or search text is sent, and paging defaults to null rather than page 1 and size 10.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<Hotel>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<Hotel>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<Hotel>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<Hotel>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 地区列表
     */
    suspend fun regionList(name: String) =
        api.regionList(name).run {
            // Same steps and List<Region> result as flightDepartureRegionList, and likewise takes
            // only a name; only the api endpoint differs.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<Region>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    // On success, data becomes the region list; on any other code the caller gets
                    // the server's message and no list.
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<Region>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<Region>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<Region>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 餐厅详情
     */
    suspend fun restaurantDetail(id: Long) =
        api.restaurantDetail(id).handleStringToTargetClass(Restaurant::class.java)

    /**
     * 餐厅类型列表
     */
    suspend fun restaurantTypeList() = api.restaurantTypeList().run {
        // Takes no arguments; data is read as List<String>, so an element that is a JSON object
        // would make Gson throw JsonSyntaxException, which is not caught here.
        val responseBody = body()
        val res =
            if (responseBody == null) {
                DetailResponse<List<String>>().createError(500, "服务器响应数据为空")
            } else {
                val oString = responseBody.string()
                Log.e("ApiService", "oString: < $oString >")
                val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                // Success needs code 200; an empty data array decodes to an empty list, still
                // reported as success.
                if (baseResponse.code == 200) {
                    val jsonObject = JSONObject(oString)
                    val data = jsonObject.getString("data").toString()
                    DetailResponse<List<String>>().createSuccess(
                        baseResponse.code,
                        baseResponse.message,
                        JSONUtil.createGson().fromJson(
                            data,
                            object : TypeToken<List<String>>() {}.type
                        )
                    )
                } else {
                    DetailResponse<List<String>>().createError(
                        baseResponse.code,
                        baseResponse.message
                    )
                }
            }
        res
    }

    /**
     * 景点详情
     */
    suspend fun scenicSpotDetail(id: Long) =
        api.scenicSpotDetail(id).handleStringToTargetClass(ScenicSpot::class.java)

    /**
     * 景点类型列表
     */
    suspend fun scenicSpotTypeList() = api.scenicSpotTypeList().run {
        // Same shape as restaurantTypeList: no arguments, data read as a list of strings, same 500
        // fallback for a null body.
        val responseBody = body()
        val res =
            if (responseBody == null) {
                DetailResponse<List<String>>().createError(500, "服务器响应数据为空")
            } else {
                val oString = responseBody.string()
                Log.e("ApiService", "oString: < $oString >")
                val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                if (baseResponse.code == 200) {
                    val jsonObject = JSONObject(oString)
                    val data = jsonObject.getString("data").toString()
                    DetailResponse<List<String>>().createSuccess(
                        baseResponse.code,
                        baseResponse.message,
                        JSONUtil.createGson().fromJson(
                            data,
                            object : TypeToken<List<String>>() {}.type
                        )
                    )
                } else {
                    DetailResponse<List<String>>().createError(
                        baseResponse.code,
                        baseResponse.message
                    )
                }
            }
        res
    }

    /**
     * 行程计划, 隐藏行程
     */
    suspend fun shroud(travelPlanId: Long) =
        api.shroud(travelPlanId).handleStringToTargetClass(Boolean::class.java)

    /**
     * 上传添加计划详情图片
     */
    suspend fun uploadTripPlanDetailPic(request: TravelImageRequest) =
        api.uploadTripPlanDetailPic(request).handleStringToTargetClass(Boolean::class.java)

    /**
     * 指定日期优化
     */
    suspend fun optimization(travelPlanId: Long, actionDate: String) =
        api.optimization(travelPlanId, actionDate).handleStringToTargetClass(Boolean::class.java)

    /**
     * 行程推荐列表
     */
    suspend fun recommendTripList(searchContent: String = "", pageIndex: Int? = 1, pageSize: Int? = 10) =
        api.recommendList(searchContent, pageIndex, pageSize).run {
            // Calls api.recommendList despite this function's own name; it reads neither location
            // nor global region, unlike the hotel, restaurant and scenic-spot recommendations, and
            // defaults to an empty search, page 1 and size 10.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<TravelPlanDetail>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<TravelPlanDetail>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<TravelPlanDetail>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<TravelPlanDetail>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 餐厅推荐列表
     */
    suspend fun recommendRestaurantList(
        lon: Double = GlobalLocationManager.lng,
        lat: Double = GlobalLocationManager.lat,
        radius: Double = 10e6,
        searchContent: String = "",
        type: String? = null,
        lowerPrice: Int? = null,
        upperPrice: Int? = null,
        pageIndex: Int? = 1,
        pageSize: Int? = 10
    ) =
        api.recommendRestaurantList(
            GlobalRegionIdManager.regionId,
            lon,
            lat,
            radius,
            searchContent,
            type,
            lowerPrice,
            upperPrice,
            pageIndex,
            pageSize
        ).run {
            // The api takes region, lon, lat, radius, search, type, lowerPrice, upperPrice, page
            // and size by position, so swapping same-typed parameters in its declaration, such as
            // lon and lat or the two prices, would still compile and send wrong values. The price
            // bounds go out unchecked, e.g. 200 and 50 are sent as given.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<Restaurant>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    // As in the other list calls, success means code 200; only then is data
                    // decoded into restaurants.
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<Restaurant>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<Restaurant>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<Restaurant>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            // Returned as the function's value; region, location and filters are not echoed back
            // in it.
            res
        }

    /**
     * 景点推荐列表
     */
    suspend fun recommendScenicSpotList(
        lon: Double = GlobalLocationManager.lng,
        lat: Double = GlobalLocationManager.lat,
        radius: Double = 10e6,
        searchContent: String = "",
        type: String? = null,
        lowerPrice: Int? = null,
        upperPrice: Int? = null,
        pageIndex: Int? = 1,
        pageSize: Int? = 10
    ) =
        api.recommendScenicSpotList(
            GlobalRegionIdManager.regionId,
            lon,
            lat,
            radius,
            searchContent,
            type,
            lowerPrice,
            upperPrice,
            pageIndex,
            pageSize
        ).run {
            // Same parameters, defaults and global region as recommendRestaurantList, in the same
            // positional order, with the reply decoded into List<ScenicSpot>.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<ScenicSpot>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    // A server code other than 200 returns the server's code and message with no
                    // scenic-spot list.
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<ScenicSpot>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<ScenicSpot>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<ScenicSpot>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 根据地区ID 查询地区展示
     */
    suspend fun regionDetail(regionId: Long) =
        api.regionDetail(regionId).handleStringToTargetClass(Region::class.java)


    /**
     * 地区介绍
     */
    suspend fun regionIntroduction(regionId: Long) =
        api.regionIntroduction(regionId).handleStringToTargetClass(RegionIntroduction::class.java)


    /**
     * 用户出行计划接口
     */
    suspend fun userTripPlanList(uid: String, pageIndex: Int? = null, pageSize: Int? = null) =
        api.userTripPlanList(uid, pageIndex, pageSize).run {
            // uid plus optional paging, both defaulting to null and passed through; decoded into
            // List<TravelPlanDetail> like the other trip lists.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<TravelPlanDetail>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<TravelPlanDetail>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<TravelPlanDetail>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<TravelPlanDetail>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            res
        }

    /**
     * 用户出行计划简要列表
     */
    suspend fun userTripPlanSimpleList(uid: String, pageIndex: Int? = null, pageSize: Int? = null) =
        api.userTripPlanSimpleList(uid, pageIndex, pageSize).run {
            // Uses the same TravelPlanDetail model as userTripPlanList; a field missing from this
            // reply's data is simply not set by Gson, and no error is raised.
            val responseBody = body()
            val res =
                if (responseBody == null) {
                    DetailResponse<List<TravelPlanDetail>>().createError(500, "服务器响应数据为空")
                } else {
                    val oString = responseBody.string()
                    Log.e("ApiService", "oString: < $oString >")
                    val baseResponse = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                    if (baseResponse.code == 200) {
                        val jsonObject = JSONObject(oString)
                        val data = jsonObject.getString("data").toString()
                        DetailResponse<List<TravelPlanDetail>>().createSuccess(
                            baseResponse.code,
                            baseResponse.message,
                            JSONUtil.createGson().fromJson(
                                data,
                                object : TypeToken<List<TravelPlanDetail>>() {}.type
                            )
                        )
                    } else {
                        DetailResponse<List<TravelPlanDetail>>().createError(
                            baseResponse.code,
                            baseResponse.message
                        )
                    }
                }
            // Returned as the function's value, with the same inferred DetailResponse list type as
            // userTripPlanList.
            res
        }


}

/*
 * Stand-in for the app's backend (https://api.travelapp.example): how it builds a plan, lays out
 * a day (times from opening hours and travel between stops, traffic by distance, fees) and renders
 * a plan as the app's TravelPlanDetail.
 */
package com.talnerex.travel.stub.server

import java.time.LocalDate
import kotlin.math.ceil
import kotlin.math.roundToInt

internal fun Backend.plan(id: Long?) = plans[id] ?: throw ApiError(404, "行程不存在或已删除")
internal fun Backend.plan(c: Call) = plan(c.needLong("trip_plan_id"))

internal fun Backend.ownPlan(c: Call) = plan(c).also {
    if (it.summary.uid != c.me.uid) throw ApiError(403, "只有行程创建者可以操作")
}

/** Plans are edited by their creator and the members who joined. */
internal fun Backend.editable(plan: Plan, c: Call) = plan.also {
    if (it.summary.uid != c.me.uid && c.me.uid !in it.memberUids) throw ApiError(403, "你不是该行程的成员")
}

internal fun Backend.visible(plan: Plan, viewer: User?) =
    plan.summary.showFlag == 0 || viewer != null && (plan.summary.uid == viewer.uid || viewer.uid in plan.memberUids)

internal fun Plan.day(date: String?) = days.firstOrNull { it.date == date } ?: throw ApiError(400, "行程中没有${date}这一天")

internal fun Backend.findNode(id: Long): Triple<Plan, Day, Node> {
    for (plan in plans.values) for (day in plan.days) day.nodes.firstOrNull { it.id == id }?.let { return Triple(plan, day, it) }
    throw ApiError(404, "行程节点不存在")
}

internal fun dates(start: String?, end: String?): List<String> {
    val from = runCatching { LocalDate.parse(start) }.getOrNull() ?: throw ApiError(400, "请选择出发日期")
    val to = runCatching { LocalDate.parse(end) }.getOrNull() ?: throw ApiError(400, "请选择返回日期")
    if (to < from) throw ApiError(400, "返回日期不能早于出发日期")
    if (from.plusDays(29) < to) throw ApiError(400, "行程最长30天")
    return generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.map { it.toString() }.toList()
}

/** Two scenic spots a day (best rated first, none twice) with lunch and dinner in between. */
internal fun Backend.createPlan(owner: User, s: Summary): Plan {
    val region = catalog.region(s.destinationRegionId) ?: throw ApiError(400, "请选择目的地")
    val dates = dates(s.startDate, s.endDate)
    s.apply {
        id = nextId(); uid = owner.uid; dataFlag = 0; destinationRegionName = region.name
        title = title?.takeIf { it.isNotBlank() } ?: "${region.name}${dates.size}日游"
        headPic = headPic ?: region.headPic; showFlag = showFlag ?: 0; persons = persons ?: 1; children = children ?: 0
        typeDesc = catalog.enumName("NumberType", type)
        tastePreferenceDesc = catalog.enumName("TasteType", tastePreference)
        labelDesc = label?.split(',')?.mapNotNull { catalog.enumName("TravelType", it.trim().toIntOrNull()) }?.joinToString(",")
        createTime = now(); updateTime = createTime
    }
    val spots = catalog.spots.filter { it.regionId == region.id }.sortedByDescending { it.score }
    val restaurants = catalog.restaurants.filter { it.regionId == region.id }.sortedByDescending { it.score }
    val plan = Plan(s)
    dates.forEachIndexed { i, date ->
        val day = Day(date)
        fun add(type: Int, poi: Poi?) {
            if (poi != null && day.nodes.none { it.resourceType == type && it.resourceId == poi.id }) day.nodes += Node(nextId(), type, poi.id, now())
        }
        add(2, spots.getOrNull(2 * i))
        add(3, restaurants.getOrNull((2 * i) % restaurants.size.coerceAtLeast(1)))
        add(2, spots.getOrNull(2 * i + 1))
        add(3, restaurants.getOrNull((2 * i + 1) % restaurants.size.coerceAtLeast(1)))
        plan.days += day
    }
    plans[s.id] = plan
    return plan.also { layout(it) }
}

private fun minutes(time: String?) = time?.split(':')?.let { it[0].toInt() * 60 + it[1].toInt() }
private fun hhmm(minutes: Int) = "%02d:%02d".format(minutes.coerceAtMost(23 * 60 + 59) / 60, minutes.coerceAtMost(23 * 60 + 59) % 60)

internal fun Backend.poi(node: Node) = catalog.resource(node.resourceType, node.resourceId)

/** Walking, bus or metro, and taxi from [a] to [b]; the suggested one depends on the distance. */
internal fun traffic(a: Poi?, b: Poi?): TrafficInfo? {
    val km = (a?.location ?: return null).distanceTo(b?.location ?: return null) / 1000
    val suggested = when {
        km <= 1.5 -> 1
        km <= 8 -> 2
        else -> 3
    }
    fun mode(type: Int, desc: String, low: Int, up: Int, price: Double, unit: Double) = TrafficDetail(
        type, desc, price, unit, low, up, (km / up * 60).roundToInt(), (km / low * 60).roundToInt().coerceAtLeast(1), type == suggested,
    )
    return TrafficInfo((km * 10).roundToInt() / 10.0, listOf(
        mode(1, "步行", 4, 6, 0.0, 0.0),
        mode(2, "公交地铁", 15, 25, if (km <= 10) 2.0 else 2.0 + ceil((km - 10) / 5), 0.0),
        mode(3, "打车", 25, 40, ((13 + (km - 3).coerceAtLeast(0.0) * 2.5) * 10).roundToInt() / 10.0, 2.5),
    ))
}

private fun TrafficInfo.suggested() = trafficDetailList.first { it.suggest }

/** Times of a plan's nodes: from 09:00, travel by the suggested mode, meals not before 11:30 and 17:30. */
internal fun Backend.layout(plan: Plan) {
    for (day in plan.days) {
        var clock = 9 * 60
        var meals = 0
        day.nodes.forEachIndexed { i, node ->
            val poi = poi(node)
            if (i > 0) traffic(poi(day.nodes[i - 1]), poi)?.suggested()?.let { clock += (it.timeCostLowLimit + it.timeCostUpLimit) / 2 }
            when (node.resourceType) {
                2 -> clock = maxOf(clock, minutes(poi?.businessStartTime) ?: 0)
                3 -> clock = maxOf(clock, if (meals++ == 0) 11 * 60 + 30 else 17 * 60 + 30)
            }
            val stay = when (node.resourceType) {
                1 -> 30
                3 -> 75
                else -> (poi?.estimateTimeLb ?: 2) * 60
            }
            node.startTime = hhmm(clock)
            node.endTime = hhmm(clock + stay)
            node.timeRisk = clock + stay > (minutes(poi?.businessEndTime) ?: (23 * 60 + 59))
            clock += stay
        }
    }
    plan.summary.updateTime = now()
}

/** Replaces the non-hotel nodes of [day] by [order] (hotels keep their places). */
internal fun reorder(day: Day, order: List<Node>) {
    val rest = order.iterator()
    day.nodes.replaceAll { if (it.resourceType == 1) it else rest.next() }
}

internal fun Backend.render(plan: Plan, day: Day, node: Node): DailyDetail {
    val poi = poi(node)
    val next = day.nodes.getOrNull(day.nodes.indexOf(node) + 1)
    val suggestions = if (node.resourceType != 3) null else catalog.restaurants
        .filter { it.regionId == poi?.regionId && it.id != node.resourceId }
        .sortedBy { r -> poi?.location?.let { r.location?.distanceTo(it) } }.take(3)
    val info = NodeInfo(node.id, 0, day.date, suggestions?.joinToString(",") { it.id.toString() }, suggestions,
        node.resourceId, node.resourceType, plan.summary.id, node.timeRisk, node.startTime, node.endTime, node.createTime)
    return DailyDetail(day.date, node.resourceType, info, poi?.takeIf { node.resourceType == 1 }, poi?.takeIf { node.resourceType == 2 },
        poi?.takeIf { node.resourceType == 3 }, next?.let { traffic(poi, poi(it)) }, node.note, node.files.filter { it.ifDel == 0 })
}

internal fun Backend.render(plan: Plan, day: Day): DailyInfo {
    val heads = (plan.summary.persons ?: 1).coerceAtLeast(1) + (plan.summary.children ?: 0)
    val details = day.nodes.map { render(plan, day, it) }
    val fee = Fee()
    details.forEach { d ->
        d.scenicSpotInfo?.let { fee.ticketCost += ((it.ticketPrice ?: it.lowerPrice)?.toDoubleOrNull() ?: 0.0) * heads }
        d.restaurantInfo?.let { fee.mealsCost += it.price * heads }
        d.trafficInfo?.let { fee.trafficCost += it.suggested().priceCost }
        d.hotelInfo?.let { fee.totalCost += it.lowerPrice?.toDoubleOrNull() ?: 0.0 }
    }
    fee.totalCost += fee.ticketCost + fee.mealsCost + fee.trafficCost
    return DailyInfo(fee, day.date, plan.days.indexOf(day) + 1, plan.summary.id.toString(), details)
}

internal fun Backend.render(plan: Plan, viewer: User?): PlanDetail {
    val s = plan.summary
    val owner = users[s.uid]
    val days = plan.days.map { render(plan, it) }
    val members = (listOf(s.uid) + plan.memberUids).mapIndexedNotNull { i, uid ->
        users[uid]?.let { Member(s.id + i, 0, 1, it.uid, s.id, if (i == 0) 1 else 2, it.public()) }
    }
    val ownPlans = plans.values.filter { it.summary.uid == s.uid }.map { it.summary.id }.toSet()
    val social = Social(
        likes.count { it.second == s.id }, collections.count { it.second == s.id },
        comments.count { it.tripPlanId == s.id && it.ifDel == 0 },
        viewer != null && (viewer.uid to s.id) in likes, viewer != null && (viewer.uid to s.id) in collections,
        follows.count { it.second == s.uid }, likes.count { it.second in ownPlans }, collections.count { it.second in ownPlans },
    )
    val operation = when (viewer?.uid) {
        null -> null
        s.uid -> "我创建"
        in plan.memberUids -> "我参加"
        else -> null
    }
    val places = plan.days.map { day ->
        day.nodes.filter { it.resourceType != 1 }.mapNotNull { poi(it)?.name }.joinToString("-").ifEmpty { "自由活动" }
    }
    return PlanDetail(s, owner?.public(), operation, members, social, Fee().also { f -> days.forEach { f += it.dailyFeeInfo } }, places, days)
}

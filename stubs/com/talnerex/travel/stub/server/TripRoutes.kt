/*
 * Stand-in for the app's backend (https://api.travelapp.example): the trip plan endpoints
 * (/api/trip/...): create, read, edit, members, nodes, notes, pictures and the plan lists.
 */
package com.talnerex.travel.stub.server

/** index_list: the 1-based old positions in their new order, e.g. "2,1,3". */
private fun order(c: Call, size: Int): List<Int> {
    val order = c.need("index_list").split(',').map { it.trim().toIntOrNull() ?: throw ApiError(400, "index_list格式错误") }
    if (order.sorted() != (1..size).toList()) throw ApiError(400, "index_list应为1到${size}的排列")
    return order.map { it - 1 }
}

/** The time part ("HH:mm") of "HH:mm", "HH:mm:ss" or "yyyy-MM-dd HH:mm:ss". */
private fun time(value: String) =
    Regex("(\\d{1,2}):(\\d{2})").find(value)?.destructured?.let { (h, m) -> "%02d:%s".format(h.toInt(), m) }
        ?: throw ApiError(400, "时间格式错误")

private fun kind(type: Int) = when (type) {
    1 -> "酒店"
    2 -> "景点"
    else -> "餐厅"
}

internal fun Backend.tripRoutes(): Map<String, Route> = mapOf(
    "/trip/create" to { c -> render(createPlan(c.me, c.body(Summary::class.java)), c.me) },
    "/trip/cancel" to { c ->
        val id = ownPlan(c).summary.id
        plans.remove(id)
        likes.removeAll { it.second == id }
        collections.removeAll { it.second == id }
        comments.removeAll { it.tripPlanId == id }
        true
    },
    "/trip/changeTitle" to { c ->
        val title = c.need("title").trim()
        if (title.length > 30) throw ApiError(400, "标题不能超过30个字")
        ownPlan(c).summary.apply { this.title = title; updateTime = now() }
        true
    },
    "/trip/changeTripPlanHomePic" to { c -> ownPlan(c).summary.apply { headPic = c.need("pic"); updateTime = now() }; true },
    "/trip/shroud" to { c -> ownPlan(c).summary.apply { showFlag = if (showFlag == 0) 1 else 0; updateTime = now() }; true },
    "/trip/modify" to { c ->
        val edit = c.body(Summary::class.java)
        val plan = plan(edit.id)
        if (plan.summary.uid != c.me.uid) throw ApiError(403, "只有行程创建者可以操作")
        plan.summary.apply {
            edit.title?.let { title = it }; edit.content?.let { content = it }; edit.remark?.let { remark = it }
            edit.origin?.let { origin = it }; edit.persons?.let { persons = it }; edit.children?.let { children = it }
            edit.headPic?.let { headPic = it }; edit.showFlag?.let { showFlag = it }
            edit.costLowerLimit?.let { costLowerLimit = it }; edit.costUpperLimit?.let { costUpperLimit = it }
            edit.type?.let { type = it; typeDesc = catalog.enumName("NumberType", it) }
            edit.tastePreference?.let { tastePreference = it; tastePreferenceDesc = catalog.enumName("TasteType", it) }
        }
        if (edit.startDate != null || edit.endDate != null) {
            val days = dates(edit.startDate ?: plan.summary.startDate, edit.endDate ?: plan.summary.endDate)
            val old = plan.days.toList()
            plan.days.clear()
            days.forEachIndexed { i, date -> plan.days += Day(date, old.getOrNull(i)?.nodes ?: mutableListOf()) }
            plan.summary.startDate = days.first()
            plan.summary.endDate = days.last()
        }
        layout(plan)
        render(plan, c.me)
    },
    "/trip/query" to { c ->
        val plan = plan(c)
        if (!visible(plan, c.caller) && c.caller == null) throw ApiError(401, "请先登录")
        render(plan, c.caller)
    },
    "/trip/dailyQuery" to { c -> plan(c).let { render(it, it.day(c.need("action_date"))) } },
    "/trip/detialQuery" to { c -> findNode(c.needLong("trip_plan_detail_id")).let { (plan, day, node) -> render(plan, day, node) } },
    "/trip/recommendList" to { c ->
        val text = c.str("search_content")
        plans.values.filter { it.summary.showFlag == 0 }
            .filter { p -> text == null || with(p.summary) { listOfNotNull(title, destinationRegionName, content, labelDesc) }.any { text in it } }
            .sortedWith(compareByDescending<Plan> { p -> likes.count { it.second == p.summary.id } }.thenByDescending { it.summary.id })
            .let(c::page).map { render(it, c.caller) }
    },
    "/trip/cloneTrip" to { c ->
        val source = plan(c)
        if (!visible(source, c.me)) throw ApiError(403, "该行程未公开")
        val summary = Json.gson.fromJson(Json.gson.toJson(source.summary), Summary::class.java).apply {
            id = nextId(); uid = c.me.uid; createTime = now(); updateTime = createTime
        }
        val copy = Plan(summary)
        source.days.forEach { day -> copy.days += Day(day.date, day.nodes.mapTo(mutableListOf()) { Node(nextId(), it.resourceType, it.resourceId, now()) }) }
        plans[summary.id] = copy
        layout(copy)
        render(copy, c.me)
    },
    "/trip/join" to { c ->
        val plan = plan(c)
        if (plan.summary.uid != c.me.uid && c.me.uid !in plan.memberUids) {
            plan.memberUids += c.me.uid
            notify(plan.summary.uid, c.me, "加入了你的行程《${plan.summary.title}》")
        }
        true
    },
    "/trip/leave" to { c ->
        if (!plan(c).memberUids.remove(c.me.uid)) throw ApiError(400, "你不是该行程的成员")
        true
    },
    "/trip/optimization" to { c ->
        val plan = editable(plan(c), c)
        val day = plan.day(c.need("action_date"))
        val left = day.nodes.filter { it.resourceType != 1 }.toMutableList()
        val route = mutableListOf<Node>()
        while (left.isNotEmpty()) {
            val from = route.lastOrNull()?.let { poi(it)?.location }
            val next = if (from == null) left.first() else left.minBy { n -> poi(n)?.location?.distanceTo(from) ?: Double.MAX_VALUE }
            route += next
            left -= next
        }
        reorder(day, route)
        layout(plan)
        true
    },
    "/trip/moveTripPlanDaily" to { c ->
        val plan = editable(plan(c), c)
        val contents = plan.days.map { it.nodes.toList() }
        order(c, contents.size).forEachIndexed { i, from -> plan.days[i].nodes.apply { clear(); addAll(contents[from]) } }
        layout(plan)
        true
    },
    "/trip/moveTripPlanDailyInner" to { c ->
        val plan = editable(plan(c), c)
        val day = plan.day(c.need("action_date"))
        val movable = day.nodes.filter { it.resourceType != 1 }
        reorder(day, order(c, movable.size).map { movable[it] })
        layout(plan)
        true
    },
    "/trip/moveTripPlanDetail" to { c ->
        val (plan, day, node) = findNode(c.needLong("trip_plan_detail_id"))
        editable(plan, c)
        val target = plan.day(c.need("action_date"))
        if (target !== day) {
            if (target.nodes.any { it.resourceType == node.resourceType && it.resourceId == node.resourceId }) {
                throw ApiError(42203, "该${kind(node.resourceType)}已存在于${target.date}的行程中")
            }
            day.nodes -= node
            target.nodes += node
            layout(plan)
        }
        true
    },
    "/trip/checkResourceDuplicate" to { c ->
        val type = c.int("resource_type")
        val id = c.needLong("resource_id")
        plan(c).day(c.need("action_date")).nodes.any { it.resourceType == type && it.resourceId == id }
    },
    "/trip/addTripPlanDetail" to { c ->
        val request = c.body(NodeRequest::class.java)
        val plan = editable(plan(request.summaryId), c)
        val type = request.resourceType ?: throw ApiError(400, "缺少resource_type")
        catalog.resource(type, request.resourceId) ?: throw ApiError(400, "要添加的${kind(type)}不存在")
        val day = plan.day(request.date ?: plan.days.firstOrNull()?.date)
        if (day.nodes.any { it.resourceType == type && it.resourceId == request.resourceId }) {
            throw ApiError(42203, "该${kind(type)}已存在行程中，是否强制加入？")
        }
        val at = request.preId?.let { pre -> day.nodes.indexOfFirst { it.id == pre }.takeIf { it >= 0 }?.plus(1) ?: throw ApiError(400, "pre_id不在该日行程中") }
        day.nodes.add(at ?: day.nodes.size, Node(nextId(), type, request.resourceId!!, now()))
        layout(plan)
        true
    },
    "/trip/deleteTripPlanDetail" to { c ->
        val (plan, day, node) = findNode(c.needLong("trip_plan_detail_id"))
        editable(plan, c)
        day.nodes -= node
        layout(plan)
        true
    },
    "/trip/addTripPlanDetailNote" to { c ->
        val edit = c.body(Note::class.java)
        val (plan, _, node) = findNode(edit.tripPlanDetailId ?: throw ApiError(400, "缺少trip_plan_detail_id"))
        editable(plan, c)
        val note = node.note ?: Note(nextId(), node.id, createTime = now()).also { node.note = it }
        edit.note?.let { note.note = it }
        edit.realStartTime?.let { note.realStartTime = time(it) }
        edit.realEndTime?.let { note.realEndTime = time(it) }
        note.updateTime = now()
        true
    },
    "/trip/uploadTripPlanDetailPic" to { c ->
        val request = c.body(ImageRequest::class.java)
        val (plan, _, node) = findNode(request.tripPlanDetailId ?: throw ApiError(400, "缺少trip_plan_detail_id"))
        editable(plan, c)
        val list = request.fileList.orEmpty().ifEmpty { throw ApiError(400, "请选择图片") }
        list.forEach { sent ->
            val file = files[sent.id]?.first ?: sent
            file.resourceId = node.id
            file.resourceType = node.resourceType
            if (node.files.none { it.id == file.id }) node.files += file
        }
        true
    },
    "/trip/deleteTripPlanDetailPic" to { c ->
        val request = c.body(ImageRequest::class.java)
        val (plan, _, node) = findNode(request.tripPlanDetailId ?: throw ApiError(400, "缺少trip_plan_detail_id"))
        editable(plan, c)
        val ids = request.fileList.orEmpty().map { it.id }.toSet()
        if (!node.files.removeAll { it.id in ids }) throw ApiError(400, "图片不存在")
        true
    },
    "/trip/queryUserCollectTripList" to { c ->
        val uid = c.need("uid")
        collections.filter { it.first == uid }.reversed().mapNotNull { plans[it.second] }.filter { visible(it, c.caller) }
            .let(c::page).map { render(it, c.caller) }
    },
    "/trip/queryUserLikeList" to { c ->
        val uid = c.need("uid")
        likes.filter { it.first == uid }.reversed().mapNotNull { plans[it.second] }.filter { visible(it, c.caller) }
            .let(c::page).map { render(it, c.caller) }
    },
    "/trip/userTripPlanSimpleList" to { c ->
        val uid = user(c.need("uid")).uid
        plans.values.filter { it.summary.uid == uid && visible(it, c.caller) }.reversed().let(c::page).map { render(it, c.caller) }
    },
    "/trip/userTripPlanList" to { c ->
        val uid = user(c.need("uid")).uid
        plans.values.filter { (it.summary.uid == uid || uid in it.memberUids) && visible(it, c.caller) }.reversed()
            .let(c::page).map { render(it, c.caller ?: users[uid]) }
    },
)

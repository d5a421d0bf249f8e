/*
 * Stand-in for the app's backend (https://api.travelapp.example): the state it keeps in memory
 * (users, tokens, SMS codes, WeChat and QQ logins, plans, likes, collections, comments, follows,
 * messages, files, feedback) and the user endpoints (/api/user/...).
 */
package com.talnerex.travel.stub.server

import cn.jiguang.verifysdk.api.JVerificationInterface.TOKEN_PREFIX
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class Backend(val catalog: Catalog) {
    var baseUrl = ""
    private var lastId = 0L
    private var lastUserId = 10000L
    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>() // token -> uid
    val codes = HashMap<String, Pair<String, String>>() // msg_id -> (mobile, code)
    val lastCodes = HashMap<String, String>() // mobile -> the code last sent to it
    val wechatCodes = HashMap<String, String>() // WeChat auth code -> union id
    val qqTokens = HashMap<String, String>() // QQ access token -> open id
    val plans = LinkedHashMap<Long, Plan>()
    val likes = LinkedHashSet<Pair<String, Long>>() // (uid, plan id)
    val collections = LinkedHashSet<Pair<String, Long>>()
    val comments = mutableListOf<Comment>()
    val follows = LinkedHashSet<Pair<String, String>>() // (follower, followed)
    val messages = mutableListOf<Message>()
    val files = HashMap<Long, Pair<FileInfo, ByteArray>>()
    val feedback = mutableListOf<Feedback>()

    /** Increasing 64-bit ids in the style of the real server's (snowflake: time << 22). */
    fun nextId(): Long {
        lastId = maxOf(lastId + 1, (Instant.now().toEpochMilli() - 1288834974657L) shl 22)
        return lastId
    }

    fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    fun issue(map: MutableMap<String, String>, value: String) = UUID.randomUUID().toString().replace("-", "").also { map[it] = value }
    fun userByToken(token: String) = tokens[token]?.let { users[it] }
    fun user(uid: String?) = users[uid] ?: throw ApiError(404, "用户不存在")

    /** A message to [uid] about something [from] did (nothing when one acts on one's own). */
    fun notify(uid: String?, from: User, text: String) {
        if (uid == null || uid == from.uid || uid !in users) return
        val id = nextId()
        messages += Message(id, "${from.name}$text", id.toString(), text.take(20), uid, now())
    }

    fun checkCode(msgId: String, code: String): String {
        val (mobile, expected) = codes[msgId] ?: throw ApiError(400, "验证码已失效，请重新获取")
        if (code != expected) throw ApiError(400, "验证码错误")
        codes.remove(msgId)
        return mobile
    }

    fun userByMobile(mobile: String) = users.values.firstOrNull { it.mobile == mobile } ?: (++lastUserId).let { id ->
        User(id, id.toString(), id, "旅行者${mobile.takeLast(4)}", "旅行者${mobile.takeLast(4)}",
            "$baseUrl/static/avatar/$id.png", mobile, mobile).also { users[it.uid] = it }
    }

    fun login(user: User) = user.copy(token = issue(tokens, user.uid))

    companion object {
        /** These answer with a new token, so a stale authToken header is ignored on them. */
        val LOGIN_PATHS = setOf("/user/getCode", "/user/validCodeLogin", "/user/onekeylogin", "/user/webchatlogin",
            "/user/QQLogin", "/user/bindmobile", "/user/bindmobile3")
        val TEST_MOBILES = setOf("13800000001", "13800000002", "13800000003")
    }
}

internal fun Backend.userRoutes(): Map<String, Route> = mapOf(
    "/user/getCode" to { c ->
        val mobile = c.need("mobile")
        if (!mobile.matches(Regex("1\\d{10}"))) throw ApiError(400, "请输入正确的手机号")
        // the API console's test numbers get the fixed test code that it sends
        val code = if (mobile in Backend.TEST_MOBILES) "666666" else (100000..999999).random().toString()
        lastCodes[mobile] = code
        println("[backend stand-in] SMS code for $mobile: $code")
        UUID.randomUUID().toString().replace("-", "").also { codes[it] = mobile to code }
    },
    "/user/validCodeLogin" to { c -> login(userByMobile(checkCode(c.need("msg_id"), c.need("code")))) },
    "/user/onekeylogin" to { c ->
        // The carrier is played by the JVerification stand-in, whose token carries the line number.
        val mobile = c.need("loginToken").takeIf { it.startsWith(TOKEN_PREFIX) }?.removePrefix(TOKEN_PREFIX)
            ?.filter { it.isDigit() }?.takeLast(11)?.takeIf { it.matches(Regex("1\\d{10}")) }
            ?: throw ApiError(400, "一键登录失败，请使用验证码登录")
        login(userByMobile(mobile))
    },
    "/user/webchatlogin" to { c ->
        val unionId = wechatCodes[c.need("code")] ?: throw ApiError(400, "微信授权失败，请重试")
        users.values.firstOrNull { it.unionId == unionId }?.let { wechatCodes.remove(c.need("code")); login(it) }
            ?: throw ApiError(402, "请绑定手机号")
    },
    "/user/QQLogin" to { c ->
        val openId = qqTokens[c.need("access_token")] ?: throw ApiError(400, "QQ授权失败，请重试")
        users.values.firstOrNull { it.qqOpenId == openId }?.let(::login) ?: throw ApiError(402, "请绑定手机号")
    },
    "/user/bindmobile" to { c ->
        val unionId = wechatCodes[c.need("code")] ?: throw ApiError(400, "微信授权已失效，请重新登录")
        val user = userByMobile(checkCode(c.need("msg_id"), c.need("msg_code")))
        wechatCodes.remove(c.need("code"))
        user.unionId = unionId
        login(user)
    },
    "/user/bindmobile3" to { c ->
        val openId = qqTokens[c.need("access_token")] ?: throw ApiError(400, "QQ授权已失效，请重新登录")
        val user = userByMobile(checkCode(c.need("msg_id"), c.need("msg_code")))
        user.qqOpenId = openId
        login(user)
    },
    "/user/getuserdetail" to { c ->
        val user = user(c.need("uid"))
        if (user.uid == c.caller?.uid) user else user.public()
    },
    "/user/logoff" to { c ->
        val uid = c.me.uid
        users.remove(uid)
        tokens.values.removeAll { it == uid }
        follows.removeAll { it.first == uid || it.second == uid }
        true
    },
    "/user/loginout" to { c ->
        c.me
        tokens.remove(c.token)
        true
    },
    "/user/supplementuserinfo" to { c ->
        val me = c.me
        val edit = c.body(User::class.java)
        edit.name?.let {
            if (!it.matches(Regex("^[a-zA-Z0-9_\u4e00-\u9fa5]{1,20}$"))) throw ApiError(400, "昵称为1-20位中英文、数字或下划线")
            me.name = it
        }
        edit.birthDate?.let {
            if (!it.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) throw ApiError(400, "生日格式应为yyyy-MM-dd")
            me.birthDate = it
        }
        edit.displayName?.let { me.displayName = it }
        edit.portrait?.let { me.portrait = it }
        edit.cityName?.let { me.cityName = it }
        me.copy(token = c.token)
    },
)

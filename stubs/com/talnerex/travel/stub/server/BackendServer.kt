/*
 * Stand-in for the app's backend (https://api.travelapp.example), which cannot be reached here.
 * A small working server on the JDK's HttpServer, bound to 127.0.0.1 on a free port: it serves
 * every endpoint of the app's network/api interfaces under /api (POST, scalar parameters in the
 * query, the authToken header, the {code, message, data} envelope with errors as HTTP 200 and a
 * code), keeps users, codes, plans and the social data in memory (Backend), answers the catalogue
 * from travel-data.json, and serves uploaded files (/files) and generated pictures (/static).
 * The app is pointed at it by the system property travel.baseUrl (see NetworkModule); Mapbox
 * Directions requests by travel.directionsBaseUrl (see AnnotationUtils), answered at /directions/.
 * Other stand-ins (e.g. Mapbox Directions) can add their own context with [route].
 */
package com.talnerex.travel.stub.server

import com.mapbox.navigation.core.directions.StraightLineRouter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class ApiError(val code: Int, message: String) : RuntimeException(message)

/** One API request as a handler sees it. */
class Call(val query: Map<String, String>, val token: String?, val caller: User?, val body: ByteArray, val contentType: String?) {
    val me: User get() = caller ?: throw ApiError(401, "请先登录")
    fun str(name: String) = query[name]?.takeIf { it.isNotBlank() }
    fun need(name: String) = str(name) ?: throw ApiError(400, "缺少参数$name")
    fun long(name: String) = str(name)?.let { it.toLongOrNull() ?: throw ApiError(400, "参数${name}格式错误") }
    fun needLong(name: String) = long(name) ?: throw ApiError(400, "缺少参数$name")
    fun int(name: String) = str(name)?.toDoubleOrNull()?.toInt()
    fun double(name: String) = str(name)?.toDoubleOrNull()
    fun <T> body(type: Class<T>): T = Json.gson.fromJson(String(body, Charsets.UTF_8), type) ?: throw ApiError(400, "请求体为空")

    /** pageIndex starts at 1; without paging parameters the whole list is answered. */
    fun <T> page(list: List<T>): List<T> {
        if (str("pageIndex") == null && str("pageSize") == null) return list
        val size = (int("pageSize") ?: 10).coerceAtLeast(1)
        val from = ((int("pageIndex") ?: 1).coerceAtLeast(1) - 1).toLong() * size
        return if (from >= list.size) emptyList() else list.subList(from.toInt(), minOf(list.size, from.toInt() + size))
    }
}

typealias Route = (Call) -> Any?

class BackendServer(val backend: Backend = Backend(Catalog.load())) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"
    private val routes = backend.userRoutes() + backend.tripRoutes() + backend.catalogRoutes() + backend.socialRoutes() + backend.toolRoutes()

    init {
        backend.baseUrl = baseUrl
        backend.catalog.placeImages(baseUrl)
        route("/api/") { ex -> send(ex, 200, "application/json; charset=utf-8", api(ex).toByteArray()) }
        route("/files/") { ex ->
            val file = ex.requestURI.path.split('/').getOrNull(2)?.toLongOrNull()?.let { synchronized(backend) { backend.files[it] } }
            if (file == null) send(ex, 404, "text/plain", "not found".toByteArray())
            else send(ex, 200, file.first.fileType ?: "application/octet-stream", file.second)
        }
        route("/static/") { ex -> send(ex, 200, "image/png", picture(ex.requestURI.path)) }
        // Mapbox Directions (test/navi/AnnotationUtils): a route computed from the given points
        route("/directions/") { ex ->
            val answer = StraightLineRouter.answer(ex.requestURI.toString())
            send(ex, answer.status, "application/json; charset=utf-8", answer.json.toByteArray())
        }
        server.executor = Executors.newSingleThreadExecutor { Thread(it, "backend-stand-in").apply { isDaemon = true } }
    }

    /** Adds a handler for a path prefix (room for other services that the app reaches by URL). */
    fun route(prefix: String, handler: (HttpExchange) -> Unit) {
        server.createContext(prefix) { ex ->
            try {
                handler(ex)
            } finally {
                ex.close()
            }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** The SMS code last sent to [mobile]: the test (or the user) reads it as the phone would. */
    fun smsCode(mobile: String) = synchronized(backend) { backend.lastCodes[mobile] }

    /** The auth code WeChat would hand the app for the WeChat account [unionId]. */
    fun wechatCode(unionId: String) = synchronized(backend) { backend.issue(backend.wechatCodes, unionId) }

    /** The access token the QQ SDK would hand the app for the QQ account [openId]. */
    fun qqAccessToken(openId: String) = synchronized(backend) { backend.issue(backend.qqTokens, openId) }

    private fun api(ex: HttpExchange): String = try {
        val path = ex.requestURI.path.removePrefix("/api")
        val route = routes[path] ?: throw ApiError(404, "接口不存在：$path")
        if (ex.requestMethod != "POST") throw ApiError(405, "请使用POST请求")
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val body = ex.requestBody.readBytes()
        synchronized(backend) {
            val token = ex.requestHeaders.getFirst("authToken")?.takeIf { it.isNotBlank() }
            val caller = token?.let { backend.userByToken(it) }
            if (token != null && caller == null && path !in Backend.LOGIN_PATHS) throw ApiError(401, "登录已失效，请重新登录")
            envelope(200, "success", route(Call(query, token, caller, body, ex.requestHeaders.getFirst("Content-Type"))))
        }
    } catch (e: ApiError) {
        envelope(e.code, e.message ?: "")
    } catch (e: Exception) {
        envelope(500, "服务器异常：$e")
    }

    private fun envelope(code: Int, message: String, data: Any? = null) =
        """{"code":$code,"message":${Json.gson.toJson(message)},"data":${if (data == null) "null" else Json.gson.toJson(data)}}"""

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        ex.responseBody.write(bytes)
    }

    /** A plain picture whose colour depends on the path, for catalogue and label images. */
    private fun picture(path: String): ByteArray {
        val image = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = pictureColor(path)
        g.fillRect(0, 0, image.width, image.height)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        const val BASE_URL_PROPERTY = "travel.baseUrl"
        /** The colour of the picture served at the given path. */
        fun pictureColor(path: String): Color = Color.getHSBColor((path.hashCode() and 0xffff) / 65535f, 0.35f, 0.9f)
        const val DIRECTIONS_BASE_URL_PROPERTY = "travel.directionsBaseUrl"
        /** The server that [startForApp] started, for the stand-ins that play WeChat, QQ or the carrier. */
        var running: BackendServer? = null
            private set

        /**
         * Starts one server for this class loader and points the app's NetworkModule at it (again on each call, as the
         * setting is the JVM's and each Robolectric sandbox has a class loader and a server of its own).
         */
        @Synchronized
        fun startForApp(): BackendServer = (running ?: BackendServer().start().also { running = it }).also {
            System.setProperty(BASE_URL_PROPERTY, it.baseUrl)
            System.setProperty(DIRECTIONS_BASE_URL_PROPERTY, it.baseUrl)
        }

        /** Runs the server alone and prints its base URL, until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(BackendServer().start().baseUrl)
            Thread.currentThread().join()
        }
    }
}
